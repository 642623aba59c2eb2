/*
 * Lists sport-type names in a popup and highlights the one at sportSelectIndex in the primary
 * colour. The last row gets a different background. A click records the position and passes the
 * name and position to onItemClick, which subclasses must implement.
 */
package com.app.cy.common.main.sport.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.app.cy.mtkwatch.R;

import java.util.List;

import npBase.BaseCommon.base.adapter.NpBaseRecycleAdapter;
import npBase.BaseCommon.base.adapter.NpBaseRecycleTag;

public abstract class SportTypeAdapter extends NpBaseRecycleAdapter<String, SportTypeAdapter.ViewHolder> {
    /**
     * This starts at 0, so the first row is highlighted until another index is set.
     */
    private int sportSelectIndex = 0;

    public SportTypeAdapter(Context context, List<String> dataList) {
        super(context, dataList);
    }

    public void setSportSelectIndex(int sportTypeIndex) {
        this.sportSelectIndex = sportTypeIndex;
        // Redrawing every row moves the highlight to the new index straight away.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder instanceTag(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void handDataAndView(ViewHolder viewHolder, String data, final int position) {
        viewHolder.popup_name_tv.setText(data);
        viewHolder.itemView.setBackgroundResource(R.drawable.selector_sport_click);
        // The last row swaps the shared background for the bottom variant. The shared one is set
        // first on every bind because recycled views may still carry the bottom background.
        if (position==dataList.size()-1){
            viewHolder.itemView.setBackgroundResource(R.drawable.selector_sport_bottom_click);
        }
        // Both branches set a colour, so a recycled row never keeps an old highlight.
        if (position==sportSelectIndex){ viewHolder.popup_name_tv.setTextColor(context.getResources().getColor(npwidget.nopointer.R.color.colorPrimary));}
        else { viewHolder.popup_name_tv.setTextColor(0xff666666);}

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click stores the index but does not redraw. The highlight moves on the next
                // rebind, for example through setSportSelectIndex.
                sportSelectIndex = position;
                SportTypeAdapter.this.onItemClick(data,position);
            }
        });
    }

    @Override
    public int loadItemView() {
        return R.layout.item_pop_sport_type_layout;
    }

    protected abstract void onItemClick(String data,int position);


    public static class ViewHolder extends NpBaseRecycleTag {
        @BindView(R.id.popup_name_tv)
        TextView popup_name_tv;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
