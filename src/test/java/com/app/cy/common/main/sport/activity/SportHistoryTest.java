/*
 * Robolectric tests of the sport history list and its detail pages. Each test first clears
 * SportDataTable rows, because the database is shared across tests in a run. The first test adds
 * two workouts to a watch object and syncs them with connect(). It then checks the list row and
 * the long and short device detail layouts. The second test saves two rows in different months and
 * checks month groups, the type filter, which detail page each row opens, and deletion from the
 * swipe menu.
 */
package com.app.cy.common.main.sport.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testkit.ScreenKit.connect;
import static testkit.ScreenKit.text;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.cy.common.diff.MapFlag;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.database.DbCfgUtil;
import com.app.cy.mtkwatch.database.sport.SportDataTable;
import com.app.cy.mtkwatch.database.sport.SportServiceImpl;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

import standin.StandInWatch;
import testkit.ScreenKit;

/** 运动历史：按月分组、类型筛选、三个详情页、左滑删除 */
@RunWith(RobolectricTestRunner.class)
public class SportHistoryTest {
    @Rule
    public final ScreenKit kit = new ScreenKit();

    /**
     * Each row gets a fixed 900 s, 3000 steps and two split values. Its dataId joins the date,
     * uid, sport type and data type, so the seeded rows do not collide.
     */
    private static SportDataTable workout(String date, int dataType, int sportType, int distance) {
        SportDataTable table = new SportDataTable();
        table.setUid("0");
        table.setDate(date);
        table.setDataType(dataType);
        table.setSportType(sportType);
        table.setDistance(distance);
        table.setSportTime(900);
        table.setStep(3000);
        table.setSecondPerKm("[360,370]");
        table.setMeterPerMin("[]");
        table.setDataId(date + "_0_" + sportType + "_" + dataType);
        SportServiceImpl.getInstance().save(table);
        return table;
    }

    /**
     * The list is idled for 100 ms before the holder lookup, because an unbound position returns
     * null and the call would then throw.
     */
    private static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** SwipeRecyclerView puts each row into a SwipeMenuLayout; the row's own view takes the tap. */
    private static View content(View row) {
        return ((ViewGroup) row.findViewById(R.id.swipe_content)).getChildAt(0);
    }

    /** The value, unit and label of the detail's item that holds the label. */
    private static String item(Activity detail, int label, int value, int unit) {
        // The label, value and unit sit under one parent, giving strings such as "320.00 kcal
        // Calories".
        View item = (View) detail.findViewById(label).getParent();
        return text(item.findViewById(value)) + " " + text(item.findViewById(unit)) + " " + text(detail, label);
    }

    @Test
    public void aWorkoutRecordedOnTheWatchIsSyncedListedAndShown() {
        // Only uid 0 rows are removed here; the second test clears the whole table.
        DbCfgUtil.getDbCfgUtil().getLiteOrm().delete(WhereBuilder.create(SportDataTable.class).where("uid = ?", "0"));
        // yesterday at 07:30 the watch recorded a 30-minute run of 5 km: 320 kcal, 6000 steps, heart rate 120, 130, 140
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DATE, -1);
        start.set(Calendar.HOUR_OF_DAY, 7);
        start.set(Calendar.MINUTE, 30);
        start.set(Calendar.SECOND, 0);
        StandInWatch watch = new StandInWatch(ScreenKit.MAC, "CY-W01");
        // Checked against the asserts below: 1800 s shows as 00:30:00, 5000 shows as 5.00, 320000
        // shows as 320.00 kcal, and (120 + 130 + 140) / 3 = 130 is the average heart rate.
        watch.workouts.add(new int[]{7, (int) (start.getTimeInMillis() / 1000), 1800, 5000, 320000, 6000, 120, 130, 140});
        // and at 06:00 a 55-minute ride of 14.8 km: 412 kcal, heart rate 115, 122, 130
        watch.workouts.add(new int[]{9, (int) (start.getTimeInMillis() / 1000) - 5400, 3300, 14800, 412000, 0, 115, 122, 130});
        connect(watch);
        // the detail sync keeps its heart rates, in hex
        assertEquals("78;82;8C", SportServiceImpl.getInstance().getAllDataByDesc("0", 0).get(0).getHrList());

