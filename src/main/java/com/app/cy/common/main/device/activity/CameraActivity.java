/*
 * Shows an in-app camera that the watch drives over broadcasts: a shutter broadcast takes a
 * picture, an exit broadcast closes the screen, and closing it any other way sends an exit
 * broadcast of its own. The receiver lives from initView to onDestroy, and endedByWatch decides
 * whether that closing broadcast goes out.
 */
package com.app.cy.common.main.device.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.Toast;

import com.app.cy.common.base.TitleActivity;
import com.app.cy.common.camera.LCameraxView;
import com.app.cy.mtkwatch.R;

import butterknife.BindView;

import pack.common.cy.cfg.BaseCameraCfg;

/**
 * The camera the watch works as a remote shutter for: the watch's shots arrive as
 * takePhotoAction, its leaving camera mode as exitTakePhotoForApp; when the user closes this screen
 * the watch is told through exitTakePhotoForDev.
 */
public class CameraActivity extends TitleActivity {

    @BindView(R.id.lCameraxView)
    LCameraxView lCameraxView;
    /**
     * True when the watch ended camera mode itself, so it need not be told again.
     */
    private boolean endedByWatch;

    /**
     * Runs on the main thread, so it may touch the camera view directly.
     */
    private final BroadcastReceiver cameraReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BaseCameraCfg.takePhotoAction.equals(intent.getAction())) {
                lCameraxView.takePicture();
            } else if (BaseCameraCfg.exitTakePhotoForApp.equals(intent.getAction())) {
                endedByWatch = true;
                finish();
            }
        }
    };

    @Override
    protected int loadLayout() {
        return R.layout.activity_camera;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setTitle(R.string.camera);
        lCameraxView.setCameraxListener(new LCameraxView.LCameraxListener() {
            @Override
            public void onToGallery() {
                // Asks the system for an app to view the shared images collection.
                startActivity(new Intent(Intent.ACTION_VIEW, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
            }

            @Override
            public void onFinish() {
                finish();
            }

            @Override
            public void onSaveSuccess(String path) {
                Toast.makeText(CameraActivity.this, path, Toast.LENGTH_SHORT).show();
            }
        });
        IntentFilter filter = new IntentFilter();
        filter.addAction(BaseCameraCfg.takePhotoAction);
        filter.addAction(BaseCameraCfg.exitTakePhotoForApp);
        // From API 33 the receiver is registered as not exported, so only broadcasts from inside
        // this app reach it; earlier versions register it without a flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(cameraReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(cameraReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver goes first so a late watch broadcast cannot reach a released camera view.
        unregisterReceiver(cameraReceiver);
        lCameraxView.release();
        if (!endedByWatch) {
            sendBroadcast(new Intent(BaseCameraCfg.exitTakePhotoForDev));
        }
        super.onDestroy();
    }
}
