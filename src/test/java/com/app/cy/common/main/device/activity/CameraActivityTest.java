/*
 * Checks the camera round trip between the watch and the app. With the game list shown,
 * watch.camera(1) makes the app start CameraActivity and send the watch a new 0x02 frame.
 * watch.camera(2) makes the app broadcast the take-photo action and show a toast ending in ".jpg".
 * Closing the camera screen sends one more 0x02 frame. Each check counts 0x02 frames before and
 * after its step, so it only sees frames sent by that step.
 */
package com.app.cy.common.main.device.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testkit.ScreenKit.frames;
import static testkit.ScreenKit.run;

import com.app.cy.common.main.device.activity.game.GameListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import pack.common.cy.cfg.BaseCameraCfg;

import standin.StandInWatch;
import testkit.ScreenKit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraActivityTest {
    @Rule
    public final ScreenKit kit = ScreenKit.withWatchAndServer();

    @Test
    public void theWatchOpensTheCameraItsShutterShootsAndItIsToldWhenTheCameraCloses() {
        StandInWatch watch = kit.watch();
        GameListActivity shown = kit.open(GameListActivity.class);
        run(300);
        // The count taken here is the baseline, so 0x02 frames sent while the game list opened
        // don't make the later check pass.
        int before = frames(watch, 0x02).size();
        watch.camera(1);
        run(600);
        CameraActivity camera = kit.next(shown, CameraActivity.class);
        run(300);
        assertTrue(frames(watch, 0x02).size() > before);

        // the shutter reaches the camera screen as its take-photo action
        watch.camera(2);
        run(300);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(i -> BaseCameraCfg.takePhotoAction.equals(i.getAction())));
        // and the photo is saved (the camera screen shows where)
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) run(100);
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith(".jpg"));

        // A new baseline, so the closing check can't be satisfied by frames sent when the camera
        // opened.
        int open = frames(watch, 0x02).size();
        kit.close(camera);
        run(300);
        assertTrue(frames(watch, 0x02).size() > open);
    }
}
