/*
 * Wraps a CameraX preview in a layout with buttons to take a photo, cycle the flash, switch lenses
 * and go back, plus tap-to-focus and a thumbnail of the last shot. The constructor inflates the
 * views, then 50 ms later initCamera gets the camera provider asynchronously and initListener
 * wires the buttons. initCamera picks a lens and calls resetCamera, which binds the preview and
 * image capture use cases to the hosting context as a LifecycleOwner. takePicture saves a JPEG
 * through MediaStore on Android Q and later, or to a DCIM file before that, and handles the result
 * on a single background thread before posting back to the main thread for the gallery scan, the
 * listener and the thumbnail. release unbinds the camera and stops that thread.
 */
package com.app.cy.common.camera;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.camera.core.AspectRatio;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraInfoUnavailableException;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.MeteringPoint;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.app.cy.common.utils.AndroidFixFileUtils;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.ThisAppDiffCfg;
import com.bumptech.glide.Glide;
import com.google.common.util.concurrent.ListenableFuture;
import com.luck.picture.lib.tools.ScreenUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import npBase.BaseCommon.view.camera.FoucsView;

import sdk.cy.part_extra.log.CYLog;

public class LCameraxView extends LinearLayout implements View.OnClickListener {

    private static final String TAG = "LCameraxView";

    /**
     * Compared against the preview's long side divided by its short side in aspectRatio.
     */
    private static final double RATIO_4_3_VALUE = 4.0 / 3.0;
    private static final double RATIO_16_9_VALUE = 16.0 / 9.0;

    private PreviewView mPreviewView;

    private ImageView ivFlash;
    private ImageView ivSwitch;

    private ImageView ivTake;
    private ImageView ivThumb;

    /**
     * Runs the takePicture save callbacks; release shuts it down.
     */
    private ExecutorService mCameraExecutor;

    /**
     * Cycled AUTO, OFF, ON by switchFlashMode and passed into each ImageCapture that resetCamera
     * builds, so a lens switch keeps the chosen mode.
     */
    private int mFlashMode = ImageCapture.FLASH_MODE_AUTO;
    private Preview mPreview;
    private ProcessCameraProvider mCameraProvider;
    private ImageCapture mImageCapture;

    private int lensFacing = CameraSelector.LENS_FACING_BACK;
    private Context mContext;
    private Camera camera;
    private ImageView ivBack;

    /**
     * Bound to the main looper, so results from the capture thread can update views.
     */
    private Handler mMainHandle = new Handler(Looper.getMainLooper());
    private OrientationEventListener orientationEventListener;
    private View vFlicker;
    private FoucsView mFoucsView;
    /**
     * Screen width, used by handlerFoucs as the right bound for the focus frame instead of the
     * view's own width.
     */
    private int layout_width;
    /**
     * The no-argument Handler uses the looper of the thread that builds the view; it only carries
     * the focus frame's hide task, so clearing it leaves other posts alone.
     */
    private Handler handler = new Handler();

    public LCameraxView(Context context) {
        this(context, null);
    }

    public LCameraxView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LCameraxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mCameraExecutor = Executors.newSingleThreadExecutor();
        layout_width = ScreenUtils.getScreenWidth(mContext);
        initView();

