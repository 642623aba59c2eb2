/*
 * Checks that six settings screens (alarms, long sit, drink, do not disturb, distance unit,
 * screen-on time) send the chosen value to the StandInWatch and keep it in the matching phone
 * preference. Each test opens its activity through the ScreenKit rule and drives the views,
 * flushing with idle() where rows or async work must settle. It then reads the payload the watch
 * stored under a command key such as 0x2401, and reads the preference back. setUp connects a new
 * watch before every test, so the tests share no watch state.
 */
package com.app.cy.common.main.device.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testkit.ScreenKit.click;
import static testkit.ScreenKit.clickTitleRight;
import static testkit.ScreenKit.connect;
import static testkit.ScreenKit.idle;
import static testkit.ScreenKit.pick;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.cy.common.main.device.activity.clock.ClockEditActivity;
import com.app.cy.common.main.device.activity.clock.ClockListActivity;
import com.app.cy.common.main.device.activity.drink.DrinkActivity;
import com.app.cy.common.main.device.activity.screenLive.ScreenLiveActivity;
import com.app.cy.common.sp.SharedPrefereceClock;
import com.app.cy.common.sp.SharedPrefereceDrink;
import com.app.cy.common.sp.SharedPrefereceLongsit;
import com.app.cy.common.sp.SharedPrefereceNotRemind;
import com.app.cy.common.sp.SharedPrefereceUnitUser;
import com.app.cy.common.sp.SpMap;
import com.app.cy.mtkwatch.R;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInWatch;
import testkit.ScreenKit;

/** Each setting chosen on its screen reaches the stand-in watch and is kept on the phone. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsTest {
    @Rule
    public final ScreenKit kit = new ScreenKit();
    /**
     * The watch that connect() returns in setUp; every assertion reads its settings map.
     */
    private StandInWatch watch;

    @Before
    public void setUp() {
        watch = connect();
    }

    /**
     * Returns the laid-out item view at a list position. findViewHolderForAdapterPosition yields
     * null for a row not yet laid out, so callers run idle() first.
     */
    private static View row(Activity activity, int list, int position) {
        return ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void anAlarmSwitchedOnAndEditedReachesTheWatch() {
        ClockListActivity list = kit.open(ClockListActivity.class);
        idle();
        // Switches on the alarm in row 1; the saved alarm 1 must then be enabled too.
        row(list, R.id.rv_clock_list, 1).findViewById(R.id.clock_switchbtn).performClick();
        idle();
        assertEquals(1, watch.settings.get(0x2401)[1]);
        assertTrue(SharedPrefereceClock.read(1).isEnable());

        row(list, R.id.rv_clock_list, 1).performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        ClockEditActivity editor = kit.open(ClockEditActivity.class, edit);
        ((NumberPickerView) editor.findViewById(R.id.npv_hour)).setValue(6);
        ((NumberPickerView) editor.findViewById(R.id.npv_minute)).setValue(30);
        clickTitleRight(editor);
        shadowOf(list).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        idle();
        // copyOf to 4 compares only the leading bytes, so the rest of the alarm payload can hold
        // anything.
        assertArrayEquals(new byte[]{1, 1, 0x07, 0x30}, java.util.Arrays.copyOf(watch.settings.get(0x2401), 4));
        assertEquals(7, SharedPrefereceClock.read(1).getHour());
    }

    @Test
    public void theLongSitReminderReachesTheWatch() {
        LongSitActivity activity = kit.open(LongSitActivity.class);
        click(activity, R.id.sv_sub_state);
        // the watch's factory reminder, 08:00-16:00 every 60 min, switched on
        assertArrayEquals(new byte[]{0x08, 0, 0x16, 0, 1, 60}, java.util.Arrays.copyOf(watch.settings.get(0x2600), 6));
        assertTrue(SharedPrefereceLongsit.read().isEnable());
    }

    @Test
    public void aDrinkReminderReachesTheWatch() {
        DrinkActivity activity = kit.open(DrinkActivity.class);
        idle();
        // Only the switch inside drink row 2 is clicked; the watch payload's byte 1 and the saved
        // drink entry 2 are both checked.
        row(activity, R.id.rv_drinkList, 2).findViewById(R.id.sv_drink_st).performClick();
        idle();
        assertEquals(2, watch.settings.get(0x2802)[1]);
        assertTrue(SharedPrefereceDrink.read(2).isEnable());
    }

    @Test
    public void doNotDisturbReachesTheWatch() {
        NotRemindActivity activity = kit.open(NotRemindActivity.class);
        click(activity, R.id.sv_sub_state);
        // Opens the end-time picker and confirms hour value 6, which, as in the alarm test,
        // becomes 7 on the watch, in the preference and in the "07:00 AM" label.
        click(activity, R.id.rl_item_end);
        pick(R.id.npv_hour, 6, R.id.dialog_picker_time_confirm);
        // Byte 0 is the switched-on state. Byte 1 keeps the start hour, because only the end time
        // was changed.
        assertEquals(1, watch.settings.get(0x0601)[0]);
        assertEquals(22, watch.settings.get(0x0601)[1]); // from the watch's factory 22:00
        assertEquals(7, watch.settings.get(0x0601)[3]);
        assertEquals(7, SharedPrefereceNotRemind.read().getEndHour());
        assertEquals("07:00 AM", ((android.widget.TextView) activity.findViewById(R.id.tv_not_remind_end)).getText().toString());
    }

    @Test
    public void theDistanceUnitReachesTheWatch() {
        UnitSetActivity activity = kit.open(UnitSetActivity.class);
        click(activity, R.id.item_unit_distance);
        // Choosing value 1 must set byte 1 of 0x0701 and turn the saved unit away from the CN
        // setting.
        pick(R.id.npv_value, 1, R.id.dialog_picker_value_confirm);
        assertEquals(1, watch.settings.get(0x0701)[1]);
        assertTrue(!SharedPrefereceUnitUser.read().isUnitCN());
    }

    @Test
    public void theScreenOnTimeReachesTheWatch() {
        ScreenLiveActivity activity = kit.open(ScreenLiveActivity.class);
        idle();
        // Row 2 of the screen-on list must give 45 both at the watch and in SpMap.
        row(activity, R.id.rvScreenLive, 2).performClick();
        idle();
        assertEquals(45, watch.settings.get(0x1F01)[0]);
        assertEquals(45, SpMap.getScreenLiveTime());
    }
}
