/*
 * Exercises the Health tab against a StandInWatch that holds the same data on each of seven days,
 * so day, week and month views all show the same figures. setUp fills the watch and registers an
 * observer that records sync events. connectAndSync connects and requires the full sync to have
 * ended, and healthTab opens the main screen and finds the tab. The tests check the database,
 * today's summary, each history screen by span, and measuring, using card and measure to move from
 * the tab to a history screen and then to a measure screen. tearDown removes today's measured rows
 * from the database, which is shared across the run.
 */
package com.app.cy.common.main.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testkit.ScreenKit.connect;
import static testkit.ScreenKit.idle;
import static testkit.ScreenKit.text;
import static testkit.ScreenKit.waitFor;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.cy.common.ble.BleHelper;
import com.app.cy.common.ble.SyncHelper;
import com.app.cy.common.main.MainActivity;
import com.app.cy.common.main.health.activity.bo.BOHistoryActivity;
import com.app.cy.common.main.health.activity.bo.BOMeasureActivity;
import com.app.cy.common.main.health.activity.bp.BPMeasureActivity;
import com.app.cy.common.main.health.activity.step.CalorieHistory;
import com.app.cy.common.main.health.activity.step.DistanceHistory;
import com.app.cy.common.main.health.activity.temp.TempHistoryActivity;
import com.app.cy.common.main.health.activity.temp.TempMeasureActivity;
import com.app.cy.common.main.health.activity.bp.BPHistoryActivity;
import com.app.cy.common.main.health.activity.hr.HRHistoryActivity;
import com.app.cy.common.main.health.activity.hr.HRMeasureActivity;
import com.app.cy.common.main.health.activity.sleep.SleepHistoryActivity;
import com.app.cy.common.main.health.activity.step.StepHistory;
import com.app.cy.common.utils.UserUtil;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.database.blood.BloodDataTable;
import com.app.cy.mtkwatch.database.blood.BloodServiceImpl;
import com.app.cy.mtkwatch.database.hr.HrServiceImpl;
import com.app.cy.mtkwatch.database.ox.OxServiceImpl;
import com.app.cy.mtkwatch.database.sleep.SleepDataTable;
import com.app.cy.mtkwatch.database.sleep.SleepServiceImpl;
import com.app.cy.mtkwatch.database.temp.TempServiceImpl;
import com.app.cy.mtkwatch.database.step.StepServiceImpl;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pack.common.cy.observer.ObjObserver;
import pack.common.cy.observer.ObjType;
import sdk.cy.part_data.utils.wristband.WristbandCRCUtil;
import sdk.cy.part_sdk.manager.core.WristbandUuid;
import sdk.cy.part_sdk.uuid.BtServiceCharacteristicUUID;
import sdk.cy.part_sdk.manager.core.BtManager;
import standin.StandInWatch;
import testkit.ScreenKit;

/** The Health tab against the stand-in watch: sync, today's summary and cards, history and measuring. */
@RunWith(RobolectricTestRunner.class)
public class HealthTest {
    private static final String MAC = "C0:FF:EE:00:00:08";
    @Rule
    public final ScreenKit kit = new ScreenKit();
    private StandInWatch watch;
    /**
     * Each ObjObserver event type seen, in arrival order. Tests clear it before a sync they want
     * to watch.
     */
    private final List<ObjType> events = new ArrayList<>();
    private final ObjObserver.ObjCallback observer = (type, o) -> events.add(type);

