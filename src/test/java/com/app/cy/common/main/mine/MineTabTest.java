/*
 * Runs the Mine tab's screens against the watch and server from ScreenKit. User info and goals are
 * picked, stored, and checked against what was sent to the watch; the avatar comes from the
 * gallery or the camera. About checks for updates, opens the agreement pages and uploads the log,
 * feedback posts its fields, and the help lists come from the server. Google Fit binds, forwards
 * synced steps and unbinds, and the settings pages launch system screens. setUp starts the server
 * before each test, and posted reads back what the server stored for a given form part.
 */
package com.app.cy.common.main.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testkit.ScreenKit.clickText;
import static testkit.ScreenKit.connect;
import static testkit.ScreenKit.idle;
import static testkit.ScreenKit.input;
import static testkit.ScreenKit.pick;
import static testkit.ScreenKit.readBack;
import static testkit.ScreenKit.showing;
import static testkit.ScreenKit.text;
import static testkit.ScreenKit.waitFor;

import android.Manifest;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.cy.common.main.mine.activity.AboutActivity;
import com.app.cy.common.main.mine.activity.AndroidRunActivity;
import com.app.cy.common.main.mine.activity.FeedbackActivity;
import com.app.cy.common.main.mine.activity.PrivacySetActivity;
import com.app.cy.common.main.mine.activity.TargetActivity;
import com.app.cy.common.main.mine.activity.UserInfoActivity;
import com.app.cy.common.main.mine.activity.WebActivity;
import com.app.cy.common.main.mine.activity.googlefit.GoogleFitActivity;
import com.app.cy.common.main.mine.activity.help.HelpCenterActivity;
import com.app.cy.common.main.mine.activity.help.HelpQAActivity;
import com.app.cy.common.net.NetCfg;
import com.app.cy.common.sp.SharedPrefereceTarget;
import com.app.cy.common.sp.SharedPrefereceUnitUser;
import com.app.cy.common.sp.SpMap;
import com.app.cy.common.views.PickerBuilderUtils;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.sp.bean.TimeUnitUserBean;
import com.google.android.gms.fitness.HistoryClient;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import sdk.cy.part_data.data.wristband.target.WristbandTarget;
import sdk.cy.part_data.data.wristband.timeUnitUser.WristbandTimeUnitUser;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_sdk.manager.command.WristbandCommandManager;
import standin.StandInWatch;
import stubs.server.StandInServer;
import testkit.ScreenKit;

