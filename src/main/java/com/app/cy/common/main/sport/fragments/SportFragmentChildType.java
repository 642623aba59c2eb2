/*
 * One sport-tab page built around a single sport type read from its arguments. initView wires the
 * start button to the countdown screen and the history row to the history list, both carrying the
 * type, then fills in the total distance. showTotal reads the stored total for the local user and
 * this type and shows it in km or miles. onObserver calls it again whenever sport data or the unit
 * setting changes.
 */
package com.app.cy.common.main.sport.fragments;

import android.content.Intent;
import android.widget.TextView;

import com.app.cy.common.base.BaseFragment;
import com.app.cy.common.main.sport.activity.SportHistoryListActivity;
import com.app.cy.common.main.sport.activity.TimeCountDownActivity;
import com.app.cy.common.utils.UnitChangeHelper;
import com.app.cy.common.utils.UserUtil;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.database.sport.SportServiceImpl;

import java.util.Locale;

import pack.common.cy.observer.ObjType;

/**
 * One page of the sport tab, for the "sportType" argument (0 to 3): the total distance of that
 * type, the way to its history, and the start of a workout.
 */
public class SportFragmentChildType extends BaseFragment {

    private int sportType;
    private TextView tv_total_distance;
    private TextView tv_total_distance_unit;

    @Override
    protected int loadLayout() {
        return R.layout.fragment_sport_child_type;
    }

    @Override
    protected void initView() {
        super.initView();
        // Missing arguments and a missing key both give type 0.
        sportType = getArguments() == null ? 0 : getArguments().getInt("sportType", 0);
        tv_total_distance = rootView.findViewById(R.id.tv_total_distance);
        tv_total_distance_unit = rootView.findViewById(R.id.tv_total_distance_unit);
        rootView.findViewById(R.id.btn_start_sport).setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), TimeCountDownActivity.class);
            intent.putExtra("sportType", sportType);
            startActivity(intent);
        });
        rootView.findViewById(R.id.ll_sport_history).setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), SportHistoryListActivity.class);
            // The history screen's index is the type plus one, so type 0 opens index 1.
            intent.putExtra("sportSelectIndex", sportType + 1);
            startActivity(intent);
        });
        showTotal();
    }

    /**
     * The type's total, stored in metres, shown in km or miles.
     */
    private void showTotal() {
        // Converts metres to km, so 12345 m gives 12.345.
        float km = SportServiceImpl.getInstance().totalDistance(UserUtil.getUid(), sportType) / 1000f;
        if (UnitChangeHelper.isDlhCN()) {
            // Locale.US keeps a dot as the decimal mark, so 12.345 shows as 12.35 whatever the
            // device language.
            tv_total_distance.setText(String.format(Locale.US, "%.2f", km));
            tv_total_distance_unit.setText(UnitChangeHelper.getUnit_KM());
        } else {
            // km2Mile also formats to two decimals, so 12.345 km shows as 7.67.
            tv_total_distance.setText(UnitChangeHelper.km2Mile(km));
            tv_total_distance_unit.setText(UnitChangeHelper.getUnit_Mile());
        }
    }

    @Override
    public void onObserver(ObjType objType, Object object) {
        super.onObserver(objType, object);
        // Only sport data and unit changes can change the shown total; other events go only to the
        // base class.
        if (objType == ObjType.REFRESH_SPORT || objType == ObjType.REFRESH_UNIT) {
            showTotal();
        }
    }
}
