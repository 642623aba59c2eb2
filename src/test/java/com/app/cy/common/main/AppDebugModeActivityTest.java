/*
 * Robolectric tests of AppDebugModeActivity against the server that kit.server starts in setUp.
 * The first test reaches the screen through MainActivity's hidden server button. It checks that
 * choosing the local server asks for confirmation while the remote one closes the screen, then
 * returns a picked file to the OTA button and checks the OTAActivity intent. The second test
 * shares both log files and reads them back through their content URIs. The third asks both AI
 * chat buttons the same question. The helper shared reads the share chooser, and ask reads the
 * chat transcript.
 */
package com.app.cy.common.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testkit.ScreenKit.clickTitleRight;
import static testkit.ScreenKit.connect;
import static testkit.ScreenKit.idle;
import static testkit.ScreenKit.waitFor;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.cy.common.debug.chat.SmartAIChatActivity;
import com.app.cy.common.main.device.activity.OTAActivity;
import com.app.cy.common.sp.SpMap;
import com.app.cy.mtkwatch.R;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import evroria.sdk.net.log.EvroRiaLog;
import testkit.ScreenKit;

/**
 * The app's debug mode: reached from the main screen's server button; server switch, local OTA
 * file, log share and the AI chat against the stand-in server.
 * The file provider keeps its roots from its first use in a sandbox, while each test has folders
 * of its own: one test here shares logs.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDebugModeActivityTest {
    @Rule
    public final ScreenKit kit = new ScreenKit();

    @Before
    public void setUp() throws Exception {
        kit.server();
        idle();
    }

    @Test
    public void debugModeSwitchesServerAndPicksALocalOtaFile() throws Exception {
        MainActivity main = kit.open(MainActivity.class);
        View serverButton = main.findViewById(R.id.btnServerCfg);
        // The button is GONE, yet performClick still runs its listener, so the debug screen is
        // reached without making the button visible.
        assertEquals(View.GONE, serverButton.getVisibility());
        serverButton.performClick();
        assertEquals(AppDebugModeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        idle();
        kit.close(main);

        AppDebugModeActivity activity = kit.open(AppDebugModeActivity.class);
        activity.findViewById(R.id.rBServerLocal).performClick();
        clickTitleRight(activity);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertEquals("", SpMap.getDebugServer());
        // Cancelling leaves the local choice unsaved, as the check above expects while the
        // confirmation is showing.
        confirm.cancel();
        activity.findViewById(R.id.rBServerRemote).performClick();
        clickTitleRight(activity);
        // The remote server needs no confirmation, so saving closes the screen at once.
        assertTrue(activity.isFinishing());

        connect();
        // Storage permissions and an external folder are set up before the screen reopens, so the
        // OTA button goes straight to a file chooser instead of asking first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        ShadowEnvironment.addExternalDir("storage");
        activity = kit.open(AppDebugModeActivity.class);
        activity.findViewById(R.id.btnOTA).performClick();
        idle();
        // The chooser request is captured so that receiveResult can answer it the way a picker app
        // would.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        File firmware = new File(activity.getCacheDir(), "DFU_1.0.9.bin");
        Files.write(firmware.toPath(), new byte[]{1, 2, 3});
        // A file URI to a cache file is returned, and the OTA intent is expected to carry its
        // plain path in "filePath" with "isDebugOTA" set to true.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(firmware)));
        Intent ota = shadowOf(activity).getNextStartedActivity();
        assertEquals(OTAActivity.class.getName(), ota.getComponent().getClassName());
        assertEquals(firmware.getPath(), ota.getStringExtra("filePath"));
        assertTrue(ota.getBooleanExtra("isDebugOTA", false));
    }

    /** The file the share sheet last opened was handed, read through its URI. */
    private static String shared(Uri expected) throws Exception {
        // Takes the next started intent from the application, which consumes it, so each call sees
        // the next share in order.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The stream URI sits inside the intent wrapped by the chooser, not on the chooser itself.
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(expected, uri);
        // Reading through the content resolver proves that the provider URI maps to a real file
        // with this content.
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void eachLogButtonSharesItsLogByAContentUri() throws Exception {
        EvroRiaLog.logAndSave("a network line");
        // The test waits until the net log file exists, so the net button has a file to share.
        waitFor(() -> EvroRiaLog.getNetLogFile().exists());
        AppDebugModeActivity activity = kit.open(AppDebugModeActivity.class);
        activity.findViewById(R.id.btn_log_ble).performClick();
        idle();
        // The BLE log is checked for a fixed line rather than for text that the test wrote itself.
        assertTrue(shared(Uri.parse("content://com.app.cy.mtkwatch.provider/logs/mtkwatch/ble_log.txt")).contains("首页分享LOG"));
        activity.findViewById(R.id.btn_log_net).performClick();
        assertTrue(shared(Uri.parse("content://com.app.cy.mtkwatch.provider/logs/netLog/cyNetLog.txt")).contains("a network line"));
    }

    /**
     * Types the question, sends it and waits until "assistant: " appears, then returns the whole
     * transcript. A second call on the same chat would return at once, because that marker is
     * already present.
     */
    private static String ask(SmartAIChatActivity chat, String question) throws InterruptedException {
        ((EditText) chat.findViewById(R.id.et_chat_input)).setText(question);
        chat.findViewById(R.id.btn_chat_send).performClick();
        TextView content = chat.findViewById(R.id.tv_chat_content);
        waitFor(() -> content.getText().toString().contains("assistant: "));
        return content.getText().toString();
    }

    @Test
    public void aiChatAnswersFromEitherService() throws Exception {
        SpMap.setLocalDebugMode(true);
        AppDebugModeActivity activity = kit.open(AppDebugModeActivity.class);
        for (int button : new int[]{R.id.btnChatgpt, R.id.btnChatBaidu}) {
            activity.findViewById(button).performClick();
            idle();
            // Each button's started intent opens its own chat screen, and both are held to the
            // same answer from the test server.
            Intent open = shadowOf(activity).getNextStartedActivity();
            SmartAIChatActivity chat = kit.open(SmartAIChatActivity.class, open);
            String talk = ask(chat, "How many steps a day?");
            // The transcript is passed as the failure message so a mismatch shows what the chat
            // held.
            assertTrue(talk, talk.contains("user: How many steps a day?\n\nassistant: Ten thousand steps a day is a good goal."));
        }
    }
}
