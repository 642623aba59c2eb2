/*
 * Renders each ClockBean as a row showing its time, repeat mode and enable switch, and passes row
 * and switch taps to abstract callbacks that the owning activity implements. loadItemView and
 * instanceTag supply the row layout and holder to the base adapter, and handDataAndView fills each
 * row from its bean.
 */
package com.app.cy.common.main.device.activity.clock;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.app.cy.mtkwatch.sp.bean.ClockBean;
import com.app.cy.mtkwatch.utils.ClockUtils;
import com.github.iielse.switchbutton.SwitchView;

import java.util.List;

import npBase.BaseCommon.base.adapter.NpBaseRecycleAdapter;
import npBase.BaseCommon.base.adapter.NpBaseRecycleTag;

import pack.common.cy.R;
import pack.common.cy.utils.TimeUtils;

public abstract class ClockListAdapter
    extends NpBaseRecycleAdapter<ClockBean, ClockListAdapter.ViewHolder> {

  public ClockListAdapter(Context context, List<ClockBean> data) {
    super(context, data);
  }

  @Override
  public ViewHolder instanceTag(View view) {
    return new ViewHolder(view);
  }

  @Override
  public void handDataAndView(ViewHolder vh, final ClockBean data, final int position) {
    TimeUtils.showTime(vh.clock_time_txtView, data.getHour(), data.getMinute());
    // Enabled clocks show their time in dark text and disabled ones in light grey.
    if (data.isEnable()) {
      vh.clock_time_txtView.setTextColor(0xff222222);
    } else {
      vh.clock_time_txtView.setTextColor(0xff999999);
    }
    vh.clock_info_txtView.setText(ClockUtils.getWeekRepeatModeName(data.getCycle()));
    vh.clock_switchbtn.setOpened(data.isEnable());
    // The listeners are set again on every bind, so a recycled row reports the position and bean
    // it currently shows.
    vh.clock_switchbtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onEnableClick(position, data);
      }
    });
    vh.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onItemClick(position, data);
      }
    });
  }

  protected abstract void onTimeEdit(int position, ClockBean data);

  protected abstract void onItemClick(int position, ClockBean data);

  protected abstract void onEnableClick(int position, ClockBean data);

  @Override
  public int loadItemView() {
    return R.layout.item_alarm_clock;
  }

  public static class ViewHolder extends NpBaseRecycleTag {
    @BindView(R.id.clock_time_txtView) TextView clock_time_txtView;

    @BindView(R.id.clock_info_txtView) TextView clock_info_txtView;

    @BindView(R.id.clock_switchbtn) SwitchView clock_switchbtn;

    public ViewHolder(View view) {
      super(view);
    }
  }
}