    @Before
    public void setUp() throws Exception {
        kit.server();
        watch = new StandInWatch(MAC, "CY-W08");
        // sleep, BP, BO, temperature, distance (sport record and calorie: bits clear); health records
        watch.function = new byte[]{0, 0x3E, 0, 0, 0x20};
        // Each day has 288 slots, so slot 24 falls at 02:00 and slot 12 at 01:00. Only these two
        // slots are set. That gives averages such as (60+80)/2 = 70 for heart rate and (365+371)/2
        // = 368 for temperature.
        int[] hr = new int[288], bo = new int[288], bp = new int[288], temp = new int[288];
        hr[12] = 60; hr[24] = 80;
        bo[12] = 96; bo[24] = 98;
        // Each value holds the high pressure in the upper byte and the low in the lower, so
        // 120<<8|80 is 120/80. The two readings average to 125/85.
        bp[12] = 120 << 8 | 80; bp[24] = 130 << 8 | 90;
        temp[12] = 365; temp[24] = 371;
        for (int day = 0; day < 7; day++) { // the same every day, so any range averages to it
            // The two records add up to 1000+500 = 1500 steps, 800+700 = 1500 for the 1.50
            // distance, and 40000+20000 for the 60 calories the tests assert.
            watch.steps.put(day, Arrays.asList(new int[]{36, 0, 800, 1000, 40000}, new int[]{40, 0, 700, 500, 20000}));
            // A night from 23:00 to 06:30, 7 h 30 min in all, which the sleep test reads back.
            watch.sleep.put(day, Arrays.asList(new int[]{0, 23, 0}, new int[]{2, 0, 0}, new int[]{1, 3, 0}, new int[]{3, 6, 0}, new int[]{4, 6, 30}));
            watch.timing.put(day, hr);
            // The kind goes in the upper byte and the day in the lower. So 1<<8|day, 2<<8|day and
            // 3<<8|day keep blood oxygen, blood pressure and temperature apart from heart rate,
            // which is keyed by the plain day.
            watch.timing.put(1 << 8 | day, bo);
            watch.timing.put(2 << 8 | day, bp);
            watch.timing.put(3 << 8 | day, temp);
        }
        // Registering before any connect means the sync in connectAndSync is recorded in events.
        ObjObserver.getInstance().registerCallback(observer);
    }

    @After
    public void tearDown() {
        // Clearing the observer's callback map drops the callback registered in setUp, so a later
        // test does not add to this test's list.
        ObjObserver.getInstance().objCallbackBooleanHashMap.clear();
        // what was measured today goes, so that today's last values are the watch's again
        HrServiceImpl.getInstance().deleteDayData(UserUtil.getUid(), today());
        BloodServiceImpl.getInstance().deleteDayData(UserUtil.getUid(), today());
    }

    /** Connects the watch; the app syncs everything on connecting. */
    private void connectAndSync() {
        connect(watch);
        // The assertion runs right after connect, so it passes only if the sync has already ended
        // by the time connect returns.
        assertTrue("sync ended", events.contains(ObjType.STOP_SYNC_ALL));
    }

    /** The main screen's first tab. */
    private HealthFragment healthTab() {
        MainActivity main = kit.open(MainActivity.class);
        idle();
        // The first HealthFragment among the attached fragments is returned. Having none is an
        // assertion error rather than a null result.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof HealthFragment) return (HealthFragment) f;
        throw new AssertionError("no Health tab");
    }

    private static String today() {
        // Locale.US keeps the yyyy-MM-dd digits fixed whatever the default locale is, so the
        // result matches the dates used as database keys.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    @Test
    public void connectingSyncsTheWatchIntoTheDatabaseAndPullToRefreshSyncsAgain() throws Exception {
        // the watch keeps sleep detail (function byte 2, 0x20); yesterday it holds a night and a nap
        watch.function[2] = 0x20;
        watch.sleep.clear();
        // Yesterday holds a night that starts at 23:00 and a nap that starts at 13:00. The rows
        // expected below are part 1 at hour 23 of type 0, and part 2 at hour 13 of type 1.
        watch.sleep.put(1, Arrays.asList(new int[]{0, 23, 0}, new int[]{2, 1, 0}, new int[]{4, 6, 0}, new int[]{0, 13, 0}, new int[]{1, 13, 40}, new int[]{14, 14, 0}));
        HealthFragment tab = healthTab();
        connectAndSync();
        String uid = UserUtil.getUid();
        // Today's two records of 1000 and 500 steps give 1500. The seven synced days give seven
        // rows in the range from 2000-01-01 to today.
        assertEquals(1500, StepServiceImpl.getInstance().findTodayStepData(uid).getStep());
        assertEquals(7, StepServiceImpl.getInstance().findDataByRange(uid, "2000-01-01", today()).size());
        // The two heart-rate values give (60 + 80) / 2 = 70.
        assertEquals(70, HrServiceImpl.getInstance().getMaxMinAvg(uid, today(), today()).getAvg());
        assertFalse(BleHelper.getInstance().isSyncDataIng());
        String yesterday = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() - 86400000L));
        List<String> segments = new ArrayList<>();
        for (SleepDataTable row : SleepServiceImpl.getInstance().findDataByRange(uid, yesterday, yesterday)) {
            segments.add(row.getPartIndex() + " " + row.getStartSleepHour() + " " + row.getSleepDataType());
        }
        assertTrue(segments.toString(), segments.containsAll(Arrays.asList("1 23 0", "2 13 1")));
        SleepServiceImpl.getInstance().deleteDayData(uid, yesterday); // the database is shared by the run's tests

