/*
 * Shows a list of TrainSpeedBean rows, each with an index and a date string. Rows whose flag is
 * set show white date text and a visible image. All other rows show grey text and hide the image.
 * The ViewHolder finds its three views itself with findViewById when it is created.
 */
package com.app.cy.common.main.sport.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.cy.common.main.sport.bean.TrainSpeedBean;

import java.util.List;

import npBase.BaseCommon.base.adapter.NpBaseRecycleAdapter;
import npBase.BaseCommon.base.adapter.NpBaseRecycleTag;

import pack.common.cy.R;

public class TrainSpeedListAdapter extends NpBaseRecycleAdapter<TrainSpeedBean,TrainSpeedListAdapter.ViewHolder> {

    public TrainSpeedListAdapter(Context context, List<TrainSpeedBean> dataList) {
        super(context, dataList);
    }

    @Override
    public ViewHolder instanceTag(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void handDataAndView(ViewHolder viewHolder, TrainSpeedBean trainSpeedBean, int position) {
        // The text is read from dataList at this position, not from the trainSpeedBean argument.
        viewHolder.indexTxtView.setText(dataList.get(position).getIndex());
        viewHolder.dateTxtView.setText(dataList.get(position).getDateString());
        // Both branches set the colour and the visibility, so a recycled row never keeps another
        // row's flagged look.
        if (dataList.get(position).isFlag()) {
            viewHolder.dateTxtView.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.dateImgView.setVisibility(View.VISIBLE);
        }else{
            viewHolder.dateTxtView.setTextColor(Color.parseColor("#999999"));
            // GONE also removes the image's space from the layout, which INVISIBLE would keep.
            viewHolder.dateImgView.setVisibility(View.GONE);
        }
    }

    @Override
    public int loadItemView() {
        // The layout and view ids come from the com.app.cy.mtkwatch R class, while the colour
        // above comes from pack.common.cy.R.
        return com.app.cy.mtkwatch.R.layout.item_train_speed_list_layout;
    }

    static class ViewHolder extends NpBaseRecycleTag {
        TextView indexTxtView;
        TextView dateTxtView;
        ImageView dateImgView;
        public ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up directly here, so changing an id in the layout means changing
            // these lines too.
            indexTxtView = itemView.findViewById(com.app.cy.mtkwatch.R.id.item_train_speed_index_txtView);
            dateTxtView  = itemView.findViewById(com.app.cy.mtkwatch.R.id.item_train_speed_value_txtView);
            dateImgView  = itemView.findViewById(com.app.cy.mtkwatch.R.id.item_train_speed_value_imgView);
        }
    }
}
