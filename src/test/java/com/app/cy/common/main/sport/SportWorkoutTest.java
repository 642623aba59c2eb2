/*
 * Robolectric tests of a live workout. The first test gives the app a step-counter sensor, a
 * network location provider and a bound StepService. It starts a workout from the sport tab on the
 * Gaode path, feeds step totals and fixes, then pauses and long-presses stop. It checks the saved
 * row, the detail page and that location updates were removed. The second test opens the Google
 * sporting screen in miles and checks distance and speed from two GPS fixes. Both tests set static
 * flags and preferences before opening any screen, and these settings persist into later tests.
 */
package com.app.cy.common.main.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testkit.ScreenKit.confirm;
import static testkit.ScreenKit.text;
import static testkit.ScreenKit.waitFor;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.app.cy.common.diff.MapFlag;
import com.app.cy.common.main.MainActivity;
import com.app.cy.common.genser.step.StepService;
import com.app.cy.common.main.sport.activity.SportHistoryDetailGaodeActivity;
import com.app.cy.common.main.sport.activity.SportingDataGaodeActivity;
import com.app.cy.common.main.sport.activity.SportingDataGoogleActivity;
import com.app.cy.common.sp.SharedPrefereceUnitUser;
import com.app.cy.mtkwatch.sp.bean.TimeUnitUserBean;
import com.app.cy.common.main.sport.activity.TimeCountDownActivity;
import com.app.cy.common.sp.SpMap;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.database.sport.SportDataTable;
import com.app.cy.mtkwatch.database.sport.SportServiceImpl;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;

import testkit.ScreenKit;

/** 运动页开始一次户外跑：倒计时，手机计步和定位，暂停，长按结束，保存并打开详情 */
@RunWith(RobolectricTestRunner.class)
public class SportWorkoutTest {
    @Rule
    public final ScreenKit kit = new ScreenKit();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This shadow step counter is the sensor that steps() reports through.
     */
    private final Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);

    /**
     * The value sent is a running total, as a step counter gives, so a workout's steps are the
     * difference between readings.
     */
    private void steps(int total) {
        shadowOf(app.getSystemService(SensorManager.class)).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[]{total}).build());
    }

    /**
     * Both the wall-clock and the elapsed-realtime stamps are set to now, so the fix is current
     * when it arrives; the second test later changes the provider to GPS.
     */
    private static Location fix(double lat, double lng) {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    @Test
    public void workoutFromTheSportTabIsSavedAndItsDetailOpens() throws Exception {
        // The Gaode flag is set before the host opens, which makes the sport tab castable to
        // SportFragmentGaode and leads to SportingDataGaodeActivity.
        MapFlag.isUseGaodeo = true;
        SpMap.setUserHeight(170);
        SpMap.setUserWeight(60);
        // Location permissions are granted so the sporting screen's location requests go ahead.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // The counter has to be registered with the shadow SensorManager before the service looks
        // it up.
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(counter);
        // Robolectric does not start services on bind. The created service's binder is registered
        // for its component, so a bindService call for StepService receives it.
        StepService stepService = Robolectric.buildService(StepService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, StepService.class), stepService.onBind(null));

        kit.server();
        SpMap.Device.setDevType(SpMap.Device.DevTypeWatch);
        MainActivity host = kit.open(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // Fragment 1 of the host is the sport tab, and its first child fragment holds the start
        // button.
        SportFragmentGaode sportFragment = (SportFragmentGaode) host.getSupportFragmentManager().getFragments().get(1);
        sportFragment.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.btn_start_sport).performClick();
        TimeCountDownActivity countDownActivity = kit.next(host, TimeCountDownActivity.class);
        // The countdown screen starts the next activity by itself, so the test polls until a
        // started intent appears.
        waitFor(() -> shadowOf(countDownActivity).peekNextStartedActivity() != null);
        SportingDataGaodeActivity activity = kit.next(countDownActivity, SportingDataGaodeActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // A total of 5000 is the baseline. The later 5300 gives the 300 steps asserted, and the
        // 5400 sent after pausing is not counted.
        steps(5000);
        shadowOf(locationManager).simulateLocation(fix(22.5, 113.9));
        // 61 seconds pass between fixes, which is why the saved sport time is at least 60.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        steps(5300);
        shadowOf(locationManager).simulateLocation(fix(22.501, 113.9));
        // latLngList is static on the activity, so it is read from the class; the wait ends once
        // one point is stored.
        waitFor(() -> SportingDataGaodeActivity.latLngList.size() == 1);

        activity.findViewById(R.id.sport_ops_pause).performClick();
        steps(5400);
        View stop = activity.findViewById(R.id.sport_ops_stop);
        // Only ACTION_DOWN is dispatched, at (1, 1) with time 0. Holding for 2 idle seconds
        // triggers the long press, and confirm() accepts the dialog it raises.
        stop.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        confirm();

        // The first row in descending order is the workout just saved.
        SportDataTable saved = SportServiceImpl.getInstance().getAllDataByDesc("0", 1).get(0);
        assertEquals(300, saved.getStep());
        // 212 is shown on the detail page as 0.21, which is 212 / 1000 to two places.
        assertEquals(212, saved.getDistance());
        assertEquals("", saved.getSecondPerKm()); // no km done: no splits
        assertTrue(saved.getSportTime() >= 60);
        assertTrue(saved.getLatLngList().contains("22.501"));
        SportHistoryDetailGaodeActivity detailActivity = kit.next(activity, SportHistoryDetailGaodeActivity.class);
        // After closing the activity, the shadow LocationManager holds no network requests, as
        // asserted next.
        kit.close(activity);
        assertTrue(shadowOf(locationManager).getLocationRequests(LocationManager.NETWORK_PROVIDER).isEmpty());
        assertEquals("0.21", text(detailActivity, R.id.tv_sport_detail_distance));
    }

    /** Cycling takes its distance from GPS; in miles its speed too is in miles. */
    @Test
    public void cyclingInMilesOnGoogleMapsShowsDistanceAndSpeed() {
        // unitCN false is saved before the screen opens, so distance is shown in miles and speed
        // in mph.
        TimeUnitUserBean unit = new TimeUnitUserBean();
        unit.setUnitCN(false);
        SharedPrefereceUnitUser.save(unit);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The sportType extra 3 chooses the ride whose distance comes from GPS.
        Intent intent = new Intent(app, SportingDataGoogleActivity.class).putExtra("sportType", 3);
        SportingDataGoogleActivity activity = kit.open(SportingDataGoogleActivity.class, intent);
        shadowOf(Looper.getMainLooper()).idle();

        Location start = fix(22.5, 113.9);
        start.setProvider(LocationManager.GPS_PROVIDER);
        shadowOf(locationManager).simulateLocation(start);
        // Ten seconds pass between the two GPS fixes; the comment below gives the 9 s the ride's
        // clock has counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Location end = fix(22.51, 113.9);
        end.setProvider(LocationManager.GPS_PROVIDER);
        shadowOf(locationManager).simulateLocation(end);
        shadowOf(Looper.getMainLooper()).idle();

        // 0.01 degrees north at 22.5 N is 1107.37 m on the WGS84 ellipsoid: 0.688 miles; the ride's
        // clock has ticked 9 s when the fix comes, so 123.04 m/s, 442.95 km/h, 275.24 mph
        assertEquals("0.69", text(activity, R.id.tv_sport_distance));
        assertEquals("275.24", text(activity, R.id.tv_sport_pace));
    }
}
