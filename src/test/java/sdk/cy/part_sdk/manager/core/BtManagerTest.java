package sdk.cy.part_sdk.manager.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.app.cy.common.ble.MyDeviceFilter;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import sdk.cy.part_bt.core.scan.BleScanner;
import sdk.cy.part_bt.core.scan.ScanListener;
import sdk.cy.part_bt.device.BleDevice;
import sdk.cy.part_data.ble.wristband.WristbandDataOpsType;
import sdk.cy.part_data.data.wristband.WristbandData;
import sdk.cy.part_data.data.wristband.battery.WristbandBattery;
import sdk.cy.part_data.data.wristband.datetime.WristbandTimestamp;
import sdk.cy.part_data.data.wristband.dayOrNo.WristbandDayOrNo;
import sdk.cy.part_data.data.wristband.lang.WristbandLang;
import sdk.cy.part_data.data.wristband.ota.WristbandOtaPushPara;
import sdk.cy.part_data.data.wristband.step.WristbandStepDetail;
import sdk.cy.part_data.data.wristband.target.WristbandTarget;
import sdk.cy.part_data.data.wristband.timeUnitUser.WristbandTimeUnitUser;
import sdk.cy.part_data.data.wristband.timeout.WristbandTimeout;
import sdk.cy.part_data.data.wristband.timing.WristbandTimingData;
import sdk.cy.part_data.data.wristband.timing.WristbandTimingReq;
import sdk.cy.part_data.enums.wristband.WristbandCommandEnum;
import sdk.cy.part_data.enums.wristband.WristbandHealthEnum;
import sdk.cy.part_data.enums.wristband.WristbandLangEnum;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_extra.utils.BtTimeUtils;
import sdk.cy.part_sdk.BtSDK;
import sdk.cy.part_sdk.callback.BtConnCallback;
import sdk.cy.part_sdk.callback.WristbandDataCallback;
import sdk.cy.part_sdk.callback.WristbandDataSyncCallback;
import sdk.cy.part_sdk.callback.WristbandDialOrWallPushCallback;
import sdk.cy.part_sdk.enums.BtConnState;
import sdk.cy.part_sdk.manager.command.CommandSendResult;
import sdk.cy.part_sdk.manager.command.WristbandCommandManager;
import sdk.cy.part_sdk.manager.syncOrDial.WristbandDataSyncHelper;
import sdk.cy.part_sdk.manager.syncOrDial.WristbandOtaHelper;
import sdk.cy.part_sdk.manager.task.WristbandTaskInfo;
import standin.StandInWatch;

@RunWith(RobolectricTestRunner.class)
public class BtManagerTest {
    private static final String MAC = "C0:FF:EE:00:00:01";
    private StandInWatch watch;
    private final List<BtConnState> states = new ArrayList<>();
    private final List<WristbandData> data = new ArrayList<>();

    private final BtConnCallback connCallback = new BtConnCallback() {
        @Override public void onConnState(BtConnState state) { states.add(state); }
        @Override public void notSupport() { }
    };

