package com.app.cy.common.main.device;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.app.cy.common.sp.SpMap;

import java.time.Duration;

import org.robolectric.RuntimeEnvironment;

import sdk.cy.part_bt.device.BleDevice;
import sdk.cy.part_sdk.manager.core.BtManager;
import standin.StandInWatch;

/** The stand-in watch in range of the phone, and bound and connected as the app binds it. */
public final class WatchLink {
    public static final String MAC = "C0:FF:EE:00:00:10";

    public static StandInWatch inRange() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        return new StandInWatch(MAC, "CY-W01").install();
    }

    public static StandInWatch connected() {
        StandInWatch watch = inRange();
        SpMap.Device.setName(watch.name);
        SpMap.Device.setMac(MAC);
        BtManager.getInstance().bindDevice(new BleDevice(watch.name, MAC));
        BtManager.getInstance().connectDevice(MAC);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        return watch;
    }

    public static void release() {
        BtManager.getInstance().unBindDevice();
        BtManager.getInstance().disConnectDevice();
        idle();
    }

    /** Runs the main looper through the next two seconds of the clock. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
