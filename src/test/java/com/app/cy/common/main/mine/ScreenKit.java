package com.app.cy.common.main.mine;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import butterknife.internal.DebouncingOnClickListener;

import com.app.cy.common.sp.SpMap;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import sdk.cy.part_bt.device.BleDevice;
import sdk.cy.part_data.data.wristband.WristbandData;
import sdk.cy.part_sdk.callback.WristbandDataCallback;
import sdk.cy.part_sdk.manager.core.BtManager;
import sdk.cy.part_data.data.wristband.timeout.WristbandTimeout;
import standin.StandInWatch;

/**
 * What the Mine, keep-alive and debug screen tests share: the stand-in watch bound and connected as
 * the app binds it, the main looper run, waiting for the stand-in server's answers, dialogs clicked.
 */
public class ScreenKit {
    public static final String MAC = "C0:FF:EE:00:00:12";

    /** Binds and connects the watch as the app does after a scan; the first sync runs to its end. */
    public static StandInWatch connect(StandInWatch watch) {
        disconnect();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        watch.install();
        SpMap.Device.save(watch.name, watch.address, "");
        BtManager.getInstance().bindDevice(new BleDevice(watch.name, watch.address));
        BtManager.getInstance().connectDevice(watch.address);
        idle();
        return watch;
    }

    public static StandInWatch connect() {
        return connect(new StandInWatch(MAC, "CY-W01"));
    }

    /** Drops the link, so that the next test's watch connects afresh. */
    public static void disconnect() {
        BtManager.getInstance().disConnectDevice();
        idle();
    }

    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /** Opens a screen as the system does (created, started, resumed, shown). */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    public static <T extends Activity> T open(Class<T> screen) {
        return open(screen, null);
    }

    /** Closes the screens a test opened, which the app's observers would still call, and drops the link. */
    public static void close() {
        idle();
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        opened.clear();
        disconnect();
    }

    /**
     * Runs the main looper, moving the clock to each task due within 5 s (the link's and the sync's
     * steps), until none is left; the app's periodic work further off stays queued.
     */
    public static void idle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 3000; i++) {
            looper.idle();
            Duration next = looper.getNextScheduledTaskTime();
            if (next.equals(Duration.ZERO) || next.toMillis() - SystemClock.uptimeMillis() > 5000) break;
            looper.runToNextTask();
        }
        // a click's debounce is lifted by a task on the main looper, which a test's end drops
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the server's answer has done what is asked. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** What the watch answers to a read request, as the SDK parses it. */
    public static <T> T readBack(Runnable request, Class<T> type) {
        List<WristbandData> got = new ArrayList<>();
        WristbandDataCallback callback = new WristbandDataCallback() {
            @Override public void onGetData(WristbandData d) { if (type.isInstance(d)) got.add(d); }
            @Override public void onTimeOut(WristbandTimeout timeout) { }
        };
        BtManager.getInstance().registerWristbandCallback(callback);
        request.run();
        idle();
        BtManager.getInstance().unRegisterWristbandCallback(callback);
        return type.cast(got.get(got.size() - 1));
    }

    /** Turns the latest picker dialog's wheel to this entry of its values and confirms. */
    public static void pick(String[] values, String value) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPickerView) dialog.findViewById(pack.common.cy.R.id.npv_value)).setValue(Arrays.asList(values).indexOf(value));
        dialog.findViewById(pack.common.cy.R.id.dialog_picker_value_confirm).performClick();
        idle();
    }

    /** Whether a dialog of this class (e.g. the spinner, MiniLoadingDialog) is showing. */
    public static boolean showing(String dialogClass) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getClass().getSimpleName().equals(dialogClass)) return true;
        }
        return false;
    }

    /** Clicks the view in the latest dialog that shows this text. */
    public static void clickText(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), text).performClick();
        idle();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
