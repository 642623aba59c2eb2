/*
 * Shows one row per weekday with a selected or unselected icon and flips that day's value when the
 * row is tapped. The Boolean list is both the data shown and the place each choice is stored, so
 * callers read the chosen days back from the same list they passed in. Position i in the list
 * pairs with entry i of the week_arr string array.
 */
package pack.common.cy.activity.device.clock;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import npBase.BaseCommon.base.adapter.NpBaseRecycleAdapter;
import npBase.BaseCommon.base.adapter.NpBaseRecycleTag;

import pack.common.cy.R;

public class WeekAdapter extends NpBaseRecycleAdapter<Boolean, WeekAdapter.ViewHolder> {

    /**
     * Day names, looked up by row position. The data list must not be longer than this array.
     */
    private String[] weekArr = null;

    public WeekAdapter(Context context, List<Boolean> dataList) {
        super(context, dataList);
        weekArr = context.getResources().getStringArray(R.array.week_arr);
    }

    @Override
    public int loadItemView() {
        return R.layout.item_week_repeat_;
    }

    @Override
    public ViewHolder instanceTag(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void handDataAndView(ViewHolder holder, Boolean itemData, int position) {
        // Uses the position as an index into the day names, so item 0 gets the first entry of
        // week_arr.
        holder.tvName.setText(weekArr[position]);
        holder.ivChoiceState.setImageResource(itemData ? R.mipmap.ico_repeat_select : R.mipmap.ico_repeat_unselect);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes the opposite of the value bound at this bind. For example, row 2 bound
                // with false is set to true. notifyDataSetChanged then rebinds every row, so the
                // icon and this listener pick up the new value.
                dataList.set(position, !itemData);
                notifyDataSetChanged();
            }
        });
    }

    public static class ViewHolder extends NpBaseRecycleTag {

        TextView tvName;
        ImageView ivChoiceState;
        /**
         * Looked up here but not used in handDataAndView.
         */
        View bottomLineView;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.week_name_tv);
            ivChoiceState = itemView.findViewById(R.id.week_choice_iv);
            bottomLineView = itemView.findViewById(R.id.item_bottom_line_view);
        }
    }
}
