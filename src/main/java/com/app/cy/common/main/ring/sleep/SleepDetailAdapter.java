/*
 * Shows one row per SleepDetailBean in a RecyclerView, filling a label, an optional range text and
 * a coloured result from the bean's resource ids. Rows are inflated from a fixed item layout and
 * their text views are found once in ViewHolder. Subclasses supply the click handling through
 * onItemClick.
 */
package com.app.cy.common.main.ring.sleep;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.cy.mtkwatch.R;

import java.util.List;

import npBase.BaseCommon.base.adapter.NpBaseRecycleAdapter;
import npBase.BaseCommon.base.adapter.NpBaseRecycleTag;

abstract class SleepDetailAdapter extends NpBaseRecycleAdapter<SleepDetailBean, SleepDetailAdapter.ViewHolder> {
    public SleepDetailAdapter(Context context, List<SleepDetailBean> mData) {
        super(context, mData);
    }

    @Override
    public SleepDetailAdapter.ViewHolder instanceTag(View view) {
        return new SleepDetailAdapter.ViewHolder(view);
    }

    @Override
    public void handDataAndView(SleepDetailAdapter.ViewHolder holder, SleepDetailBean data, final int position) {
        // The label is the string resource sleepTypeId followed by a space and sleepData, for
        // example a name resource "Deep" with data "2h 10m" gives "Deep 2h 10m".
        String theName = context.getResources().getString(data.sleepTypeId) + " " + data.sleepData;
        holder.tvLabelName.setText(theName);

        holder.tvResult.setText(data.resultText);
        // resultTvColor is treated as a color resource id, so a zero or raw ARGB value here would
        // fail the lookup.
        holder.tvResult.setTextColor(context.getResources().getColor(data.resultTvColor));

        // A zero range id hides the range line; the text is also cleared so a recycled row does
        // not keep an older row's range.
        if (data.sleepRangeInfo == 0) {
            holder.tvLabelRange.setVisibility(View.GONE);
            holder.tvLabelRange.setText("");
        } else {
            holder.tvLabelRange.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(data.napPartListString)) {
                // With a nap list, the resolved range string and the list are joined on a new
                // line.
                holder.tvLabelRange.setText(context.getString(data.sleepRangeInfo) + "\n" + data.napPartListString);
            } else {
                // This is the int overload of setText, which resolves sleepRangeInfo as a string
                // resource.
                holder.tvLabelRange.setText(data.sleepRangeInfo);
            }
        }

        // The position is captured when the row is bound, so it can be stale if items are inserted
        // or removed without rebinding.
        holder.itemView.setOnClickListener(view -> {
            onItemClick(position,data);
        });
    }

    @Override
    public int loadItemView() {
        return R.layout.item_sleep_part_detail;
    }

    /**
     * Item点击事件
     */

    protected abstract void onItemClick(int position,SleepDetailBean bean);


    public static class ViewHolder extends NpBaseRecycleTag {
        TextView tvLabelName;
        TextView tvLabelRange;
        TextView tvResult;

        public ViewHolder(View view) {
            super(view);
            tvLabelName = view.findViewById(R.id.tvLabelName);
            tvLabelRange = view.findViewById(R.id.tvLabelRange);
            tvResult = view.findViewById(R.id.tvResult);
        }
    }
}
