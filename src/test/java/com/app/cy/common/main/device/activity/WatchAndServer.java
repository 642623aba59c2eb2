package com.app.cy.common.main.device.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.app.cy.common.MainApplication;
import com.app.cy.common.ble.BleHelper;
import com.app.cy.common.sp.SpMap;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import pack.common.cy.AppDiffCfg;
import sdk.cy.part_bt.device.BleDevice;
import sdk.cy.part_sdk.enums.BtConnState;
import sdk.cy.part_sdk.manager.core.BtManager;
import standin.StandInWatch;
import stubs.server.StandInServer;

/**
 * The Device tab's content screens run against the stand-in watch, bound and connected as the app
 * binds it, and the stand-in server, which the app points at. The tests run with native graphics,
 * which also gives them a Robolectric sandbox of their own: a link another test left queued in the
 * SDK's singletons does not hold up theirs.
 */
public abstract class WatchAndServer {
    protected static final String MAC = "C0:FF:EE:00:00:11";
    protected StandInWatch watch;
    protected StandInServer server;
    protected Application app;
    private final java.util.List<ActivityController<?>> opened = new java.util.ArrayList<>();

    @Before
    public void connectWatchAndServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.SEND_SMS, Manifest.permission.ANSWER_PHONE_CALLS,
                Manifest.permission.CAMERA);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        server = StandInServer.start();
        MainApplication.configServer(server.getBaseUrl());
        AppDiffCfg.setOpenWeatherAppId("test-key");
        // a link an earlier test left is let go first
        BtManager.getInstance().disConnectDevice();
        run(500);
        watch = new StandInWatch(MAC, "CY-W01");
        watch.firmware = "1.0.0";
        watch.install();
        SpMap.Device.setName(watch.name);
        SpMap.Device.setMac(MAC);
        BtManager.getInstance().bindDevice(new BleDevice(watch.name, MAC));
        BtManager.getInstance().connectDevice(MAC);
        // the app syncs all data from the watch once it is connected
        waitFor(() -> BtManager.getInstance().getBtConnState() == BtConnState.CONNECTED && !BleHelper.getInstance().isSyncDataIng());
    }

    @After
    public void disconnectWatchAndServer() {
        for (ActivityController<?> screen : opened) {
            if (!screen.get().isDestroyed()) screen.pause().stop().destroy();
        }
        BtManager.getInstance().disConnectDevice();
        run(500);
        server.stop();
    }

    /** Lets the main looper and the app's worker threads run, the clock moving on, for about ms. */
    protected static void run(long ms) {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs as run() does until the condition holds, for 20 s of the app's time at most. */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            run(50);
        }
        assertTrue("condition never held " + BtManager.getInstance().getBtConnState() + " sync=" + BleHelper.getInstance().isSyncDataIng(), condition.getAsBoolean());
    }

    /** Opens a screen as the app does: created, started and resumed; it is closed after the test. */
    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    protected <T extends Activity> T open(Class<T> type) {
        return open(type, null);
    }

    /** Closes a screen opened here, as leaving it does. */
    protected void close(Activity screen) {
        for (ActivityController<?> c : opened) {
            if (c.get() == screen) c.pause().stop().destroy();
        }
    }

    /** The activity the app started last from the given one, opened. */
    protected <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        return open(type, intent);
    }

    /** Types text into the dialog last shown and confirms it. */
    protected static void input(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(pack.common.cy.R.id.et_input)).setText(text);
        dialog.findViewById(pack.common.cy.R.id.dialog_picker_input_confirm).performClick();
        run(100);
    }

    /** Confirms the confirm dialog last shown. */
    protected static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(pack.common.cy.R.id.confirm_btn_sure).performClick();
        run(100);
    }

    /** A picture the gallery hands back: a PNG file of the given size, with a square in the middle. */
    protected Uri picture(android.graphics.Bitmap bitmap) throws java.io.IOException {
        java.io.File file = new java.io.File(app.getCacheDir(), "picked_" + System.nanoTime() + ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Taps the right-hand button of the screen's title bar. */
    protected static void clickTitleRight(Activity screen) {
        ((ViewGroup) screen.findViewById(pack.common.cy.R.id.titleBar)).getChildAt(2).performClick();
        run(100);
    }

    /** All the watch got, as one string of bytes. */
    protected String sent() {
        StringBuilder all = new StringBuilder();
        for (byte[] f : watch.received) all.append(new String(f, java.nio.charset.StandardCharsets.ISO_8859_1));
        return all.toString();
    }

    /** The frames the watch got for a main-channel command. */
    protected java.util.List<byte[]> frames(int cmd) {
        java.util.List<byte[]> out = new java.util.ArrayList<>();
        for (byte[] f : watch.received) if (f.length > 0 && (f[0] & 0xFF) == cmd) out.add(f);
        return out;
    }
}
