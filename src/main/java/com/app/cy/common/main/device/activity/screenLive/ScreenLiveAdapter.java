/*
 * Renders each LiveBean as a row with its label and a yes or no icon, depending on whether it
 * matches the selected value. A click updates that value, requests a redraw, and reports the
 * choice to the subclass through onSelect.
 */
package com.app.cy.common.main.device.activity.screenLive;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import npBase.BaseCommon.base.adapter.NpBaseRecycleAdapter;
import npBase.BaseCommon.base.adapter.NpBaseRecycleTag;

import pack.common.cy.R;

abstract class ScreenLiveAdapter extends NpBaseRecycleAdapter<LiveBean, ScreenLiveAdapter.ViewHolder> {
    /**
     * The selected duration, compared against each row's value on every bind.
     */
    private int value;

    public ScreenLiveAdapter(Context context, List<LiveBean> list,int value) {
        super(context, list);
        this.value = value;
    }

    @Override
    public ScreenLiveAdapter.ViewHolder instanceTag(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    public void handDataAndView(ViewHolder holder, LiveBean data, int position) {
        holder.tvTimeShow.setText(data.showText);
        if (value == data.value){
            holder.ivScreen.setImageResource(R.mipmap.ico_screen_live_yes);
        }else {
            holder.ivScreen.setImageResource(R.mipmap.ico_screen_live_no);
        }

        // notifyDataSetChanged only schedules the redraw, so the rows rebind after value is
        // updated and move the mark to the clicked row.
        holder.itemView.setOnClickListener(view -> {
            notifyDataSetChanged();
            value = data.value;
            onSelect(data);
        });
    }

    @Override
    public int loadItemView() {
        return com.app.cy.mtkwatch.R.layout.item_screen_live;
    }

    /**
     * The subclass receives the clicked bean after the adapter's own selection has already
     * changed.
     */
    protected abstract void onSelect(LiveBean value);

    public static class ViewHolder extends NpBaseRecycleTag {
        @BindView(com.app.cy.mtkwatch.R.id.tvTimeShow)
        TextView tvTimeShow;
        @BindView(com.app.cy.mtkwatch.R.id.ivScreen)
        ImageView ivScreen;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