        // a fresh bind: the Mine tab shows the watch's factory goals
        ((ViewGroup) tab.getActivity().findViewById(R.id.tabbar)).getChildAt(3).performClick();
        idle();
        assertEquals("8000 steps/300Kcal", text(tab.getActivity(), R.id.tv_mine_target));

        SwipeRefreshLayout refresh = tab.getView().findViewById(R.id.refresh_ll);
        // SwipeRefreshLayout keeps its listener in the private mListener field, so reflection
        // reads it. Calling onRefresh directly then stands for a pull gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        events.clear();
        // The spinner is switched on first, so the later check proves that the finished sync
        // turned it off.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // A sync of its own must start and stop after the refresh, as the cleared event list
        // shows.
        waitFor(() -> events.contains(ObjType.STOP_SYNC_ALL));
        assertTrue(events.contains(ObjType.START_SYNC_ALL));
        assertFalse("the spinner ends", refresh.isRefreshing());
    }

    @Test
    public void todayShowsStepsGoalDistanceAndTheCards() {
        HealthFragment tab = healthTab();
        connectAndSync();
        View v = tab.getView();
        assertEquals("1500", text(v.findViewById(R.id.tv_today_step)));
        assertTrue(text(v.findViewById(R.id.tv_today_target)).contains("8000"));
        // 1500 of 8000 steps is 18.75%, and it is shown as 18%, so the value is cut down rather
        // than rounded.
        assertEquals("18%", text(v.findViewById(R.id.tv_today_complete)));
        assertTrue(text(v.findViewById(pack.common.cy.R.id.tv_today_distance)).startsWith("1.50"));
        RecyclerView cards = v.findViewById(R.id.rcy_cardView);
        // The card list is measured and laid out by hand so that its rows, and the text views
        // inside them, exist for the lookups below.
        cards.measure(0, 0);
        cards.layout(0, 0, 1080, 4000);
        // today's last timed values, at 02:00
        assertEquals("80", text(v.findViewById(pack.common.cy.R.id.tv_today_last_hr)));
        assertEquals("130/90", text(v.findViewById(pack.common.cy.R.id.tv_today_last_bp)));
        assertEquals("60", text(v.findViewById(pack.common.cy.R.id.tv_today_calorie)));
        assertEquals("300Kcal", text(v.findViewById(pack.common.cy.R.id.tv_target_calorie))); // the watch's factory goal
    }

    /** Picks the day (0), week (1) or month (2) tab of a history screen. */
    private static void tab(Activity a, int index) {
        ((ViewGroup) a.findViewById(R.id.npDateTypeSelectView)).getChildAt(index * 2).performClick();
        idle();
    }

    /** Moves the date chooser back by the given number of spans. */
    private static void back(Activity a, int spans) {
        // Child 0 of the chooser steps back. The data covers only days 0 to 6, so ten steps reach
        // a span with no data.
        for (int i = 0; i < spans; i++) ((ViewGroup) a.findViewById(R.id.npDateChooseView)).getChildAt(0).performClick();
        idle();
    }

    @Test
    public void stepCalorieAndDistanceHistoryByDayWeekAndMonth() {
        HealthFragment tab = healthTab();
        connectAndSync();
        tab.getView().findViewById(R.id.item_step).performClick();
        StepHistory steps = kit.next(tab.getActivity(), StepHistory.class);
        idle();
        // Day, week and month show the same figures because every synced day is identical.
        for (int type = 0; type < 3; type++) {
            tab(steps, type);
            assertEquals("1500", text(steps, R.id.tv_step_value_2));
            assertEquals("60.00", text(steps, R.id.tv_step_value_1));
            assertEquals("1.50", text(steps, R.id.tv_step_value_3));
        }
        // This screen is opened directly rather than from the tab, since only its shown value is
        // checked.
        CalorieHistory calorie = kit.open(CalorieHistory.class);
        idle();
        assertEquals("60", text(calorie, R.id.tv_calorie_value));
        DistanceHistory distance = kit.open(DistanceHistory.class);
        idle();
        tab(distance, 2);
        assertEquals("1.50", text(distance, R.id.tv_distance_value));
    }

    /** Clicks the card of the given position and opens the history screen it starts. */
    private <T extends Activity> T card(HealthFragment tab, int position, Class<T> type) {
        RecyclerView cards = tab.getView().findViewById(R.id.rcy_cardView);
        // Exact 1080x6000 measure specs make the list lay out cards up to position 7, so
        // findViewHolderForAdapterPosition finds the card asked for.
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 6000);
        cards.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.card_layout).performClick();
        T screen = kit.next(tab.getActivity(), type);
        idle();
        return screen;
    }

    /** Starts a measurement on the measure screen the history screen opens, and lets it run out. */
    private <T extends Activity> T measure(Activity history, Class<T> type, int seconds) {
        history.findViewById(pack.common.cy.R.id.btn_measure).performClick();
        T screen = kit.next(history, type);
        idle();
        screen.findViewById(pack.common.cy.R.id.btn_measure).performClick();
        // Idling the main looper for the given seconds lets the measurement run out. Callers pass
        // 61, or 11 for blood pressure, whose reading shows 10 s after it arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        return screen;
    }

    @Test
    public void heartRateHistoryAndMeasuring() {
        HealthFragment tab = healthTab();
        connectAndSync();
        HRHistoryActivity history = card(tab, 2, HRHistoryActivity.class); // sport, calorie, then heart rate
        for (int type = 0; type < 3; type++) {
            tab(history, type);
            // The average, maximum and minimum of 60 and 80.
            assertEquals("70", text(history, R.id.tv_hr_value_1));
            assertEquals("80", text(history, R.id.tv_hr_value_2));
            assertEquals("60", text(history, R.id.tv_hr_value_3));
        }
        watch.hr = 75;
        HRMeasureActivity screen = measure(history, HRMeasureActivity.class, 61);
        assertEquals("75", text(screen, pack.common.cy.R.id.tv_measure_value));
        // The measured 75 becomes the newest stored heart-rate row.
        assertEquals("75", HrServiceImpl.getInstance().findLast7Data(UserUtil.getUid()).get(0).getNumber());
    }

    @Test
    public void bloodOxygenHistoryAndMeasuring() {
        HealthFragment tab = healthTab();
        connectAndSync();
        BOHistoryActivity history = card(tab, 3, BOHistoryActivity.class);
        tab(history, 1);
        // (96+98)/2 = 97, with a maximum of 98 and a minimum of 96.
        assertEquals("97", text(history, R.id.tv_bo_value_1));
        assertEquals("98", text(history, R.id.tv_bo_value_2));
        assertEquals("96", text(history, R.id.tv_bo_value_3));
        watch.bo = 95;
        measure(history, BOMeasureActivity.class, 61);
        assertEquals("95", OxServiceImpl.getInstance().findLast7Data(UserUtil.getUid()).get(0).getNumber());
    }

    @Test
    public void bloodPressureHistoryAndMeasuring() {
        HealthFragment tab = healthTab();
        connectAndSync();
        BPHistoryActivity history = card(tab, 5, BPHistoryActivity.class);
        tab(history, 2);
        // (120+130)/2 = 125 and (80+90)/2 = 85.
        assertEquals("125", text(history, R.id.tv_bp_h_value));
        assertEquals("85", text(history, R.id.tv_bp_l_value));
        watch.bpHigh = 118;
        watch.bpLow = 76;
        BPMeasureActivity screen = measure(history, BPMeasureActivity.class, 11); // the reading shows 10 s after it came
        assertEquals("118/76", text(screen, pack.common.cy.R.id.tv_measure_value));
        BloodDataTable saved = BloodServiceImpl.getInstance().findLast7Data(UserUtil.getUid()).get(0);
        assertEquals("118/76", saved.getBpH() + "/" + saved.getBpL());
    }

    @Test
    public void temperatureHistoryAndMeasuring() {
        HealthFragment tab = healthTab();
        connectAndSync();
        TempHistoryActivity history = card(tab, 7, TempHistoryActivity.class);
        // The values are in tenths of a degree: 365 and 371 average to 368, which shows as 36.8.
        assertEquals("36.8", text(history, R.id.tv_temp_avg));
        assertEquals("37.1", text(history, R.id.tv_temp_max));
        assertEquals("36.5", text(history, R.id.tv_temp_min));
        watch.temp = 368;
        measure(history, TempMeasureActivity.class, 61);
        assertEquals("36.8", TempServiceImpl.getInstance().findLast7Data(UserUtil.getUid()).get(0).getNumber());
    }

    @Test
    public void sleepHistoryByDayWeekAndMonth() {
        HealthFragment tab = healthTab();
        connectAndSync();
        SleepHistoryActivity history = card(tab, 4, SleepHistoryActivity.class);
        // 23:00 light, 00:00 deep, 03:00 light, 06:00 awake, 06:30 up
        assertEquals("07:30", text(history, R.id.tv_sleep_total_h) + ":" + text(history, R.id.tv_sleep_total_m));
        // Deep sleep from 00:00 to 03:00 is 3 h. Light sleep is 23:00 to 00:00 plus 03:00 to
        // 06:00, which makes 4 h. Awake from 06:00 to 06:30 is 30 min.
        assertEquals("03", text(history, R.id.tv_sleep_deep_h));
        assertEquals("04", text(history, R.id.tv_sleep_light_h));
        assertEquals("30", text(history, R.id.tv_sleep_awake_m));
        assertEquals("23:00", text(history, R.id.tv_day_start_time));
        for (int type = 1; type < 3; type++) {
            tab(history, type);
            // Seven identical 7.5 h nights show 07 in the average hours field.
            assertEquals("07", text(history, R.id.tv_avg_sleep_h));
        }
    }

    @Test
    public void aDayWithoutDataShowsNoData() {
        HealthFragment tab = healthTab();
        connectAndSync();
        SleepHistoryActivity sleep = card(tab, 4, SleepHistoryActivity.class);
        back(sleep, 10);
        // Ten spans back lies outside the seven days of data, so each screen shows its empty
        // state.
        assertEquals(View.VISIBLE, sleep.findViewById(R.id.tv_not_data).getVisibility());
        assertEquals("00", text(sleep, R.id.tv_sleep_total_h));
        HRHistoryActivity hr = kit.open(HRHistoryActivity.class);
        idle();
        back(hr, 10);
        assertEquals("0", text(hr, R.id.tv_hr_value_1));
        StepHistory steps = kit.open(StepHistory.class);
        idle();
        back(steps, 10);
        assertEquals("0", text(steps, R.id.tv_step_value_2));
    }

    private static byte[] frame(int... v) {
        // Builds a 16-byte packet with the given values from byte 0 and zeros after them. Byte 15
        // is set from WristbandCRCUtil.getCrc8, computed over the array while that byte is still
        // zero.
        byte[] f = new byte[16];
        for (int i = 0; i < v.length; i++) f[i] = (byte) v[i];
        f[15] = WristbandCRCUtil.getCrc8(f);
        return f;
    }

    @Test
    public void aStrayPacketBeforeTheFunctionReplyStillBuildsTheTaskList() {
        List<Integer> created = new ArrayList<>();
        // The callback records the size of each task list that SyncHelper builds. The test needs
        // exactly one list, built only once the function reply has come.
        SyncHelper.getInstance().setCallback(list -> created.add(list.size()));
        SyncHelper.getInstance().beforeSync();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150)); // the function list is asked for
        BtServiceCharacteristicUUID notify = new BtServiceCharacteristicUUID(WristbandUuid.getNormalServiceUUID(), WristbandUuid.getNormalNotifyUUID());
        // A 0x03 packet that arrives first must not build the task list.
        BtManager.getInstance().simulateData(notify, frame(0x03, 80));
        assertTrue(created.isEmpty());
        // The 0x6C packet is the function reply, and the list is built when it arrives.
        BtManager.getInstance().simulateData(notify, frame(0x6C, 0, 0x3E));
        assertEquals(1, created.size());
    }
}
