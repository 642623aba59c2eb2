package com.app.cy.common.debug;

import static com.app.cy.common.main.mine.ScreenKit.connect;
import static com.app.cy.common.main.mine.ScreenKit.idle;
import static com.app.cy.common.main.mine.ScreenKit.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.app.cy.common.main.mine.ScreenKit;
import com.app.cy.mtkwatch.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdk.cy.part_extra.log.CYLog;
import standin.StandInWatch;

/**
 * The debug screens: the plain debug page, the log viewer and the JX OTA of a file from the app's
 * files directory to the stand-in watch.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugScreensTest {

    @After
    public void tearDown() {
        ScreenKit.close();
    }

    @Test
    public void debugScreensShowAndClearTheLogAndSendTheOtaFile() throws Exception {
        idle();
        ScreenKit.open(DebugActivity.class).findViewById(R.id.btn_debug_db_data).performClick();

        CYLog.logAndSave("debug log line");
        DebugLogActivity log = ScreenKit.open(DebugLogActivity.class);
        TextView text = log.findViewById(R.id.log_text_tv);
        waitFor(() -> text.getText().toString().contains("debug log line"));
        log.findViewById(R.id.clear_log_file_btn).performClick();
        waitFor(() -> text.getText().length() == 0);

        StandInWatch watch = connect();
        DebugOTAActivity ota = ScreenKit.open(DebugOTAActivity.class);
        byte[] firmware = new byte[3000];
        new Random(5).nextBytes(firmware);
        Files.write(new File(ota.getExternalFilesDir(null), "ota_V1.00.05.bin").toPath(), firmware);
        ota.findViewById(R.id.btnOTA5).performClick();
        idle();
        assertArrayEquals(firmware, watch.files.get("jx-ota"));
        assertFalse(ota.isFinishing());
    }
}
