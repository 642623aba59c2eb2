/*
 * RecyclerView adapter for the dial editor's option groups; it shows each CustomBean's icon and
 * name and highlights one selected row. The layout and view ids come from pack.common.cy.R, while
 * the highlight color comes from the widget library's R. A row click updates the selection,
 * rebinds every row so the old highlight clears, then reports the position to the subclass through
 * onItemClick.
 */
package com.app.cy.common.main.device.activity.dial.custom.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.app.cy.common.main.device.activity.dial.custom.bean.CustomBean;

import java.util.List;

import npBase.BaseCommon.base.adapter.NpBaseRecycleAdapter;
import npBase.BaseCommon.base.adapter.NpBaseRecycleTag;

import npwidget.nopointer.R;

public abstract class DialOpsAdaper extends NpBaseRecycleAdapter<CustomBean, DialOpsAdaper.ViewHolder> {
    /**
     * Position of the highlighted row. It starts at 0, so the first group is highlighted before
     * any click.
     */
    private int selectIndex = 0;

    public DialOpsAdaper(Context context, List<CustomBean> dataList) {
        super(context, dataList);
    }

    @Override
    public int loadItemView() {
        return pack.common.cy.R.layout.item_dial_custom_ops;
    }

    @Override
    public DialOpsAdaper.ViewHolder instanceTag(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void handDataAndView(ViewHolder holder, CustomBean dataBean, int position) {
        holder.iv_ops_icon.setImageResource(dataBean.getIconId());
        holder.tv_ops_name.setText(dataBean.getNameId());
        if (position == selectIndex) {
            holder.view_line.setVisibility(View.VISIBLE);
            int color = context.getResources().getColor(R.color.colorPrimary);
            holder.iv_ops_icon.setColorFilter(color);
            holder.tv_ops_name.setTextColor(color);
        } else {
            holder.view_line.setVisibility(View.INVISIBLE);
            int color = context.getResources().getColor(pack.common.cy.R.color.color9);
            holder.iv_ops_icon.setColorFilter(color);
            holder.tv_ops_name.setTextColor(color);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection is stored before notifyDataSetChanged so the rebinding pass sees
                // the new index; the callback runs last.
                selectIndex = position;
                notifyDataSetChanged();
                onItemClick(position);
            }
        });
    }

    /**
     * Subclasses react to the chosen group here, after the highlight has been updated.
     */
    protected abstract void onItemClick(int position);


    public static class ViewHolder extends NpBaseRecycleTag {
        @BindView(pack.common.cy.R.id.iv_ops_icon)
        ImageView iv_ops_icon;
        @BindView(pack.common.cy.R.id.tv_ops_name)
        TextView tv_ops_name;
        @BindView(pack.common.cy.R.id.view_line)
        View view_line;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
