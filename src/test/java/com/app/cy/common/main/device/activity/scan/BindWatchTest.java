package com.app.cy.common.main.device.activity.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.app.cy.common.main.device.WatchLink;
import com.app.cy.common.sp.SpMap;
import com.google.zxing.Result;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import pack.common.cy.R;
import sdk.cy.part_bt.core.scan.BleScanner;
import sdk.cy.part_sdk.manager.core.BtManager;

@RunWith(RobolectricTestRunner.class)
public class BindWatchTest {
    @After
    public void tearDown() {
        WatchLink.release();
    }

    @Test
    public void theScannedWatchIsBoundByItsMacAndConnects() {
        WatchLink.inRange();
        AddBandWristbandActivity activity = Robolectric.setupActivity(AddBandWristbandActivity.class);
        WatchLink.idle();
        RecyclerView list = activity.findViewById(R.id.rv_device_list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn_sure).performClick();
        WatchLink.idle();
        assertEquals(WatchLink.MAC, SpMap.Device.getMac());
        assertEquals("CY-W01", SpMap.Device.getName());
        assertTrue(BtManager.getInstance().isBtConnected());
    }

    @Test
    public void theWatchInAQrCodeIsBoundAndConnects() {
        WatchLink.inRange();
        ScanQrCodeActivity activity = Robolectric.setupActivity(ScanQrCodeActivity.class);
        activity.onScanResultCallback(new Result("https://bind.example/?name=CY-W01&mac=C0FFEE000010", null, null, null));
        WatchLink.idle();
        assertEquals(WatchLink.MAC, SpMap.Device.getMac());
        assertTrue(BtManager.getInstance().isBtConnected());
    }

    @Test
    public void theScanButtonStopsAndRestartsTheScan() {
        WatchLink.inRange();
        AddBandWristbandActivity activity = Robolectric.setupActivity(AddBandWristbandActivity.class);
        WatchLink.idle();
        assertTrue(BleScanner.getInstance().isScan());
        activity.findViewById(R.id.btn_add_device).performClick();
        assertFalse(BleScanner.getInstance().isScan());
        activity.findViewById(R.id.btn_add_device).performClick();
        WatchLink.idle();
        assertTrue(BleScanner.getInstance().isScan());
    }

    @Test
    public void aQrCodeWithoutNameAndMacBindsNothing() {
        WatchLink.inRange();
        ScanQrCodeActivity activity = Robolectric.setupActivity(ScanQrCodeActivity.class);
        assertTrue(activity.onScanResultCallback(new Result("https://bind.example/app", null, null, null)));
        assertNull(SpMap.Device.getMac());
        assertFalse(activity.isFinishing());
    }
}