        // With sportSelectIndex 1 the list holds two adapter items, and the run is at position 1.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SportHistoryListActivity.class).putExtra("sportSelectIndex", 1);
        SportHistoryListActivity activity = kit.open(SportHistoryListActivity.class, open);
        SwipeRecyclerView list = activity.findViewById(R.id.swipeRecyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(start.getTime());
        // The row drops the year: day.substring(5) keeps MM-dd, followed by the start time.
        assertEquals(day.substring(5) + " 07:30:00", text(row(list, 1).findViewById(R.id.item_train_history_child_date_txtView)));
        assertEquals("Running", text(row(list, 1).findViewById(R.id.tv_sport_type)));

        content(row(list, 1)).performClick();
        // The next started intent is opened through the kit to get the detail activity.
        SportHistoryDetailDeviceActivity detail = kit.open(SportHistoryDetailDeviceActivity.class, shadowOf(activity).getNextStartedActivity());
        assertEquals("Running", text(detail, R.id.tv_sport_type));
        assertEquals(day + " 07:30", text(detail, R.id.tv_sport_detail_start));
        assertEquals("5.00", text(detail, R.id.tv_sport_detail_distance));
        assertEquals("00:30:00", text(detail, R.id.tv_sport_detail_time));
        assertEquals("320.00 kcal Calories", item(detail, R.id.tvDesItem1_2, R.id.tv_sport_detail_calorie, R.id.tvUnitItem1_2));
        assertEquals("6000", text(detail, R.id.tv_sport_detail_step));
        assertEquals("130", text(detail, R.id.tv_sport_avg_hr));

        // a ride's detail is the short form: duration first, then calories and heart rate, each beside its label
        SportHistoryListActivity rides = kit.open(SportHistoryListActivity.class, new Intent(open).putExtra("sportSelectIndex", 4));
        content(row(rides.findViewById(R.id.swipeRecyclerView), 1)).performClick();
        SportHistoryDetailDeviceActivity ride = kit.open(SportHistoryDetailDeviceActivity.class, shadowOf(rides).getNextStartedActivity());
        // In the ride's short form, the distance field holds the duration.
        assertEquals("00:55:00", text(ride, R.id.tv_sport_detail_distance));
        assertEquals("412.00 kcal Calories", item(ride, R.id.tvDesItem1_1, R.id.tv_sport_detail_time, R.id.tvUnitItem1_1));
        assertEquals("122 bpm Average heart rate", item(ride, R.id.tvDesItem1_2, R.id.tv_sport_detail_calorie, R.id.tvUnitItem1_2));
        // The separate average-heart-rate item is hidden, because heart rate has moved into item
        // 1_2.
        assertFalse(ride.findViewById(R.id.llItemAvgHr).isShown());
    }

    @Test
    public void historyGroupsFiltersOpensAndDeletes() {
        DbCfgUtil.getDbCfgUtil().getLiteOrm().delete(WhereBuilder.create(SportDataTable.class));
        // November and December fall in different months, so there are 4 items: headers at 0 and 2
        // and rows at 1 and 3, newest first. Row 1 is December's dataType 1 row of 5000, and row 3
        // is November's dataType 0 row of 2500.
        workout("2026-11-03 07:00:00", 0, 0, 2500);
        workout("2026-12-05 08:00:00", 1, 4, 5000);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SportHistoryListActivity.class).putExtra("sportSelectIndex", 1);
        SportHistoryListActivity activity = kit.open(SportHistoryListActivity.class, open);
        SwipeRecyclerView list = activity.findViewById(R.id.swipeRecyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, list.getAdapter().getItemCount());
        // The icons of both month headers are in the selected state.
        assertTrue(row(list, 0).findViewById(pack.common.cy.R.id.train_item_parent_state_iv).isSelected());
        assertTrue(row(list, 2).findViewById(pack.common.cy.R.id.train_item_parent_state_iv).isSelected());

        // 筛选骑行：没有记录
        activity.findViewById(R.id.ll_drop).performClick();
        RecyclerView types = activity.findViewById(R.id.recycle_sport_type);
        // Type row 4 leaves the list empty; row 1 then restores both records before the taps
        // below.
        row(types, 4).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_not_data).getVisibility());
        activity.findViewById(R.id.ll_drop).performClick();
        row(types, 1).performClick();

        content(row(list, 1)).performClick();
        Intent device = shadowOf(activity).getNextStartedActivity();
        assertEquals(SportHistoryDetailDeviceActivity.class.getName(), device.getComponent().getClassName());
        // The dataType 1 row opens the device detail, which shows 5000 as 5.00.
        assertEquals("5.00", text(kit.open(SportHistoryDetailDeviceActivity.class, device), R.id.tv_sport_detail_distance));
        // The flag is false only for this tap, so the dataType 0 row opens the Google detail. It
        // is set back at once because MapFlag is static and other tests expect Gaode.
        MapFlag.isUseGaodeo = false;
        content(row(list, 3)).performClick();
        MapFlag.isUseGaodeo = true;
        Intent google = shadowOf(activity).getNextStartedActivity();
        assertEquals(SportHistoryDetailGoogleActivity.class.getName(), google.getComponent().getClassName());
        assertEquals("2.50", text(kit.open(SportHistoryDetailGoogleActivity.class, google), R.id.tv_sport_detail_distance));

        // 左滑删除 11 月的那次：整个月份分组也没了
        OnItemMenuClickListener menu = ReflectionHelpers.getField(list, "mOnItemMenuClickListener");
        menu.onItemClick(null, 3);
        ShadowDialog.getLatestDialog().findViewById(pack.common.cy.R.id.confirm_btn_sure).performClick();
        // Once deletion is confirmed, November's header goes with its only row, leaving 2 items
        // and one row in the database.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(1, SportServiceImpl.getInstance().getAllDataByDesc("0", 1).size());
    }
}
