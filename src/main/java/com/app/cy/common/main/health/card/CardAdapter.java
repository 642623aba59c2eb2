/*
 * Renders the list of health cards: each item is one fixed container, and handDataAndView empties
 * it and inflates one of eight card layouts chosen by the CardBean's type code. The sport,
 * heart-rate, blood-oxygen, sleep, blood-pressure and temperature cards show the record held in
 * the bean's object, with placeholder text when it is null. The calorie and distance cards ignore
 * that object and instead read the saved target and today's step record themselves, then draw a
 * progress column. A click on a card opens the history screen that matches its type.
 */
package com.app.cy.common.main.health.card;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.app.cy.common.main.health.activity.bo.BOHistoryActivity;
import com.app.cy.common.main.health.activity.bp.BPHistoryActivity;
import com.app.cy.common.main.health.activity.hr.HRHistoryActivity;
import com.app.cy.common.main.health.activity.sleep.SleepHistoryActivity;
import com.app.cy.common.main.health.activity.step.CalorieHistory;
import com.app.cy.common.main.health.activity.step.DistanceHistory;
import com.app.cy.common.main.health.activity.temp.TempHistoryActivity;
import com.app.cy.common.main.sport.SportUtils;
import com.app.cy.common.main.sport.activity.SportHistoryListActivity;
import com.app.cy.common.sp.SharedPrefereceTarget;
import com.app.cy.common.utils.ColumnViewUtils;
import com.app.cy.common.utils.UnitChangeHelper;
import com.app.cy.common.utils.UserUtil;
import com.app.cy.mtkwatch.database.blood.BloodDataTable;
import com.app.cy.mtkwatch.database.hr.HrDataTable;
import com.app.cy.mtkwatch.database.ox.OxDataTable;
import com.app.cy.mtkwatch.database.sleep.SleepDataTable;
import com.app.cy.mtkwatch.database.sport.SportDataTable;
import com.app.cy.mtkwatch.database.step.StepDataTable;
import com.app.cy.mtkwatch.database.step.StepServiceImpl;
import com.app.cy.mtkwatch.database.temp.TempDataTable;
import com.app.cy.mtkwatch.sp.bean.TargetBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import npBase.BaseCommon.base.adapter.NpBaseRecycleAdapter;
import npBase.BaseCommon.base.adapter.NpBaseRecycleTag;

import pack.common.cy.R;

/**
 * @Description 卡片数据
 */

public class CardAdapter extends NpBaseRecycleAdapter<CardBean, CardAdapter.ViewHolder> {

    /**
     * The context and list go to the base adapter; the context field used below to inflate layouts
     * and start activities comes from there.
     */
    public CardAdapter(Context context, List<CardBean> dataList) {
        super(context, dataList);
    }

    @Override
    public ViewHolder instanceTag(View view) {
        // Every card is inflated into this holder's card_layout container.
        return new ViewHolder(view);
    }

    @Override
    public int loadItemView() {
        // The item layout comes from the watch module's resources, not from pack.common.cy.R. It
        // must contain card_layout, or the binding throws.
        return com.app.cy.mtkwatch.R.layout.item_card_layout;
    }

