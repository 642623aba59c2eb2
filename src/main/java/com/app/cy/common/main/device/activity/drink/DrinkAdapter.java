/*
 * Renders each DrinkBean row as a formatted time next to an on/off switch. Row taps and switch
 * taps are forwarded to two abstract hooks that the owning screen implements. Beyond the list
 * handed to the base adapter, it keeps no state of its own.
 */
package com.app.cy.common.main.device.activity.drink;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.sp.bean.DrinkBean;
import com.github.iielse.switchbutton.SwitchView;

import java.util.List;

import npBase.BaseCommon.base.adapter.NpBaseRecycleAdapter;
import npBase.BaseCommon.base.adapter.NpBaseRecycleTag;

import pack.common.cy.utils.TimeUtils;

public abstract class DrinkAdapter extends NpBaseRecycleAdapter<DrinkBean, DrinkAdapter.ViewHolder> {
    @Override
    public int loadItemView() {
        return R.layout.item_drink_info;
    }

    public static class ViewHolder extends NpBaseRecycleTag {
        @BindView(R.id.tv_drink_time)
        TextView tv_drink_time;
        @BindView(R.id.sv_drink_st)
        SwitchView sv_drink_st;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public DrinkAdapter(Context context, List<DrinkBean> list) {
        super(context, list);
    }

    @Override
    public ViewHolder instanceTag(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    public void handDataAndView(ViewHolder holder, DrinkBean data, int position) {
        // The text colour follows the enabled flag, darker when enabled and lighter when disabled,
        // matching the switch state set just below.
        TimeUtils.showTime(holder.tv_drink_time, data.getHour(), data.getMinute());
        if (data.isEnable()) {
            holder.tv_drink_time.setTextColor(0xFF222222);
        } else {
            holder.tv_drink_time.setTextColor(0xFF999999);
        }
        holder.sv_drink_st.setOpened(data.isEnable());
        // Listeners are set again on each bind, so a recycled row always reports its current data
        // and position rather than those of an earlier row.
        holder.itemView.findViewById(R.id.rl_item_drink_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(data, position);
            }
        });
        holder.sv_drink_st.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The colour is taken from the switch's own state at click time, before
                // onStateClick changes the bean, so the row reacts without waiting for a rebind.
                if (holder.sv_drink_st.isOpened()) {
                    holder.tv_drink_time.setTextColor(0xFF222222);
                } else {
                    holder.tv_drink_time.setTextColor(0xFF999999);
                }
                onStateClick(data, position);
            }
        });
    }

    protected abstract void onItemClick(DrinkBean drinkBean, int position);

    protected abstract void onStateClick(DrinkBean drinkBean, int position);
}
