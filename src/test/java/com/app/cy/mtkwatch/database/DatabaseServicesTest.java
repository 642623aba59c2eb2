/*
 * Saves rows through the step, sleep, heart rate, blood oxygen, temperature, blood pressure and
 * sport service singletons into the LiteOrm database set up by DbCfgUtil. It then reads them back
 * by day, range, week or month, and year, and checks sums, averages and deletes. The builder
 * helpers fill each table's uid, date string, timestamp in seconds and a dataId made from the
 * date, uid and type; the step test shows that saving again with an existing dataId replaces the
 * row. Each test also saves rows under a second uid to show that reads and deletes stay within one
 * user, and expected averages drop their fractions.
 */
package com.app.cy.mtkwatch.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.app.cy.common.ble.DbDataUtils;
import com.app.cy.common.sp.SpMap;
import com.app.cy.common.utils.UserUtil;
import com.app.cy.mtkwatch.database.blood.BloodDataTable;
import com.app.cy.mtkwatch.database.blood.BloodServiceImpl;
import com.app.cy.mtkwatch.database.countMaxAvgMin.BLoodMaxAvgMinBean;
import com.app.cy.mtkwatch.database.countMaxAvgMin.MaxAvgMinByFloatBean;
import com.app.cy.mtkwatch.database.countMaxAvgMin.MaxAvgMinByIntBean;
import com.app.cy.mtkwatch.database.hr.HrDataTable;
import com.app.cy.mtkwatch.database.hr.HrServiceImpl;
import com.app.cy.mtkwatch.database.ox.OxDataTable;
import com.app.cy.mtkwatch.database.ox.OxServiceImpl;
import com.app.cy.mtkwatch.database.sleep.SleepDataTable;
import com.app.cy.mtkwatch.database.sleep.SleepServiceImpl;
import com.app.cy.mtkwatch.database.sleep.SleepTotalBean;
import com.app.cy.mtkwatch.database.sport.SportDataTable;
import com.app.cy.mtkwatch.database.sport.SportServiceImpl;
import com.app.cy.mtkwatch.database.step.StepDataTable;
import com.app.cy.mtkwatch.database.step.StepPartDataTable;
import com.app.cy.mtkwatch.database.step.StepPartServiceImpl;
import com.app.cy.mtkwatch.database.step.StepServiceImpl;
import com.app.cy.mtkwatch.database.temp.TempDataTable;
import com.app.cy.mtkwatch.database.temp.TempServiceImpl;
import com.litesuits.orm.db.assit.WhereBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import sdk.cy.part_data.data.wristband.timing.WristbandTimingData;
import sdk.cy.part_data.enums.wristband.WristbandHealthEnum;

