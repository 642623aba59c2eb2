/*
 * Shows the days of the week as rows, each pairing a day name with a selected or unselected icon,
 * backed by one Boolean per day in the adapter's data list. handDataAndView takes the name from
 * the week_arr string array at the same position, so the list passed in must be no longer than
 * that array. Tapping a row flips its Boolean in the shared data list and redraws every row, so
 * callers read the choices back from that list.
 */
package com.app.cy.common.main.device.activity.clock;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.app.cy.mtkwatch.R;

import java.util.List;

import npBase.BaseCommon.base.adapter.NpBaseRecycleAdapter;
import npBase.BaseCommon.base.adapter.NpBaseRecycleTag;

public class WeekAdapter extends NpBaseRecycleAdapter<Boolean, WeekAdapter.ViewHolder> {

    private String[] weekArr = null;

    public WeekAdapter(Context context, List<Boolean> list) {
        super(context, list);
        // Loaded once here; each bind indexes it by the row position.
        weekArr = context.getResources().getStringArray(R.array.week_arr);
    }

    @Override
    public ViewHolder instanceTag(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    public void handDataAndView(ViewHolder holder, Boolean itemData, int position) {
        holder.tvName.setText(weekArr[position]);
        holder.ivChoiceState.setImageResource(itemData ? R.mipmap.ico_repeat_select : R.mipmap.ico_repeat_unselect);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // itemData is the value captured at bind time, and notifyDataSetChanged rebinds
                // the row with the new one. Example: day 2 is false, a tap stores true, the rebind
                // shows ico_repeat_select, and the next tap stores false.
                dataList.set(position, !itemData);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int loadItemView() {
        return R.layout.item_week_repeat_;
    }

    public static class ViewHolder extends NpBaseRecycleTag {
        @BindView(R.id.week_name_tv)
        TextView tvName;
        @BindView(R.id.week_choice_iv)
        ImageView ivChoiceState;
        @BindView(R.id.item_bottom_line_view)
        View bottomLineView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
