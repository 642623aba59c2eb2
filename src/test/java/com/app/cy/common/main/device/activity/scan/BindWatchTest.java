/*
 * Covers four paths: binding a watch from the scan list, binding one from a QR code, the scan
 * button stopping and restarting the scan, and QR codes without a usable name and MAC. Each test
 * first calls inRange so a watch can be found, then opens the screen. idle lets scanning and
 * connecting run before the stored device and the Bluetooth connection are checked.
 */
package com.app.cy.common.main.device.activity.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testkit.ScreenKit.confirm;
import static testkit.ScreenKit.idle;
import static testkit.ScreenKit.inRange;
import static testkit.ScreenKit.run;

import androidx.recyclerview.widget.RecyclerView;

import com.app.cy.common.sp.SpMap;
import com.google.zxing.Result;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pack.common.cy.R;
import sdk.cy.part_bt.core.scan.BleScanner;
import sdk.cy.part_sdk.manager.core.BtManager;
import testkit.ScreenKit;

@RunWith(RobolectricTestRunner.class)
public class BindWatchTest {
    @Rule
    public final ScreenKit kit = new ScreenKit();

    @Test
    public void theScannedWatchIsBoundByItsMacAndConnects() {
        inRange();
        AddBandWristbandActivity activity = kit.open(AddBandWristbandActivity.class);
        idle();
        RecyclerView list = activity.findViewById(R.id.rv_device_list);
        // Row 0 is the watch that was found. confirm accepts the bind prompt that the click
        // raises.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        confirm();
        assertEquals(ScreenKit.MAC, SpMap.Device.getMac());
        assertEquals("CY-W01", SpMap.Device.getName());
        assertTrue(BtManager.getInstance().isBtConnected());
    }

    @Test
    public void theWatchInAQrCodeIsBoundAndConnects() {
        inRange();
        ScanQrCodeActivity activity = kit.open(ScanQrCodeActivity.class);
        // The scan result is fed straight into the callback, as the camera would deliver it. The
        // stored MAC must then equal ScreenKit.MAC.
        activity.onScanResultCallback(new Result("https://bind.example/?name=CY-W01&mac=C0FFEE000010", null, null, null));
        idle();
        assertEquals(ScreenKit.MAC, SpMap.Device.getMac());
        assertTrue(BtManager.getInstance().isBtConnected());
    }

    @Test
    public void theScanButtonStopsAndRestartsTheScan() {
        inRange();
        AddBandWristbandActivity activity = kit.open(AddBandWristbandActivity.class);
        idle();
        assertTrue(BleScanner.getInstance().isScan());
        // Each click flips scanning. Stopping shows at once, while restarting needs the idle
        // before it shows.
        activity.findViewById(R.id.btn_add_device).performClick();
        assertFalse(BleScanner.getInstance().isScan());
        activity.findViewById(R.id.btn_add_device).performClick();
        idle();
        assertTrue(BleScanner.getInstance().isScan());
    }

    @Test
    public void aQrCodeWithoutNameAndMacBindsNothing() {
        inRange();
        ScanQrCodeActivity activity = kit.open(ScanQrCodeActivity.class);
        // Both malformed codes still return true from the callback. One has no query at all, and
        // the other has an empty name and a short mac. Neither stores a device or closes the
        // screen.
        assertTrue(activity.onScanResultCallback(new Result("https://bind.example/app", null, null, null)));
        run(2000); // the not-supported message is gone
        assertTrue(activity.onScanResultCallback(new Result("https://bind.example/?name=&mac=12", null, null, null)));
        assertNull(SpMap.Device.getMac());
        assertFalse(activity.isFinishing());
    }
}