    @Override
    public void handDataAndView(final ViewHolder holder, final CardBean data, int position) {
        // Holders are reused, so the previous card's views are removed first. Without this, a
        // reused holder would show two cards stacked in one container.
        holder.card_layout.removeAllViews();
        // A type code that matches no case leaves the container empty.
        switch (data.getCardType()) {
            case CardBean.TYPE_SPORT:
                // inflate with attachToRoot set to true returns the root, which is card_layout
                // itself, so the findViewById calls below search the whole container.
                View sportCard = LayoutInflater.from(context).inflate(R.layout.include_card_sport, holder.card_layout, true);
                TextView tv_card_sport_type = (TextView) sportCard.findViewById(R.id.tv_card_sport_type);
                TextView tv_sport_date = (TextView) sportCard.findViewById(R.id.tv_sport_date);
                TextView tv_sport_hour = (TextView) sportCard.findViewById(R.id.tv_sport_hour);
                TextView tv_sport_minute = (TextView) sportCard.findViewById(R.id.tv_sport_minute);

                // For this type the object must be a SportDataTable or null, or the cast throws
                // ClassCastException.
                SportDataTable sportDataTable = (SportDataTable) data.getObject();//最后一次运动数据
                if (sportDataTable != null) {
                    // Takes the characters at indexes 5 to 9 of the stored date string. A string
                    // shorter than 10 characters throws StringIndexOutOfBoundsException.
                    tv_sport_date.setText(sportDataTable.getDate().substring(5, 10));
                    int value = sportDataTable.getSportTime();
                    // The stored time is split into a quotient of 60 and a zero-padded remainder.
                    // For example, 135 shows "2" and "15", and 5 shows "0" and "05".
                    tv_sport_hour.setText(String.format(Locale.US, "%d", value / 60));
                    tv_sport_minute.setText(String.format(Locale.US, "%02d", value % 60));
                    SportUtils.showSportType(tv_card_sport_type, sportDataTable.getDataType(), sportDataTable.getSportType());
                } else {
                    // The empty state writes "0" without the two-digit padding used above, and it
                    // leaves the date view unchanged.
                    tv_sport_hour.setText("0");
                    tv_sport_minute.setText("0");
                    tv_card_sport_type.setText("");
                }
                break;

            case CardBean.TYPE_CALORIE:
                View calorieCard = LayoutInflater.from(context).inflate(R.layout.include_card_calorie, holder.card_layout, true);
                TextView tv_target_calorie = (TextView) calorieCard.findViewById(R.id.tv_target_calorie);
                TextView tv_today_calorie = (TextView) calorieCard.findViewById(R.id.tv_today_calorie);

                // When no target has been saved, TargetBean's defaults are used.
                TargetBean calorieTarget = SharedPrefereceTarget.read();
                if (calorieTarget == null) {
                    calorieTarget = new TargetBean();
                }
                tv_target_calorie.setText(calorieTarget.getCalorie() + "Kcal");
                // The label above shows the stored target even when it is 0. The divisor falls
                // back to 100 whenever the target is not positive, so the division below never
                // divides by zero.
                float targetCalorie = calorieTarget.getCalorie() > 0 ? calorieTarget.getCalorie() : 100;//目标卡路里

                // Today's step record is queried here directly. The object that updateLastCalorie
                // places in the bean is never read by this branch.
                StepDataTable cTable = StepServiceImpl.getInstance().findTodayStepData(UserUtil.getUid());
                float todayCalorie = cTable != null ? cTable.getCalorie() : 0;//本地实际数据
                // The stored value is scaled down by 1000, and the display truncates it with
                // intValue. For example, 2500 becomes 2.5 and shows "2", and against a target of
                // 100 the progress is 0.025.
                todayCalorie = todayCalorie / 1000;
                tv_today_calorie.setText(String.format(Locale.US, "%d", ((Float) todayCalorie).intValue()));
                // The ratio is not clamped, so it goes above 1 once the target is exceeded.
                float calorieProgress = todayCalorie / targetCalorie;
                ColumnViewUtils.updateProgress(calorieCard,calorieProgress, com.app.cy.mtkwatch.R.drawable.bg_radius_300_column_calorie);
                break;

            case CardBean.TYPE_HR:
                View hrCard = LayoutInflater.from(context).inflate(R.layout.include_card_hr, holder.card_layout, true);
                TextView tv_today_last_hr = (TextView) hrCard.findViewById(R.id.tv_today_last_hr);

                HrDataTable hrDataTable = (HrDataTable) data.getObject();
                if (hrDataTable != null) {
                    tv_today_last_hr.setText(hrDataTable.getNumber());
                } else {
                    // "--" is the placeholder used when the bean carries no reading.
                    tv_today_last_hr.setText("--");
                }
                break;

            case CardBean.TYPE_BO:
                View boCard = LayoutInflater.from(context).inflate(R.layout.include_card_bo, holder.card_layout, true);
                TextView tv_today_last_bo = (TextView) boCard.findViewById(R.id.tv_today_last_bo);

                OxDataTable oxDataTable = (OxDataTable) data.getObject();
                if (oxDataTable != null) {
                    tv_today_last_bo.setText(oxDataTable.getNumber());
                } else {
                    tv_today_last_bo.setText("--");
                }
                break;

            case CardBean.TYPE_SLEEP:
                View sleepCard = LayoutInflater.from(context).inflate(R.layout.include_card_sleep, holder.card_layout, true);
                TextView tv_today_last_sleep_h = (TextView) sleepCard.findViewById(R.id.tv_today_last_sleep_h);
                TextView tv_today_last_sleep_m = (TextView) sleepCard.findViewById(R.id.tv_today_last_sleep_m);
                TextView tv_sleep_date = (TextView) sleepCard.findViewById(R.id.tv_sleep_date);

                // The date label always shows today's date from the device clock, not a date taken
                // from the sleep record.
                tv_sleep_date.setText(new SimpleDateFormat("MM-dd",Locale.US).format(new Date()));
                SleepDataTable sleepDataTable = (SleepDataTable) data.getObject();
                if (sleepDataTable != null) {
                    // Total minutes are split into zero-padded hours and minutes. For example, 450
                    // shows "07" and "30".
                    int totalMin = sleepDataTable.getTotal();
                    int hour = totalMin / 60;//小时整
                    int minute = totalMin % 60;//小时余数--得到分钟
                    tv_today_last_sleep_h.setText(String.format(Locale.US, "%02d", hour));
                    tv_today_last_sleep_m.setText(String.format(Locale.US, "%02d", minute));
                } else {
                    tv_today_last_sleep_h.setText(String.format(Locale.US, "%02d", 0));
                    tv_today_last_sleep_m.setText(String.format(Locale.US, "%02d", 0));
                }
                break;

            case CardBean.TYPE_BP:
                View bpCard = LayoutInflater.from(context).inflate(R.layout.include_card_bp, holder.card_layout, true);
                TextView tv_today_last_bp = (TextView) bpCard.findViewById(R.id.tv_today_last_bp);

                BloodDataTable bloodDataTable = (BloodDataTable) data.getObject();
                if (bloodDataTable != null) {
                    String bpH = bloodDataTable.getBpH();
                    String bpL = bloodDataTable.getBpL();
                    // Shown as high/low. A null record shows "--/--" instead.
                    tv_today_last_bp.setText(bpH + "/" + bpL);
                } else {
                    tv_today_last_bp.setText("--/--");
                }
                break;

            case CardBean.TYPE_DISTANCE:
                View distanceCard = LayoutInflater.from(context).inflate(R.layout.include_card_distance, holder.card_layout, true);
                TextView tv_target_distance = (TextView) distanceCard.findViewById(R.id.tv_target_distance);
                TextView tv_today_distance = (TextView) distanceCard.findViewById(R.id.tv_today_distance);
                TextView tv_card_distance_unit = (TextView) distanceCard.findViewById(R.id.tv_card_distance_unit);

                String unit, targetDistanceStr, todayDistanceStr;
                TargetBean distanceTarget = SharedPrefereceTarget.read();
                if (distanceTarget == null) {
                    distanceTarget = new TargetBean();
                }
                unit = UnitChangeHelper.getUnit_KM();
                // The distance target is treated as kilometres and falls back to 5 when it is not
                // positive.
                float targetDistance = distanceTarget.getDistance() > 0 ? distanceTarget.getDistance() : 5;//Km
                // intValue truncates the target label. For example, a target of 7.5 shows "7".
                targetDistanceStr = "" + ((Float) targetDistance).intValue();
                StepDataTable dTable = StepServiceImpl.getInstance().findTodayStepData(UserUtil.getUid());
                float todayDistance = dTable != null ? dTable.getDistance() : 0;//本地实际数据---单位m
                // The step record's distance is in metres. For example, 3456 becomes 3.456 km and
                // is formatted below as "3.46".
                todayDistance = todayDistance / 1000;//换算km
                // Progress is computed in kilometres before any unit conversion, so the bar is the
                // same in either unit. For example, 3.456 / 5 gives 0.69.
                float progress = todayDistance / targetDistance;
                ColumnViewUtils.updateProgress(distanceCard,progress, com.app.cy.mtkwatch.R.drawable.bg_radius_300_column_distance);
                todayDistanceStr = String.format(Locale.US, "%.2f", todayDistance);//km
                // When isDlhCN is false, both values are converted with km2MileValue. The target
                // then shows one decimal place instead of a whole number, and today's value keeps
                // two decimals.
                if (!UnitChangeHelper.isDlhCN()) {
                    unit = UnitChangeHelper.getUnit_Mile();
                    float td = UnitChangeHelper.km2MileValue(targetDistance);
                    targetDistanceStr = String.format(Locale.US, "%.1f", td);

                    float d = UnitChangeHelper.km2MileValue(todayDistance);
                    todayDistanceStr = String.format(Locale.US, "%.2f", d);
                }
                tv_today_distance.setText(todayDistanceStr);
                tv_card_distance_unit.setText(unit);
                // The number and unit are joined without a space.
                tv_target_distance.setText(targetDistanceStr + unit);
                break;
            case CardBean.TYPE_TEMP:
                View tempCard = LayoutInflater.from(context).inflate(R.layout.include_card_temp, holder.card_layout, true);
                TextView tv_today_last_temp = (TextView) tempCard.findViewById(R.id.tv_today_last_temp);

                // For this type the object must be a TempDataTable or null.
                TempDataTable tempDataTable = (TempDataTable) data.getObject();
                if (tempDataTable != null) {
                    tv_today_last_temp.setText(tempDataTable.getNumber());
                } else {
                    tv_today_last_temp.setText("--");
                }
                break;
        }

        // Each bind sets a new listener on the reused container, replacing the previous one. The
        // listener reads the type from the bean captured for this position.
        holder.card_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type codes with no case do nothing on click.
                switch (data.getCardType()) {
                    case CardBean.TYPE_SPORT:
                        context.startActivity(new Intent(context, SportHistoryListActivity.class));
                        break;
                    case CardBean.TYPE_CALORIE:
                        context.startActivity(new Intent(context, CalorieHistory.class));
                        break;
                    case CardBean.TYPE_HR:
                        context.startActivity(new Intent(context, HRHistoryActivity.class));
                        break;
                    case CardBean.TYPE_BO:
                        context.startActivity(new Intent(context, BOHistoryActivity.class));
                        break;
                    case CardBean.TYPE_SLEEP:
                        context.startActivity(new Intent(context, SleepHistoryActivity.class));
                        break;
                    case CardBean.TYPE_BP:
                        context.startActivity(new Intent(context, BPHistoryActivity.class));
                        break;
                    case CardBean.TYPE_DISTANCE:
                        context.startActivity(new Intent(context, DistanceHistory.class));
                        break;
                    case CardBean.TYPE_TEMP:
                        context.startActivity(new Intent(context, TempHistoryActivity.class));
                        break;
                }
            }
        });
    }

    /**
     * Holds the single container every card is inflated into.
     */
    public static class ViewHolder extends NpBaseRecycleTag {

        /**
         * The field is package-private so CardAdapter$ViewHolder_ViewBinding can assign and clear
         * it.
         */
        @BindView(com.app.cy.mtkwatch.R.id.card_layout)
        RelativeLayout card_layout;

        public ViewHolder(View view) {
            super(view);
        }
    }

}
