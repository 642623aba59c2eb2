package com.app.cy.common.main.device.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.app.cy.common.main.device.activity.game.GameListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import pack.common.cy.cfg.BaseCameraCfg;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraActivityTest extends WatchAndServer {

    @Test
    public void theWatchOpensTheCameraItsShutterShootsAndItIsToldWhenTheCameraCloses() {
        GameListActivity shown = open(GameListActivity.class);
        run(300);
        int before = frames(0x02).size();
        watch.camera(1);
        run(600);
        CameraActivity camera = next(shown, CameraActivity.class);
        run(300);
        assertTrue(frames(0x02).size() > before);

        // the shutter reaches the camera screen as its take-photo action
        watch.camera(2);
        run(300);
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> BaseCameraCfg.takePhotoAction.equals(i.getAction())));
        // and the photo is saved (the camera screen shows where)
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) run(100);
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith(".jpg"));

        int open = frames(0x02).size();
        close(camera);
        run(300);
        assertTrue(frames(0x02).size() > open);
    }
}