/**
 * The Mine tab through its screens, against the stand-in watch and server.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    @Rule
    public final ScreenKit kit = new ScreenKit();
    /**
     * Kept so tests can read the server's base URL and posted files, or stop it.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = kit.server();
        idle();
    }

    private static String posted(File dir, String part) throws Exception {
        // Only files whose names end in "-" plus the part name match. The first match is read as
        // UTF-8, and null means nothing was posted under that part.
        File[] files = dir.listFiles((d, name) -> name.endsWith("-" + part));
        return files.length == 0 ? null : new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void userInfoIsSavedAndSentToTheWatch() throws Exception {
        connect();
        // Granting storage and camera up front keeps the avatar flow from stopping at a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        UserInfoActivity activity = kit.open(UserInfoActivity.class);

        activity.findViewById(R.id.item_user_nickname).performClick();
        // input answers the nickname dialog that the click opened. Each pick chooses the given
        // entry in the picker that the click before it opened.
        input("Ann");
        activity.findViewById(R.id.item_user_gender).performClick();
        pick(PickerBuilderUtils.getGender(activity), activity.getString(pack.common.cy.R.string.gander_woman));
        activity.findViewById(R.id.item_user_height).performClick();
        pick(PickerBuilderUtils.getHeight(), "165");
        activity.findViewById(R.id.item_user_weight).performClick();
        pick(PickerBuilderUtils.getWeightKg(), "58");

        assertEquals("Ann", SpMap.getUserNickName());
        assertEquals("Ann", ((TextView) activity.findViewById(R.id.tv_user_nickname)).getText().toString());
        // Gender 1 is the woman entry picked above.
        assertEquals(1, SpMap.getUserGender());
        assertEquals(165f, SpMap.getUserHeight(), 0);
        assertEquals(58f, SpMap.getUserWeight(), 0);
        // Height and weight are also checked as read back through
        // WristbandCommandManager::getTimeUnitUser, not only as stored on the phone.
        WristbandTimeUnitUser sent = readBack(WristbandCommandManager::getTimeUnitUser, WristbandTimeUnitUser.class);
        assertEquals(165, sent.getHeight());
        assertEquals(58, sent.getWeight());
        assertEquals(58, SharedPrefereceUnitUser.read().getWeight());

        // the avatar: a picture from the gallery, cropped
        activity.findViewById(R.id.item_user_header).performClick();
        clickText(activity.getString(pack.common.cy.R.string.gallery));
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // A real 80x80 PNG is written to the cache so that the crop step has a file to decode.
        File picture = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        String fromGallery = SpMap.getUserHeader();
        // The stored header path must point at a file that exists.
        assertTrue(new File(fromGallery).isFile());

        // or a photo from the camera
        activity.findViewById(R.id.item_user_header).performClick();
        clickText(activity.getString(pack.common.cy.R.string.camera));
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888)));
        assertTrue(new File(SpMap.getUserHeader()).isFile());
        // A new file is stored for the camera photo, so its path differs from the gallery one.
        assertFalse(fromGallery.equals(SpMap.getUserHeader()));
    }

    @Test
    public void weightInPoundsIsKeptInKilograms() {
        TimeUnitUserBean imperial = new TimeUnitUserBean();
        imperial.setUnitCN(false);
        SharedPrefereceUnitUser.save(imperial);
        connect();
        UserInfoActivity activity = kit.open(UserInfoActivity.class);
        activity.findViewById(R.id.item_user_weight).performClick();
        pick(PickerBuilderUtils.getWeightLb(), "154");
        // 154 lb is kept as about 69.85 kg (154 x 0.4536). The watch gets 69, the kilograms cut
        // down to a whole number rather than rounded to 70.
        assertEquals(69.85, SpMap.getUserWeight(), 0.01);
        assertEquals(69, readBack(WristbandCommandManager::getTimeUnitUser, WristbandTimeUnitUser.class).getWeight());
        // The label shows the pounds that were picked. Spaces are removed so the check does not
        // depend on the label's spacing.
        assertEquals("154lb", ((TextView) activity.findViewById(R.id.tv_user_weight)).getText().toString().replace(" ", ""));
    }

    @Test
    public void goalsAreSavedAndSentToTheWatch() {
        connect();
        TargetActivity activity = kit.open(TargetActivity.class);
        activity.findViewById(R.id.item_target_step).performClick();
        pick(PickerBuilderUtils.getTargetStep(), "12000");
        activity.findViewById(R.id.item_target_distance).performClick();
        pick(PickerBuilderUtils.getTargetDistance(), "9");
        activity.findViewById(R.id.item_target_calorie).performClick();
        pick(PickerBuilderUtils.getTargetCalorie(), "500");

        assertEquals(12000, SharedPrefereceTarget.read().getStep());
        assertEquals(9, SharedPrefereceTarget.read().getDistance(), 0);
        assertEquals(500, SharedPrefereceTarget.read().getCalorie());
        WristbandTarget sent = readBack(WristbandCommandManager::getTarget, WristbandTarget.class);
        assertEquals(12000, sent.getStep());
        assertEquals(9, sent.getDistance());
        assertEquals(500, sent.getCalorie());
    }

    @Test
    public void aboutChecksTheServerOpensTheAgreementsAndUploadsTheLog() throws Exception {
        CYLog.logAndSave("log line for the upload");
        AboutActivity activity = kit.open(AboutActivity.class);
        assertEquals("1.0.0", ((TextView) activity.findViewById(R.id.tv_app_version_name)).getText().toString());

        activity.findViewById(R.id.rl_item_about_update).performClick();
        // The update check against the server ends with the AppUpdateDialog showing.
        waitFor(() -> showing("AppUpdateDialog"));

        activity.findViewById(R.id.rl_item_about_use_agreement).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        // The agreement link comes from NetCfg, and the WebActivity loads it as the server's
        // files/user.html.
        assertEquals(NetCfg.getUserUrl(), page.getStringExtra("url"));
        WebActivity web = kit.open(WebActivity.class, page);
        assertEquals(server.getBaseUrl() + "files/user.html", shadowOf((WebView) web.findViewById(pack.common.cy.R.id.webView)).getLastLoadedUrl());
        idle();
        activity.findViewById(R.id.rl_item_about_privacy).performClick();
        assertEquals(server.getBaseUrl() + "files/privacy.html", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));

        idle();
        activity.findViewById(R.id.rl_item_about_uplog).performClick();
        // The loading dialog going away marks the end of the upload. The posted log must hold the
        // line written at the start, and the content part must read uploadLog.
        waitFor(() -> !showing("MiniLoadingDialog"));
        assertTrue(posted(server.getPostedDir(), CYLog.getBleLogFile().getName()).contains("log line for the upload"));
        assertEquals("uploadLog", posted(server.getPostedDir(), "content"));
    }

    @Test
    public void aFailedLogUploadShowsTheErrorAndNoSpinner() throws Exception {
        AboutActivity activity = kit.open(AboutActivity.class);
        // With the server stopped the upload fails. The message dialog must show while the mini
        // spinner is gone.
        server.stop();
        activity.findViewById(R.id.rl_item_about_uplog).performClick();
        waitFor(() -> showing("MsgLoadingDialog") && !showing("MiniLoadingDialog"));
    }

    @Test
    public void feedbackReachesTheServer() throws Exception {
        CYLog.logAndSave("feedback log line");
        FeedbackActivity activity = kit.open(FeedbackActivity.class);
        ((EditText) activity.findViewById(R.id.et_content)).setText("The screen is too dim");
        ((EditText) activity.findViewById(R.id.et_phone)).setText("ann@example.com");
        activity.findViewById(R.id.btn_feedback).performClick();
        // The screen finishing marks a successful submit. After that, content, account and the log
        // each arrive as posted parts.
        waitFor(activity::isFinishing);
        assertEquals("The screen is too dim", posted(server.getPostedDir(), "content"));
        assertEquals("ann@example.com", posted(server.getPostedDir(), "account"));
        assertTrue(posted(server.getPostedDir(), CYLog.getBleLogFile().getName()).contains("feedback log line"));
    }

    @Test
    public void helpCenterShowsTheTypesThenTheirQuestions() throws Exception {
        HelpCenterActivity activity = kit.open(HelpCenterActivity.class);
        RecyclerView types = activity.findViewById(R.id.rv_help_type);
        waitFor(() -> types.getAdapter().getItemCount() == 2);
        idle();
        // Row 1 is the second help type. Its id "2" is passed on to the questions screen.
        types.getChildAt(1).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals("2", open.getStringExtra("id"));

        // Opened with the captured intent, so it loads the questions for id 2.
        HelpQAActivity qa = kit.open(HelpQAActivity.class, open);
        RecyclerView questions = qa.findViewById(R.id.rv_help_type);
        waitFor(() -> questions.getAdapter().getItemCount() == 1);
        idle();
        assertEquals("Data sync", ((TextView) qa.findViewById(pack.common.cy.R.id.tv_sub_title)).getText().toString());
        assertEquals("1.Data did not sync?", ((TextView) questions.getChildAt(0).findViewById(R.id.tv_help_q)).getText().toString());
    }

    @Test
    public void googleFitIsConnectedGetsTheSyncedStepsAndIsDisconnected() {
        GoogleFitActivity activity = kit.open(GoogleFitActivity.class);
        Button ops = activity.findViewById(R.id.btnOps);
        View app = activity.findViewById(R.id.llApp);
        String connect = activity.getString(pack.common.cy.R.string.google_fit_bind);
        assertEquals(connect, ops.getText().toString());

        // the user refuses the consent: still unbound
        ops.performClick();
        ShadowActivity.IntentForResult consent = shadowOf(activity).getNextStartedActivityForResult();
        // The consent request uses request code 1. A cancelled result leaves the screen unbound.
        assertEquals(1, consent.requestCode);
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(View.GONE, app.getVisibility());
        assertEquals(connect, ops.getText().toString());

        // then allows it with an account
        ops.performClick();
        consent = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "ann@example.com"));
        idle();
        assertEquals(View.VISIBLE, app.getVisibility());
        assertEquals(activity.getString(pack.common.cy.R.string.google_fit_unbind), ops.getText().toString());

        // HistoryClient.inserted collects what is written to the fitness history. Clearing it
        // keeps only this sync's writes.
        HistoryClient.inserted.clear();
        StandInWatch watch = new StandInWatch(ScreenKit.MAC, "CY-W01");
        // Day 1 holds two records of 1000 and 500 steps, and the first of the three insertions
        // must contain both.
        watch.steps.put(1, Arrays.asList(new int[]{32, 0, 700, 1000, 40}, new int[]{33, 200, 300, 500, 20}));
        connect(watch);
        assertEquals(3, HistoryClient.inserted.size());
        String steps = new Gson().toJson(HistoryClient.inserted.get(0));
        assertTrue(steps, steps.contains("{\"steps\":1000}") && steps.contains("{\"steps\":500}"));

        // A third click unbinds, and a later sync then writes nothing to the history.
        ops.performClick();
        idle();
        assertEquals(View.GONE, app.getVisibility());
        assertEquals(connect, ops.getText().toString());
        HistoryClient.inserted.clear();
        connect(watch);
        assertTrue(HistoryClient.inserted.isEmpty());
    }

    @Test
    public void privacyAndKeepRunningPagesOpenTheSystemSettings() {
        PrivacySetActivity privacy = kit.open(PrivacySetActivity.class);
        assertEquals(privacy.getString(pack.common.cy.R.string.privacy_setting), text(privacy, pack.common.cy.R.id.tv_sub_title));
        AndroidRunActivity activity = kit.open(AndroidRunActivity.class);
        // no battery-optimisation screen under Robolectric: the app's own details page, twice
        for (int id : new int[]{R.id.item_android_run_1, R.id.item_android_run_2}) {
            activity.findViewById(id).performClick();
            idle();
            Intent settings = shadowOf(activity).getNextStartedActivity();
            assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
            // The target is this app's own package, given in the form package:<id>.
            assertEquals("package:com.app.cy.mtkwatch", settings.getDataString());
        }
        activity.findViewById(R.id.item_android_run_3).performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        // The notification-listener intent is found on the application, and the activity shows no
        // further started intent.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