        // Camera setup and most button listeners start 50 ms after construction, so taps on those
        // buttons before then do nothing.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                initCamera();
                initListener();
            }
        }, 50);
    }

    private LCameraxListener lCameraxListener;

    public void setCameraxListener(LCameraxListener lCameraxListener) {
        this.lCameraxListener = lCameraxListener;
    }

    private void initView() {
        // Passing this as the root attaches the inflated layout directly to this view.
        View view = inflate(mContext, R.layout.view_lcamerax, this);
        mPreviewView = view.findViewById(R.id.previewView);

        ivFlash = view.findViewById(R.id.ivFlash);
        ivSwitch = view.findViewById(R.id.ivSwitch);

        ivTake = view.findViewById(R.id.ivTake);

        ivThumb = view.findViewById(R.id.ivThumb);
        // The thumbnail listener is set here at once, while the other buttons wait for
        // initListener.
        ivThumb.setOnClickListener(this);
        ivBack = view.findViewById(R.id.ivBack);
        mFoucsView = view.findViewById(R.id.fouce_view);
        vFlicker = view.findViewById(R.id.vFlicker);
    }

    private void initListener() {
        ivFlash.setOnClickListener(this);
        ivSwitch.setOnClickListener(this);
        ivTake.setOnClickListener(this);
        ivBack.setOnClickListener(this);

        mPreviewView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Before resetCamera has bound a camera there is nothing to focus, so the touch is
                // ignored.
                if (camera == null) {
                    return false;
                }
                // Converts the touch into a CameraX metering point in preview coordinates, then
                // starts focus and metering there and draws the focus frame at the same spot.
                MeteringPoint point = mPreviewView.getMeteringPointFactory().createPoint(event.getX(), event.getY());
                FocusMeteringAction action = new FocusMeteringAction.Builder(point).build();
                camera.getCameraControl().startFocusAndMetering(action);
                handlerFoucs(event.getX(), event.getY());
                return false;
            }
        });
    }


    private void initCamera() {
        ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(mContext);
        // The listener runs on the main executor, the thread where the switch button and the
        // camera binding are then handled.
        future.addListener(new Runnable() {
            @Override
            public void run() {
                try {
                    mCameraProvider = future.get();
                    if (hasBackCamera()) {
                        lensFacing = CameraSelector.LENS_FACING_BACK;
                    } else if (hasFrontCamera()) {
                        lensFacing = CameraSelector.LENS_FACING_FRONT;
                    } else {
                        // Thrown inside the listener and not caught by the two catch blocks below,
                        // so it leaves the runnable.
                        throw new IllegalArgumentException("Back and front camera are unavailable");
                    }
                    updateCameraSwitchButton();
                    // Build and bind the camera use cases
                    resetCamera();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }, ContextCompat.getMainExecutor(mContext));
    }

    private boolean hasFrontCamera() {
        try {
            // A CameraInfoUnavailableException counts as having no such camera.
            return mCameraProvider.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA);
        } catch (CameraInfoUnavailableException e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean hasBackCamera() {
        try {
            return mCameraProvider.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA);
        } catch (CameraInfoUnavailableException e) {
            e.printStackTrace();
        }
        return false;
    }

    private void updateCameraSwitchButton() {
        // The switch button shows only when both lenses exist, which is why switchCamera can flip
        // lenses without checking.
        if (hasBackCamera() && hasFrontCamera()) {
            ivSwitch.setVisibility(View.VISIBLE);
        } else {
            ivSwitch.setVisibility(View.GONE);
        }
    }

    private void resetCamera() {
        CameraSelector cameraSelector = new CameraSelector.Builder()
                .requireLensFacing(lensFacing)
                .build();
        // The Preview is built once and reused on lens switches, so its aspect ratio is fixed at
        // the first call; ImageCapture is rebuilt each time with the current rotation and flash
        // mode.
        if (mPreview == null) {
            mPreview = new Preview.Builder()
                    .setTargetAspectRatio(aspectRatio())
                    .setTargetRotation(0)
                    .build();
        }

        // Needs the preview view attached to a window, since getDisplay is read without a null
        // check.
        int rotation = mPreviewView.getDisplay().getRotation();
        mImageCapture = new ImageCapture.Builder()
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                .setTargetAspectRatio(aspectRatio())
                .setJpegQuality(80)
                .setTargetRotation(rotation)
                .setFlashMode(mFlashMode)
                .build();

        // Unbinding first leaves only the use cases for the chosen lens bound.
        mCameraProvider.unbindAll();

        try {
            // The context must be a LifecycleOwner; if the cast or binding fails, the exception is
            // only printed and camera keeps its previous value.
            camera = mCameraProvider.bindToLifecycle((LifecycleOwner) mContext,
                    cameraSelector, mPreview, mImageCapture);
            //相机缩放范围 0 到 1
            camera.getCameraControl().setLinearZoom(0.0f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The surface is connected after binding, and also when binding failed.
        mPreview.setSurfaceProvider(mPreviewView.getSurfaceProvider());
    }

    private int aspectRatio() {
        // Preview view size used to pick the closest aspect ratio
        int width = mPreviewView.getWidth();
        int height = mPreviewView.getHeight();

        Log.e(TAG, width + "," + height);

        // Example: a 1080x1440 view gives 1.333, matching 4:3 exactly; 1080x2160 gives 2.0, which
        // is 0.222 from 16:9 against 0.667 from 4:3, so 16:9 wins. An unmeasured 0x0 view gives
        // 0/0 = NaN, every comparison is false, and 16:9 is returned.
        double previewRatio = (double) Math.max(width, height) / Math.min(width, height);
        if (Math.abs(previewRatio - RATIO_4_3_VALUE) <= Math.abs(previewRatio - RATIO_16_9_VALUE)) {
            Log.e(TAG, "AspectRatio.RATIO_4_3");
            return AspectRatio.RATIO_4_3;
        }
        Log.e(TAG, "AspectRatio.RATIO_16_9");
        return AspectRatio.RATIO_16_9;
    }

    public void release() {
        // mCameraProvider is set only once initCamera's future completes, so call this after the
        // camera has started.
        mCameraProvider.unbindAll();
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
        mCameraExecutor.shutdown();
    }

    public void takePicture() {
        if (mImageCapture == null) {
            return;
        }
        // Shows a white overlay for 100 ms as a shutter flash.
        vFlicker.setVisibility(VISIBLE);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                vFlicker.setVisibility(GONE);
            }
        }, 100);
        // Millisecond timestamp names keep shots unique; Locale.US keeps the digits ASCII.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US);
        String photoName = sdf.format(System.currentTimeMillis()) + ".jpg";

        ImageCapture.Metadata metadata = new ImageCapture.Metadata();
        // Front-camera photos are mirrored so they match the preview.
        metadata.setReversedHorizontal(lensFacing == CameraSelector.LENS_FACING_FRONT);

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, photoName);
        values.put(MediaStore.Files.FileColumns.MIME_TYPE, "image/jpeg");
        // RELATIVE_PATH is read only through the MediaStore branch for Q and later.
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + ThisAppDiffCfg.Other.getCameraSaveDirName());

        ImageCapture.OutputFileOptions options;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            options = new ImageCapture.OutputFileOptions
                    .Builder(getContext().getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                    .setMetadata(metadata)
                    .build();
        } else {
            // Before Q the file is written straight into the public DCIM folder, and the folder is
            // created first if it is missing.
            File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            File folder = new File(path, ThisAppDiffCfg.Other.getCameraSaveDirName());
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File file = new File(folder, photoName);
            options = new ImageCapture.OutputFileOptions.Builder(file)
                    .setMetadata(metadata)
                    .build();
        }

        // Callbacks run on mCameraExecutor, so all view work is posted to mMainHandle.
        mImageCapture.takePicture(options, mCameraExecutor, new ImageCapture.OnImageSavedCallback() {
            @Override
            public void onImageSaved(ImageCapture.OutputFileResults outputFileResults) {
                mMainHandle.post(new Runnable() {
                    @Override
                    public void run() {
                        // Turns the saved Uri into a file path, then broadcasts a media scan so
                        // the gallery picks up the photo.
                        String path = AndroidFixFileUtils.uri2File(outputFileResults.getSavedUri()).getPath();
                        getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
                        CYLog.logAndSave("保存的路径 = " + path);
                        // Wraps the listener and the Glide load so an exception from either is
                        // printed instead of escaping the posted runnable.
                        try {
                            if (lCameraxListener != null) {
                                lCameraxListener.onSaveSuccess(path);
                            }
                            Glide.with(mContext).load(path).into(ivThumb);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onError(ImageCaptureException exception) {
                exception.printStackTrace();
                Log.e(TAG, exception.getMessage());
            }
        });
    }

    private File getFile(String name) {
        String folder = mContext.getExternalFilesDir(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + ThisAppDiffCfg.Other.getCameraSaveDirName();
        CYLog.log("folder = " + folder);
        if (!new File(folder).exists()) {
            new File(folder).mkdirs();
        }
        return new File(folder, name);
    }

    private void saveImgToSystemAlbum(Context context, String filePath, String fileName) {
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), filePath, fileName, null);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(new File(filePath));
            intent.setData(uri);
            context.sendBroadcast(intent);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivTake:
                Log.e(TAG, "ivTake");
                takePicture();
                break;
            case R.id.ivSwitch:
                switchCamera();
                break;
            case R.id.ivFlash:
                switchFlashMode();
                break;
            case R.id.ivBack:
                if (lCameraxListener != null) {
                    lCameraxListener.onFinish();
                }
                break;
            case R.id.ivThumb:
                if (lCameraxListener != null) {
                    lCameraxListener.onToGallery();
                }
                break;
        }
    }

    /**
     * Cycles AUTO to OFF to ON and back, updates the icon, and applies the mode to the current
     * capture use case at once.
     */
    private void switchFlashMode() {
        if (mFlashMode == ImageCapture.FLASH_MODE_AUTO) {
            mFlashMode = ImageCapture.FLASH_MODE_OFF;
            ivFlash.setImageResource(R.mipmap.camera_flash_off);
        } else if (mFlashMode == ImageCapture.FLASH_MODE_OFF) {
            mFlashMode = ImageCapture.FLASH_MODE_ON;
            ivFlash.setImageResource(R.mipmap.camera_flash_on);
        } else {
            mFlashMode = ImageCapture.FLASH_MODE_AUTO;
            ivFlash.setImageResource(R.mipmap.camera_flash_auto);
        }
        mImageCapture.setFlashMode(mFlashMode);

    }

    /**
     * Flips the lens and rebuilds the use cases through resetCamera.
     */
    private void switchCamera() {
        if (lensFacing == CameraSelector.LENS_FACING_BACK) {
            lensFacing = CameraSelector.LENS_FACING_FRONT;
        } else {
            lensFacing = CameraSelector.LENS_FACING_BACK;
        }
        resetCamera();
    }


    /**
     * Callbacks for the host: opening the gallery from the thumbnail, closing from the back
     * button, and the saved file's path after each capture, called on the main thread.
     */
    public interface LCameraxListener {
        void onToGallery();

        void onFinish();

        void onSaveSuccess(String path);
    }


    /**
     * Clamps the tap so the focus frame stays on screen, then centres the frame there. With a 120
     * px frame on a 1080 px screen, x = 20 becomes 60 and x = 1070 becomes 1020. The lower y bound
     * uses half the frame's width, the upper bound the preview height less half the frame's
     * height.
     */
    public boolean handlerFoucs(float x, float y) {
        mFoucsView.setVisibility(VISIBLE);

        if (x < mFoucsView.getWidth() / 2) {
            x = mFoucsView.getWidth() / 2;
        }

        if (x > layout_width - mFoucsView.getWidth() / 2) {
            x = layout_width - mFoucsView.getWidth() / 2;
        }
        //限制Y方向位移的最大值和最小值
        if (y < mFoucsView.getWidth() / 2) {
            y = mFoucsView.getWidth() / 2;
        }

        if (y >= mPreviewView.getHeight() - mFoucsView.getHeight() / 2) {
            y = mPreviewView.getHeight() - mFoucsView.getHeight() / 2;
        }


        //开始对焦动画，对焦框缩小
        mFoucsView.setX(x - mFoucsView.getWidth() / 2);
        mFoucsView.setY(y - mFoucsView.getHeight() / 2);
        // Starting explicitly from 1 restores full size on every tap, even after a previous
        // shrink.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mFoucsView, "scaleX", 1, 0.6f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mFoucsView, "scaleY", 1, 0.6f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(scaleX).with(scaleY);
        animSet.setDuration(300L);
        animSet.start();
        //移除尚未执行的隐藏任务
        handler.removeCallbacksAndMessages(null);
        //300ms 后隐藏对焦框
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mFoucsView.setVisibility(INVISIBLE);
            }
        }, 300);

        // Always returns true; the touch listener ignores the result.
        return true;
    }

}
