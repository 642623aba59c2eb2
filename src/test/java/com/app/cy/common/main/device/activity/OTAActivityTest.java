/*
 * Checks a firmware update end to end. A StandInWatch reporting 1.0.10 connects, and the Device
 * tab (tab bar child 2) is shown. The first tap on the firmware item runs the check until the
 * new-firmware badge appears; the second tap opens OTAActivity. Its check button makes the app
 * download the firmware and push it to the watch as the "ota" file. The pushed bytes must equal
 * stubs/server/data/files/firmware/DFU_1.0.9.bin, and once the screen finishes the cached latest
 * firmware must be null.
 */
package com.app.cy.common.main.device.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static testkit.ScreenKit.connect;
import static testkit.ScreenKit.idle;
import static testkit.ScreenKit.waitFor;

import android.view.View;
import android.view.ViewGroup;

import com.app.cy.common.cache.RAMCache;
import com.app.cy.common.main.MainActivity;
import com.app.cy.mtkwatch.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInWatch;
import testkit.ScreenKit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OTAActivityTest {
    @Rule
    public final ScreenKit kit = ScreenKit.withWatchAndServer();

    @Test
    public void aNewerFirmwareOnTheServerIsDownloadedAndPushedToTheWatch() throws Exception {
        // The watch is built here instead of taken from the rule, so its firmware version can be
        // set before it connects.
        StandInWatch watch = new StandInWatch(ScreenKit.MAC, "CY-W01");
        watch.firmware = "1.0.10";
        connect(watch);
        MainActivity host = kit.open(MainActivity.class);
        idle();
        ((ViewGroup) host.findViewById(R.id.tabbar)).getChildAt(2).performClick();
        idle();
        // the Device tab's firmware check finds the server's 1.1.0 newer than the watch's 1.0.10
        host.findViewById(R.id.item_device_ota).performClick();
        waitFor(() -> host.findViewById(R.id.iv_new_firmware).getVisibility() == View.VISIBLE);
        // The same item is tapped again once the badge shows; this tap leads to OTAActivity.
        host.findViewById(R.id.item_device_ota).performClick();

        OTAActivity ota = kit.next(host, OTAActivity.class);
        ota.findViewById(R.id.btn_ota_check).performClick();
        // Waits for the whole push to land before comparing bytes.
        waitFor(() -> watch.files.containsKey("ota"));
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/files/firmware/DFU_1.0.9.bin").toPath()), watch.files.get("ota"));
        waitFor(ota::isFinishing);
        assertNull(RAMCache.getInstance().getLastDeviceFirmware());
    }
}
