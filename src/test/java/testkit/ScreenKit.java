package testkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.app.cy.common.MainApplication;
import com.app.cy.common.ble.BleHelper;
import com.app.cy.common.sp.SpMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import pack.common.cy.AppDiffCfg;
import sdk.cy.part_bt.device.BleDevice;
import sdk.cy.part_data.data.wristband.WristbandData;
import sdk.cy.part_data.data.wristband.timeout.WristbandTimeout;
import sdk.cy.part_sdk.callback.WristbandDataCallback;
import sdk.cy.part_sdk.enums.BtConnState;
import sdk.cy.part_sdk.manager.core.BtManager;
import standin.StandInWatch;
import stubs.server.StandInServer;

/**
 * What the tests share, as a rule of each test class: the stand-in watch in range and bound and
 * connected as the app binds it, the stand-in server the app is pointed at, screens opened as the
 * system opens them, the main looper run, waiting, and the dialogs' clicks. After each test it
 * closes the screens the test opened, lets the watch go and stops the server.
 */
public class ScreenKit extends ExternalResource {
    public static final String MAC = "C0:FF:EE:00:00:10";
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
    private final boolean watchAndServer;
    private StandInServer server;
    private StandInWatch watch;

    public ScreenKit() {
        this(false);
    }

    private ScreenKit(boolean watchAndServer) {
        this.watchAndServer = watchAndServer;
    }

    /** A kit that, before each test, starts the server and binds and connects the watch. */
    public static ScreenKit withWatchAndServer() {
        return new ScreenKit(true);
    }

    /** The watch this kit connected before the test. */
    public StandInWatch watch() {
        return watch;
    }

    /** The stand-in server, started on first use; the app takes it as its server. */
    public StandInServer server() {
        if (server == null) {
            try {
                server = StandInServer.start();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            MainApplication.configServer(server.getBaseUrl());
            AppDiffCfg.setOpenWeatherAppId("test-key");
        }
        return server;
    }

    @Override
    protected void before() {
        if (watchAndServer) {
            server();
            watch = connect();
        }
    }

    @Override
    protected void after() {
        idle();
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (!opened.get(i).get().isDestroyed()) opened.get(i).pause().stop().destroy();
        }
        BtManager.getInstance().unBindDevice();
        disconnect();
        if (server != null) server.stop();
    }

    // ---- the watch ----

    /** The app's permissions granted and Bluetooth on. */
    public static void bluetoothOn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_CONTACTS, Manifest.permission.SEND_SMS, Manifest.permission.ANSWER_PHONE_CALLS);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /** The watch in range of the phone, Bluetooth on: scans find it. */
    public static StandInWatch inRange(StandInWatch watch) {
        bluetoothOn();
        return watch.install();
    }

    public static StandInWatch inRange() {
        return inRange(new StandInWatch(MAC, "CY-W01"));
    }

    /** Binds and connects the watch as the app does after a scan; the sync on connecting runs to its end. */
    public static StandInWatch connect(StandInWatch watch) {
        disconnect();
        inRange(watch);
        SpMap.Device.save(watch.name, watch.address, "");
        BtManager.getInstance().bindDevice(new BleDevice(watch.name, watch.address));
        BtManager.getInstance().connectDevice(watch.address);
        waitFor(() -> BtManager.getInstance().getBtConnState() == BtConnState.CONNECTED && !BleHelper.getInstance().isSyncDataIng());
        idle();
        return watch;
    }

    public static StandInWatch connect() {
        return connect(new StandInWatch(MAC, "CY-W01"));
    }

    /** Drops the link, so that the next watch connects afresh. */
    public static void disconnect() {
        BtManager.getInstance().disConnectDevice();
        idle();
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

    /** The frames the watch got for a main-channel command. */
    public static List<byte[]> frames(StandInWatch watch, int cmd) {
        List<byte[]> out = new ArrayList<>();
        for (byte[] f : watch.received) if (f.length > 0 && (f[0] & 0xFF) == cmd) out.add(f);
        return out;
    }

    /** All the watch got, as one string of bytes. */
    public static String sent(StandInWatch watch) {
        StringBuilder all = new StringBuilder();
        for (byte[] f : watch.received) all.append(new String(f, StandardCharsets.ISO_8859_1));
        return all.toString();
    }

    // ---- time ----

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

    /** Lets the main looper and the app's worker threads run, the clock moving on, for about ms. */
    public static void run(long ms) {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs as run() does until the condition holds, for 60 s of the app's time at most. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) run(50);
        assertTrue("condition never held", condition.getAsBoolean());
    }

    // ---- screens ----

    /** Opens a screen as the system does (created, started, resumed); it is closed after the test. */
    public <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    public <T extends Activity> T open(Class<T> type) {
        return open(type, null);
    }

    /** The activity the app started last from the given one, opened. */
    public <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** Closes a screen opened here, as leaving it does. */
    public void close(Activity screen) {
        for (ActivityController<?> c : opened) {
            if (c.get() == screen) c.pause().stop().destroy();
        }
    }

    /** A picture the gallery hands back: the bitmap as a PNG file. */
    public static Uri picture(Bitmap bitmap) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked_" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Taps a view of the screen and lets the main looper settle. */
    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.findViewById(id));
    }

    // ---- dialogs and title bar ----

    /** Types text into the input dialog last shown and confirms it. */
    public static void input(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(pack.common.cy.R.id.et_input)).setText(text);
        dialog.findViewById(pack.common.cy.R.id.dialog_picker_input_confirm).performClick();
        idle();
    }

    /** Confirms the confirm dialog last shown. */
    public static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(pack.common.cy.R.id.confirm_btn_sure).performClick();
        idle();
    }

    /** Turns the latest picker dialog's wheel to this entry of its values and confirms. */
    public static void pick(String[] values, String value) {
        pick(pack.common.cy.R.id.npv_value, Arrays.asList(values).indexOf(value), pack.common.cy.R.id.dialog_picker_value_confirm);
    }

    /** Turns a wheel of the latest picker dialog to a position and confirms with the given button. */
    public static void pick(int wheel, int position, int confirm) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPickerView) dialog.findViewById(wheel)).setValue(position);
        dialog.findViewById(confirm).performClick();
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
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
        idle();
    }

    /** Taps the right-hand button of the screen's title bar. */
    public static void clickTitleRight(Activity screen) {
        ((ViewGroup) screen.findViewById(pack.common.cy.R.id.titleBar)).getChildAt(2).performClick();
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