    private final WristbandDataCallback dataCallback = new WristbandDataCallback() {
        @Override public void onGetData(WristbandData d) { if (d != null) data.add(d); }
        @Override public void onTimeOut(WristbandTimeout timeout) { }
    };

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        CYLog.initLog("log", "cy", app);
        BtSDK.init(app);
        watch = new StandInWatch(MAC, "CY-W01").install();
        BtManager.getInstance().registerConnCallback(connCallback);
        BtManager.getInstance().registerWristbandCallback(dataCallback);
    }

    @After
    public void tearDown() {
        BtManager.getInstance().disConnectDevice();
        idle();
        BtManager.getInstance().unRegisterConnCallback(connCallback);
        BtManager.getInstance().unRegisterWristbandCallback(dataCallback);
    }

    /** Runs the main looper, moving the clock to each delayed task, until nothing is left. */
    private static void idle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 10000; i++) {
            looper.idle();
            if (looper.getNextScheduledTaskTime().equals(Duration.ZERO)) return;
            looper.runToNextTask();
        }
        throw new AssertionError("main looper never went idle");
    }

    private void connect() {
        BtManager.getInstance().bindDevice(new BleDevice(watch.name, MAC));
        BtManager.getInstance().connectDevice(MAC);
        idle();
    }

    private <T> T last(Class<T> type) {
        for (int i = data.size() - 1; i >= 0; i--) if (type.isInstance(data.get(i))) return type.cast(data.get(i));
        throw new AssertionError("no " + type.getSimpleName() + " in " + data);
    }

    @Test
    public void scanFindsTheWatchAndBindingByMacConnects() {
        List<BleDevice> found = new ArrayList<>();
        ScanListener listener = new ScanListener() {
            @Override public void onScan(BleDevice device) { found.add(device); }
            @Override public void onFailure(int errorCode) { }
        };
        BleScanner scanner = BleScanner.getInstance();
        scanner.registerScanListener(listener);
        scanner.setBleDeviceFilter(MyDeviceFilter.getInstance());
        scanner.startScan();
        scanner.stopScan();
        scanner.unRegisterScanListener(listener);
        assertEquals(1, found.size());
        assertEquals("CY-W01", found.get(0).getName());
        assertTrue(Arrays.equals(watch.advertisingBytes(), found.get(0).getScanBytes()));

        BtManager.getInstance().bindDevice(found.get(0));
        BtManager.getInstance().connectDevice(found.get(0).getMac());
        idle();
        assertEquals(BtConnState.CONNECTED, states.get(states.size() - 1));
        assertTrue(BtManager.getInstance().isBtConnected());
    }

    @Test
    public void aTargetWrittenIsReadBack() {
        connect();
        WristbandTarget target = new WristbandTarget();
        target.setStep(12000);
        target.setCalorie(450);
        target.setDistance(9);
        assertEquals(CommandSendResult.SUCCESSFUL, WristbandCommandManager.setTarget(target));
        idle();
        WristbandCommandManager.getTarget();
        idle();
        WristbandTarget read = last(WristbandTarget.class);
        assertEquals(12000, read.getStep());
        assertEquals(450, read.getCalorie());
        assertEquals(9, read.getDistance());
    }

    @Test
    public void theBaseSyncRunsToItsEndWithTheWatchsData() {
        watch.battery = 55;
        watch.steps.put(1, Arrays.asList(new int[]{32, 0, 700, 1000, 40}, new int[]{33, 200, 300, 500, 20}));
        int[] hr = new int[288];
        hr[100] = 88;
        watch.timing.put(0, hr);
        connect();
        // The app's own sync on connecting has run by now; count only this sync's data.
        data.clear();
        List<WristbandTaskInfo> tasks = baseTaskList();
        List<WristbandTaskInfo> timedOut = new ArrayList<>();
        boolean[] done = {false};
        WristbandDataSyncHelper.getInstance().with(tasks).startSync(new WristbandDataSyncCallback() {
            @Override public void onSuccess() { done[0] = true; }
            @Override public void onFailure() { }
            @Override public void onProgress(float progress) { }
            @Override public void onTaskData(boolean timeout, WristbandTaskInfo task, WristbandData d) { if (timeout) timedOut.add(task); }
        });
        idle();
        assertTrue(done[0]);
        assertEquals(0, timedOut.size());
        assertEquals(55, last(WristbandBattery.class).getBattery());
        int steps = 0;
        for (WristbandData d : data) if (d instanceof WristbandStepDetail) steps += ((WristbandStepDetail) d).getStepSum();
        assertEquals(1500, steps);
        int beats = 0;
        for (WristbandData d : data) {
            if (d instanceof WristbandTimingData && ((WristbandTimingData) d).getWristbandHealthEnum() == WristbandHealthEnum.HR
                    && ((WristbandTimingData) d).getWristbandTimingParts() != null) beats += ((WristbandTimingData) d).getWristbandTimingParts().size();
        }
        assertEquals(1, beats);
    }

    @Test
    public void aSyncWithNothingToSendEndsAtOnce() {
        boolean[] done = {false};
        WristbandDataSyncHelper.getInstance().with(Arrays.asList(new WristbandTaskInfo(WristbandCommandEnum.DEVICE_BATTERY)))
                .startSync(new WristbandDataSyncCallback() {
                    @Override public void onSuccess() { done[0] = true; }
                    @Override public void onFailure() { }
                    @Override public void onProgress(float progress) { }
                });
        assertTrue(done[0]);
    }

    @Test
    public void firmwarePushedByOtaReachesTheWatch() throws Exception {
        connect();
        File file = File.createTempFile("firmware", ".bin");
        byte[] firmware = new byte[3000];
        new Random(7).nextBytes(firmware);
        Files.write(file.toPath(), firmware);
        WristbandOtaPushPara para = new WristbandOtaPushPara();
        para.setFilePath(file.getPath());
        boolean[] done = {false};
        WristbandOtaHelper.getInstance().startPush(para, new WristbandDialOrWallPushCallback() {
            @Override public void onFailure(int transType, int errCode) { }
            @Override public void onSuccess() { done[0] = true; }
            @Override public void onProgress(float progress, int current, int total) { }
        });
        idle();
        assertTrue(done[0]);
        assertTrue(Arrays.equals(firmware, watch.files.get("ota")));
    }

    @Test
    public void theWatchDroppingTheLinkIsReported() {
        connect();
        watch.disconnect();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BtConnState.CONNEXCEPTION, states.get(states.size() - 1));
        assertFalse(BtManager.getInstance().isBtConnected());
    }

    /** The base sync list of the app (TaskUtils.createBaseTaskList), in its order. */
    private static List<WristbandTaskInfo> baseTaskList() {
        List<WristbandTaskInfo> list = new ArrayList<>();
        for (WristbandCommandEnum e : new WristbandCommandEnum[]{WristbandCommandEnum.START_SYNC_DATA, WristbandCommandEnum.EXT_READ_FIRMWARE,
                WristbandCommandEnum.EXT_REQ_MTU, WristbandCommandEnum.AUTH_BIND, WristbandCommandEnum.DEVICE_TYPE,
                WristbandCommandEnum.DEVICE_REAL_NAME, WristbandCommandEnum.DATE_TIME, WristbandCommandEnum.DEVICE_FUNCTION}) {
            list.add(new WristbandTaskInfo(e));
        }
        WristbandTimeUnitUser user = new WristbandTimeUnitUser();
        user.setHeight(170);
        user.setWeight(60);
        user.setAge(20);
        list.add(new WristbandTaskInfo(WristbandCommandEnum.TIME_UNIT_USER, WristbandDataOpsType.WRITE, user));
        list.add(new WristbandTaskInfo(WristbandCommandEnum.DEVICE_LANG, new WristbandLang(WristbandLangEnum.LANG_EN)));
        for (int i = 0; i < 5; i++) list.add(new WristbandTaskInfo(WristbandCommandEnum.CLOCK_GET, new WristbandDayOrNo(i)));
        for (int i = 0; i < 8; i++) list.add(new WristbandTaskInfo(WristbandCommandEnum.DRINK_WATER_GET, new WristbandDayOrNo(i)));
        list.add(new WristbandTaskInfo(WristbandCommandEnum.TARGET, WristbandDataOpsType.READ));
        for (int i = 0; i < 7; i++) list.add(new WristbandTaskInfo(WristbandCommandEnum.PART_SPORT, new WristbandDayOrNo(i)));
        list.add(new WristbandTaskInfo(WristbandCommandEnum.TIMING_HR_SWITCH, WristbandDataOpsType.READ));
        for (int i = 0; i < 7; i++) list.add(new WristbandTaskInfo(WristbandCommandEnum.TOTAL_SPORT, new WristbandDayOrNo(i)));
        list.add(new WristbandTaskInfo(WristbandCommandEnum.SCREEN_LIVE, WristbandDataOpsType.READ));
        for (int i = 0; i < 7; i++) list.add(new WristbandTaskInfo(WristbandCommandEnum.TOTAL_SLEEP, new WristbandDayOrNo(i)));
        list.add(new WristbandTaskInfo(WristbandCommandEnum.LONG_SIT_GET));
        for (WristbandCommandEnum e : new WristbandCommandEnum[]{WristbandCommandEnum.WEATHER_SWITCH, WristbandCommandEnum.NOT_REMIND, WristbandCommandEnum.BRIGHT_SCREEN}) {
            list.add(new WristbandTaskInfo(e, WristbandDataOpsType.READ));
        }
        for (int i = 0; i < 7; i++) list.add(new WristbandTaskInfo(WristbandCommandEnum.TIMING_HR, new WristbandTimestamp(BtTimeUtils.getTimestampAfterToday(-i))));
        for (WristbandHealthEnum h : new WristbandHealthEnum[]{WristbandHealthEnum.BO, WristbandHealthEnum.BP, WristbandHealthEnum.TEMP}) {
            for (int i = 0; i < 7; i++) list.add(new WristbandTaskInfo(WristbandCommandEnum.TIMING_DATA, new WristbandTimingReq(h, i)));
        }
        list.add(new WristbandTaskInfo(WristbandCommandEnum.DEVICE_BATTERY));
        list.add(new WristbandTaskInfo(WristbandCommandEnum.VOLUME_SYNC, new WristbandDayOrNo(8)));
        for (int i = 0; i < 5; i++) list.add(new WristbandTaskInfo(WristbandCommandEnum.CARD_CENTER_DEL_GET, WristbandDataOpsType.CARD_GET, new WristbandDayOrNo(i)));
        list.add(new WristbandTaskInfo(WristbandCommandEnum.GET_ALL_DIAL));
        list.add(new WristbandTaskInfo(WristbandCommandEnum.CUSTOM_DIAL, WristbandDataOpsType.READ));
        list.add(new WristbandTaskInfo(WristbandCommandEnum.BIG_DATA, WristbandDataOpsType.SPORT_SUMMARY, new WristbandDayOrNo(7)));
        return list;
    }
}
