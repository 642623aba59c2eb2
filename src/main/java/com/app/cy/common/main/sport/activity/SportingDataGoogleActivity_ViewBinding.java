/*
 * Binds SportingDataGoogleActivity's view fields and click handlers the same way as the Gaode
 * binding, except that sport_map is a Google Maps MapView. The constructor resolves every required
 * id, assigns the activity's fields, and attaches debounced listeners to pause, start and the lock
 * icon. unbind nulls those fields, removes the listeners, and throws if called a second time.
 * Fields on the activity are valid only between these two steps.
 */
package com.app.cy.common.main.sport.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.onlyloveyd.slidetoggleview.SlideToggleView;

import com.app.cy.common.views.TouchLoadingView;
import com.app.cy.mtkwatch.R;
import com.google.android.gms.maps.MapView;

public class SportingDataGoogleActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null on unbind; the guard in unbind checks this to detect a repeated call.
     */
    private SportingDataGoogleActivity target;
    private View view7f091365;
    private View view7f09137a;
    private View view7f0916df;

    /**
     * Uses the decor view as the lookup root, so setContentView must already have run or the
     * required lookups throw.
     */
    public SportingDataGoogleActivity_ViewBinding(SportingDataGoogleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SportingDataGoogleActivity_ViewBinding(final SportingDataGoogleActivity target, View source) {
        this.target = target;
        // A missing id or a wrong view type throws at once, and the description string identifies
        // the field in the error message.
        target.tv_sport_distance = Utils.findRequiredViewAsType(source, R.id.tv_sport_distance, "field 'tv_sport_distance'", TextView.class);
        target.tv_distance_unit = Utils.findRequiredViewAsType(source, R.id.tv_distance_unit, "field 'tv_distance_unit'", TextView.class);
        target.tv_sport_calorie = Utils.findRequiredViewAsType(source, R.id.tv_sport_calorie, "field 'tv_sport_calorie'", TextView.class);
        target.tv_sport_pace = Utils.findRequiredViewAsType(source, R.id.tv_sport_pace, "field 'tv_sport_pace'", TextView.class);
        target.tv_pace_speed_name = Utils.findRequiredViewAsType(source, R.id.tv_pace_speed_name, "field 'tv_pace_speed_name'", TextView.class);
        target.ll_unlock = Utils.findRequiredViewAsType(source, R.id.ll_unlock, "field 'll_unlock'", LinearLayout.class);
        target.ll_lock = Utils.findRequiredViewAsType(source, R.id.ll_lock, "field 'll_lock'", LinearLayout.class);
        target.slideToggleView = Utils.findRequiredViewAsType(source, R.id.slideToggleView, "field 'slideToggleView'", SlideToggleView.class);
        target.tvTimeCounter = Utils.findRequiredViewAsType(source, R.id.train_time_counter_tv, "field 'tvTimeCounter'", TextView.class);
        target.tv_gps_info = Utils.findRequiredViewAsType(source, R.id.tv_gps_info, "field 'tv_gps_info'", TextView.class);
        // The declared type here is the Google MapView, so the layout's sport_map must be of that
        // class or the typed lookup fails.
        target.sport_map = Utils.findRequiredViewAsType(source, R.id.sport_map, "field 'sport_map'", MapView.class);
        // The pause view is stored on the activity and also kept in view7f091365 for listener
        // removal in unbind.
        View view = Utils.findRequiredView(source, R.id.sport_ops_pause, "field 'sport_ops_pause' and method 'sportBtnOpsClick'");
        target.sport_ops_pause = view;
        this.view7f091365 = view;
        // The debounced listener drops clicks that arrive before the main thread has run the reset
        // queued by the previous debounced click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sportBtnOpsClick(v);
            }
        });
        target.sport_ops_stop = Utils.findRequiredViewAsType(source, R.id.sport_ops_stop, "field 'sport_ops_stop'", TouchLoadingView.class);
        // Start shares sportBtnOpsClick with pause, so that method distinguishes the two through
        // its View argument.
        View view2 = Utils.findRequiredView(source, R.id.sport_ops_start, "field 'sport_ops_start' and method 'sportBtnOpsClick'");
        target.sport_ops_start = view2;
        this.view7f09137a = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sportBtnOpsClick(v);
            }
        });
        // The id is taken from pack.common.cy.R instead of the app's R.
        target.tv_sport_type = Utils.findRequiredViewAsType(source, pack.common.cy.R.id.tv_sport_type, "field 'tv_sport_type'", TextView.class);
        // Only a click binding; the lock icon is not assigned to any activity field.
        View view3 = Utils.findRequiredView(source, R.id.iv_lock, "method 'click'");
        this.view7f0916df = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // The array holds gps_level_1, gps_level_2 and gps_level_3 in that order. None can be null
        // because every lookup is required.
        target.arrGpsLevel = Utils.arrayFilteringNull(Utils.findRequiredView(source, R.id.gps_level_1, "field 'arrGpsLevel'"), Utils.findRequiredView(source, R.id.gps_level_2, "field 'arrGpsLevel'"), Utils.findRequiredView(source, R.id.gps_level_3, "field 'arrGpsLevel'"));
    }

    @Override
    public void unbind() {
        SportingDataGoogleActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling this first means a second unbind hits the guard instead of clearing fields
        // again.
        this.target = null;
        target.tv_sport_distance = null;
        target.tv_distance_unit = null;
        target.tv_sport_calorie = null;
        target.tv_sport_pace = null;
        target.tv_pace_speed_name = null;
        target.ll_unlock = null;
        target.ll_lock = null;
        target.slideToggleView = null;
        target.tvTimeCounter = null;
        target.tv_gps_info = null;
        target.sport_map = null;
        target.sport_ops_pause = null;
        target.sport_ops_stop = null;
        target.sport_ops_start = null;
        target.tv_sport_type = null;
        target.arrGpsLevel = null;
        // Listeners are removed so the views no longer hold the anonymous listeners that reference
        // the activity.
        this.view7f091365.setOnClickListener(null);
        this.view7f091365 = null;
        this.view7f09137a.setOnClickListener(null);
        this.view7f09137a = null;
        this.view7f0916df.setOnClickListener(null);
        this.view7f0916df = null;
    }
}
