/*
 * One test walks the debug screens in a fixed order. It checks the debug page title, waits for a
 * saved log line to appear in the log viewer and then for the viewer to empty after clearing.
 * Last, it connects a watch, writes a firmware file and presses one OTA button. A watch is
 * connected only for that last stage, and each UI stage waits with waitFor rather than reading the
 * text once.
 */
package com.app.cy.common.debug;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static testkit.ScreenKit.connect;
import static testkit.ScreenKit.idle;
import static testkit.ScreenKit.text;
import static testkit.ScreenKit.waitFor;

import android.widget.TextView;

import com.app.cy.mtkwatch.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdk.cy.part_extra.log.CYLog;
import standin.StandInWatch;
import testkit.ScreenKit;

/**
 * The debug screens: the plain debug page, the log viewer and the JX OTA of a file from the app's
 * files directory to the stand-in watch.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugScreensTest {
    @Rule
    public final ScreenKit kit = new ScreenKit();

    @Test
    public void debugScreensShowAndClearTheLogAndSendTheOtaFile() throws Exception {
        idle();
        assertEquals("Debug", text(kit.open(DebugActivity.class), R.id.tv_sub_title));

        CYLog.logAndSave("debug log line");
        DebugLogActivity log = kit.open(DebugLogActivity.class);
        TextView text = log.findViewById(R.id.log_text_tv);
        waitFor(() -> text.getText().toString().contains("debug log line"));
        log.findViewById(R.id.clear_log_file_btn).performClick();
        waitFor(() -> text.getText().length() == 0);

        StandInWatch watch = connect();
        DebugOTAActivity ota = kit.open(DebugOTAActivity.class);
        byte[] firmware = new byte[3000];
        // Seed 5 makes the same 3000 bytes on every run, so a failure repeats the same way.
        new Random(5).nextBytes(firmware);
        // The file goes into the activity's external files folder under this exact name, and the
        // byte comparison below checks that btnOTA5 sends it.
        Files.write(new File(ota.getExternalFilesDir(null), "ota_V1.00.05.bin").toPath(), firmware);
        ota.findViewById(R.id.btnOTA5).performClick();
        idle();
        // The watch keeps received files under a key, and the bytes must match the written
        // firmware exactly.
        assertArrayEquals(firmware, watch.files.get("jx-ota"));
        // The OTA screen is expected to stay open after the transfer.
        assertFalse(ota.isFinishing());
    }
}