/** Rows saved as DbDataUtils and the screens save them, read back as the history screens do. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseServicesTest {

    @Before
    public void setUp() {
        // Sets up the database that the service singletons read and write; it runs before every
        // test.
        DbCfgUtil.init(RuntimeEnvironment.getApplication());
    }

    private static long sec(String dateTime) throws Exception {
        // Parses in the JVM default time zone and divides by 1000, so rows store seconds since the
        // epoch, not milliseconds.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(dateTime).getTime() / 1000;
    }

    private static StepDataTable step(String uid, String day, int step) throws Exception {
        StepDataTable t = new StepDataTable();
        t.setUid(uid);
        t.setDateStr(day);
        t.setDate(sec(day + " 00:00"));
        t.setStep(step);
        // The dataId is the day plus the uid, so saving the same day for the same uid again
        // produces the same id; the second save of 2024-03-05 below relies on this.
        t.setDataId(day + "_" + uid);
        return t;
    }

    @Test
    public void stepsByDayRangeMonthAndTotals() throws Exception {
        StepServiceImpl steps = StepServiceImpl.getInstance();
        steps.saveData(Arrays.asList(step("st", "2024-03-04", 1000), step("st", "2024-03-05", 2000),
                step("st", "2024-04-01", 4000), step("st2", "2024-03-05", 9000)));
        // This row has the same dataId as the 2000-step row, so it replaces it: findLast reports
        // 2500 and the range still holds three rows for st.
        steps.saveData(step("st", "2024-03-05", 2500));
        assertEquals(2500, steps.findLast("st", "2024-03-05").getStep());
        assertEquals(3, steps.findDataByRange("st", "2024-03-01", "2024-04-30").size());
        // 3500 is 1000 + 2500 for March. st2's 9000 on the same day is not counted, and April's
        // 4000 falls outside the range.
        assertEquals(3500, steps.stepTotalBean("st", "2024-03-01", "2024-03-31").getTotalStep());
        // 1750 is 3500 divided by the two March days that have rows, not by the 31 days of the
        // month.
        assertEquals(1750, steps.stepAvgBean("st", "2024-03-01", "2024-03-31").getTotalStep());
        // One row per month with steps, oldest first: March sums to 3500 and April holds 4000.
        List<StepDataTable> months = steps.findDataByYear("st", "2024-01-01", "2024-12-31");
        assertEquals("2024-03", months.get(0).getDateStr());
        assertEquals(3500, months.get(0).getStep());
        assertEquals(4000, months.get(1).getStep());

        steps.deleteDayData("st", "2024-03-05");
        assertNull(steps.findLast("st", "2024-03-05"));
        // Only 2024-03-04 and 2024-04-01 remain for st, while st2's row on the deleted day is
        // kept.
        assertEquals(2, steps.findDataByRange("st", "2024-03-01", "2024-04-30").size());
        assertEquals(9000, steps.findLast("st2", "2024-03-05").getStep());

        // Per-day JSON is stored as given and found by uid and day; a lookup for another uid on
        // the same day returns null.
        StepPartDataTable part = new StepPartDataTable();
        part.setUid("st");
        part.setDateStr("2024-03-04");
        part.setDataId("2024-03-04_st");
        part.setJson("[{\"step\":12}]");
        StepPartServiceImpl.getInstance().saveData(part);
        assertEquals("[{\"step\":12}]", StepPartServiceImpl.getInstance().findStepData("st", "2024-03-04").getJson());
        assertNull(StepPartServiceImpl.getInstance().findStepData("st2", "2024-03-04"));
    }

    private static SleepDataTable sleep(String uid, String day, int type, int deep, int light, int awake) throws Exception {
        SleepDataTable t = new SleepDataTable();
        t.setUid(uid);
        t.setDateStr(day);
        t.setDate(sec(day + " 07:00"));
        t.setSleepDataType(type);
        t.setTotalDeep(deep);
        t.setTotalLight(light);
        t.setTotalAwake(awake);
        // The sleep type is part of the dataId, so a night and a nap on the same day are two
        // separate rows.
        t.setDataId(day + "_" + uid + "_" + type);
        return t;
    }

    @Test
    public void sleepNightsNapsTotalsAndDayDelete() throws Exception {
        SleepServiceImpl sleep = SleepServiceImpl.getInstance();
        sleep.saveData(Arrays.asList(sleep("sl", "2024-03-04", 0, 100, 200, 10), sleep("sl", "2024-03-05", 0, 120, 180, 20),
                sleep("sl", "2024-03-05", 1, 0, 30, 0), sleep("sl", "2024-03-06", 0, 0, 0, 0), sleep("sl2", "2024-03-05", 0, 300, 300, 0)));
        // Only two nights count. The all-zero night of 2024-03-06 is left out, and the type 1 row
        // is returned by the nap query instead.
        assertEquals(2, sleep.findDataByRangeWithNight("sl", "2024-03-01", "2024-03-31").size());
        assertEquals(1, sleep.findDataByRangeWithNap("sl", "2024-03-01", "2024-03-31").size());
        SleepTotalBean total = sleep.sleepTotalBean("sl", "2024-03-04", "2024-03-05");
        // Totals include the nap: deep 100 + 120 + 0 = 220, light 200 + 180 + 30 = 410, awake 10 +
        // 20 + 0 = 30.
        assertEquals(220, total.getDeep());
        assertEquals(410, total.getLight());
        assertEquals(30, total.getAwake());
        // 136 is 410 over the three rows of the two days (two nights and the nap), with the
        // fraction dropped from 136.67.
        assertEquals(136, sleep.sleepAvgBean("sl", "2024-03-04", "2024-03-05").getLight());
        // March deep is (100 + 120 + 0) / 2 = 110. Dividing by the three March rows that have
        // sleep would give 73.
        assertEquals(110, sleep.findDataByYear("sl", "2024-01-01", "2024-12-31").get(0).getTotalDeep());

        // Removes both the night and the nap of that day, for sl only.
        sleep.deleteDayData("sl", "2024-03-05");
        assertTrue(sleep.findDataByDayWithNight("sl", "2024-03-05").isEmpty());
        assertTrue(sleep.findDataByDayWithNap("sl", "2024-03-05").isEmpty());
        // findDataByDay returns a single row; the night of 2024-03-04 and sl2's night of
        // 2024-03-05 are untouched.
        assertEquals(100, sleep.findDataByDay("sl", "2024-03-04").getTotalDeep());
        assertEquals(300, sleep.findDataByDay("sl2", "2024-03-05").getTotalDeep());
    }

    private static HrDataTable hr(String uid, String time, int type, String number) throws Exception {
        HrDataTable t = new HrDataTable();
        t.setUid(uid);
        t.setDateTimeStr(time);
        t.setDate(sec(time));
        t.setType(type);
        t.setNumber(number);
        t.setDataId(time + "_" + uid + "_" + type);
        return t;
    }

    @Test
    public void heartRateByDayRangeWeekAndTimingDelete() throws Exception {
        HrServiceImpl hrs = HrServiceImpl.getInstance();
        // For hr: 60 and 80 on 03-04; on 03-05, a reading of 90, a zero reading and a type 0
        // reading of 100.
        hrs.save(Arrays.asList(hr("hr", "2024-03-04 08:00", 1, "60"), hr("hr", "2024-03-04 09:00", 1, "80"),
                hr("hr", "2024-03-05 08:00", 1, "90"), hr("hr", "2024-03-05 08:30", 1, "0"),
                hr("hr", "2024-03-05 10:00", 0, "100"), hr("hr2", "2024-03-04 08:00", 1, "150")));
        // A day read returns all three rows of 2024-03-05, including the zero and the type 0 one.
        assertEquals(3, hrs.getData("hr", "2024-03-05").size());
        // The range query returns only four of the five rows in the two days, so it filters where
        // the day read does not.
        assertEquals(4, hrs.findDataByRange("hr", "2024-03-04", "2024-03-05").size());
        List<HrDataTable> days = hrs.findDataByWeekAndMonth("hr", "2024-03-04", "2024-03-10");
        // The daily average for 03-04 is (60 + 80) / 2 = 70. The 90 for 03-05 shows that both the
        // zero and the type 0 reading of 100 are left out.
        assertEquals(70f, Float.parseFloat(days.get(0).getNumber()), 0);
        assertEquals(90f, Float.parseFloat(days.get(1).getNumber()), 0);
        MaxAvgMinByIntBean stats = hrs.getMaxMinAvg("hr", "2024-03-04", "2024-03-10");
        assertEquals(90, stats.getMax());
        // 76 is (60 + 80 + 90) / 3 = 76.67 with the fraction dropped; max and min likewise skip
        // the zero and the 100.
        assertEquals(76, stats.getAvg());
        assertEquals(60, stats.getMin());
        // The newest row comes first, which here is the type 0 reading of 100 at 10:00.
        assertEquals("100", hrs.findLast7Data("hr").get(0).getNumber());

        // Removes only the type 1 rows of the day, so findLast afterwards finds the type 0 row.
        hrs.deleteTimingDayData("hr", "2024-03-05");
        assertEquals(0, hrs.findLast("hr", "2024-03-05").getType());
        // Removes every row of the day regardless of type, for hr only.
        hrs.deleteDayData("hr", "2024-03-04");
        assertTrue(hrs.getData("hr", "2024-03-04").isEmpty());
        assertEquals("150", hrs.getData("hr2", "2024-03-04").get(0).getNumber());
    }

    @Test
    public void bloodOxygenCountsZerosInDailyAverages() throws Exception {
        OxServiceImpl oxs = OxServiceImpl.getInstance();
        OxDataTable[] rows = new OxDataTable[3];
        String[][] values = {{"ox", "2024-03-04 08:00", "96"}, {"ox", "2024-03-04 09:00", "0"}, {"ox2", "2024-03-04 08:00", "90"}};
        for (int i = 0; i < rows.length; i++) {
            rows[i] = new OxDataTable();
            rows[i].setUid(values[i][0]);
            rows[i].setDateTimeStr(values[i][1]);
            rows[i].setDate(sec(values[i][1]));
            rows[i].setType(1);
            rows[i].setNumber(values[i][2]);
            rows[i].setDataId(values[i][1] + "_" + values[i][0] + "_1");
        }
        // ox has readings of 96 and 0 on 2024-03-04; ox2 has 90.
        oxs.save(Arrays.asList(rows));
        assertEquals(2, oxs.findDataByRange("ox", "2024-03-04", "2024-03-04").size());
        // 48 = (96 + 0) / 2, so the daily average counts the zero reading that the range read also
        // returned.
        assertEquals(48f, Float.parseFloat(oxs.findDataByWeekAndMonth("ox", "2024-03-01", "2024-03-31").get(0).getNumber()), 0);
        MaxAvgMinByIntBean stats = oxs.getMaxMinAvg("ox", "2024-03-01", "2024-03-31");
        // The statistics drop the zero: 96 is the only reading left, so min and avg are both 96.
        assertEquals(96, stats.getMin());
        assertEquals(96, stats.getAvg());
        oxs.deleteDayData("ox", "2024-03-04");
        assertTrue(oxs.getData("ox", "2024-03-04").isEmpty());
        assertEquals(1, oxs.getData("ox2", "2024-03-04").size());
    }

    @Test
    public void temperatureKeepsFractions() throws Exception {
        TempServiceImpl temps = TempServiceImpl.getInstance();
        String[] times = {"2024-03-04 08:00", "2024-03-05 08:00", "2024-03-05 09:00"};
        String[] numbers = {"36.2", "36.5", "37.1"};
        for (int i = 0; i < times.length; i++) {
            TempDataTable t = new TempDataTable();
            t.setUid("tp");
            t.setDateTimeStr(times[i]);
            t.setDate(sec(times[i]));
            t.setType(1);
            t.setNumber(numbers[i]);
            t.setDataId(times[i] + "_tp_1");
            // Saved one row per call through saveData, unlike the list saves used for the other
            // services.
            temps.saveData(t);
        }
        // Of the two readings on 2024-03-05, this returns the 08:00 one, 36.5, not the later 37.1.
        assertEquals("36.5", temps.findTempData("tp", "2024-03-05").getNumber());
        // The second March day with readings averages (36.5 + 37.1) / 2 = 36.8, kept as a
        // fraction.
        assertEquals(36.8f, Float.parseFloat(temps.findDataByWeekAndMonth("tp", "2024-03-01", "2024-03-31").get(1).getNumber()), 0.01);
        MaxAvgMinByFloatBean stats = temps.getMaxMinAvg("tp", "2024-03-01", "2024-03-31");
        assertEquals(37.1f, stats.getMax(), 0.01);
        // (36.2 + 36.5 + 37.1) / 3 = 36.6; max and min come straight from the three readings.
        assertEquals(36.6f, stats.getAvg(), 0.01);
        assertEquals(36.2f, stats.getMin(), 0.01);
        // Both rows of 2024-03-05 are type 1, so the day is emptied and only 36.2 remains in
        // March.
        temps.deleteTimingDayData("tp", "2024-03-05");
        assertEquals(1, temps.findDataByRange("tp", "2024-03-01", "2024-03-31").size());
        // No rows were saved for tp2, so findLast gives null rather than an empty row.
        assertNull(temps.findLast("tp2", "2024-03-04"));
    }

    private static BloodDataTable bp(String uid, String time, int type, String h, String l) throws Exception {
        BloodDataTable t = new BloodDataTable();
        t.setUid(uid);
        t.setDateTimeStr(time);
        t.setDate(sec(time));
        t.setType(type);
        t.setBpH(h);
        t.setBpL(l);
        t.setDataId(time + "_" + uid + "_" + type);
        return t;
    }

    @Test
    public void bloodPressureHighAndLowLines() throws Exception {
        BloodServiceImpl bps = BloodServiceImpl.getInstance();
        // Same shape as the heart rate data: two days of type 1 readings, a 0/0 reading, a later
        // type 0 reading, and one row for bp2.
        bps.save(Arrays.asList(bp("bp", "2024-03-04 08:00", 1, "110", "70"), bp("bp", "2024-03-04 09:00", 1, "120", "80"),
                bp("bp", "2024-03-05 08:00", 1, "130", "90"), bp("bp", "2024-03-05 09:00", 1, "0", "0"),
                bp("bp", "2024-03-05 10:00", 0, "140", "95"), bp("bp2", "2024-03-04 08:00", 1, "150", "99")));
        assertEquals(4, bps.findDataByRange("bp", "2024-03-04", "2024-03-05").size());
        List<BloodDataTable> days = bps.findDataByWeekAndMonth("bp", "2024-03-04", "2024-03-10");
        // One row per day that has readings within the week, 03-04 and 03-05.
        assertEquals(2, days.size());
        // The two lines are averaged separately: (110 + 120) / 2 = 115 high and (70 + 80) / 2 = 75
        // low.
        assertEquals(115f, Float.parseFloat(days.get(0).getBpH()), 0);
        assertEquals(75f, Float.parseFloat(days.get(0).getBpL()), 0);
        BLoodMaxAvgMinBean stats = bps.getMaxMinAvg("bp", "2024-03-04", "2024-03-10");
        // The stats skip the 0/0 and type 0 rows. High readings 110, 120 and 130 give max 130 and
        // avg 120; low readings 70, 80 and 90 give min 70 and avg 80.
        assertEquals(130, stats.getMaxH());
        assertEquals(70, stats.getMinL());
        assertEquals(120, stats.getAvgH());
        assertEquals(80, stats.getAvgL());
        // Newest first: the type 0 reading at 10:00 on 03-05.
        assertEquals("140", bps.findLast7Data("bp").get(0).getBpH());

        // Drops the day's type 1 rows and keeps the type 0 one.
        bps.deleteTimingDayData("bp", "2024-03-05");
        assertEquals(0, bps.findLast("bp", "2024-03-05").getType());
        bps.deleteDayData("bp", "2024-03-04");
        // With the whole day gone, findLast returns null, while bp2 keeps its row.
        assertNull(bps.findLast("bp", "2024-03-04"));
        assertEquals("150", bps.findLast("bp2", "2024-03-04").getBpH());

        // a day the watch reports without heart rate clears the rows derived from it, not a measured one
        SpMap.setFitWinnerDev(true);
        // Saved under UserUtil.getUid(), the uid the later findLast reads with. These are a type 0
        // and a type 1 reading on 2024-03-06.
        bps.save(Arrays.asList(bp(UserUtil.getUid(), "2024-03-06 08:00", 0, "125", "85"), bp(UserUtil.getUid(), "2024-03-06 09:00", 1, "120", "80")));
        // A timing record that carries only the day and the HR kind, with no parts added.
        WristbandTimingData noHeartRate = new WristbandTimingData();
        noHeartRate.setDate("2024-03-06");
        noHeartRate.setWristbandHealthEnum(WristbandHealthEnum.HR);
        DbDataUtils.codeTimingData(noHeartRate);
        // The flag is set back before the check, so later tests run with it off.
        SpMap.setFitWinnerDev(false);
        // Only the type 0 reading of 125 is left, so the type 1 row was the one cleared.
        assertEquals("125", bps.findLast(UserUtil.getUid(), "2024-03-06").getBpH());
    }

    private static SportDataTable sport(String uid, String time, int dataType, int sportType, int distance) throws Exception {
        SportDataTable t = new SportDataTable();
        t.setUid(uid);
        // Seconds are appended to the date string, giving yyyy-MM-dd HH:mm:ss, and the dataId is
        // built from it together with the uid, sport type and data type.
        t.setDate(time + ":00");
        t.setStartTime(sec(time));
        t.setDataType(dataType);
        t.setSportType(sportType);
        t.setDistance(distance);
        t.setDataId(t.getDate() + "_" + uid + "_" + sportType + "_" + dataType);
        return t;
    }

    @Test
    public void sportHistoryTotalsAndDayDelete() throws Exception {
        SportServiceImpl sports = SportServiceImpl.getInstance();
        // the history lists every user's rows (one user an install): other tests' go first
        DbCfgUtil.getDbCfgUtil().getLiteOrm().delete(WhereBuilder.create(SportDataTable.class));
        // A run of 1000 with a two-point track, stored as a JSON array of coordinate pairs.
        SportDataTable run = sport("sp", "2024-03-04 08:00", 0, 0, 1000);
        run.setLocations("[[22.5,113.9],[22.6,113.8]]");
        assertTrue(sports.save(run));
        sports.save(Arrays.asList(sport("sp", "2024-03-05 08:00", 1, 1, 500)));
        // Rows come newest first, so index 1 is the 2024-03-04 run, whose track text comes back
        // through getLatLngList.
        assertTrue(sports.getAllDataByDesc("sp", 0).get(1).getLatLngList().contains("113.8"));
        assertEquals(2, sports.getAllDataByDesc("sp", 1).size());
        // 1500 = 1000 + 500, over both rows of sp.
        assertEquals(1500f, sports.totalDistance("sp", 0), 0);
        assertEquals(2, sports.getTrainHistoryGroupBeanList("sp").size());
        assertNotNull(sports.findThisDeviceSportData("sp", sec("2024-03-05 08:00"), 1, false));

        // Only the 2024-03-04 run remains.
        sports.deleteDayData("sp", "2024-03-05");
        assertEquals(1, sports.getAllDataByDesc("sp", 0).size());
        // another user's run is not in this user's total
        sports.save(sport("other", "2024-03-06 08:00", 0, 0, 700));
        assertEquals(1000f, sports.totalDistance("sp", 0), 0);
    }
}
