// Stand-in for npBase's NpBaseActivity (the npBase library is not served): a FragmentActivity that
// shows loadLayout(), binds its views, runs the hooks afterCreateBeforeInitView, initView(Bundle)
// and initView() in that order, and picks an image from the gallery or the camera, crops it with
// the CropParameterUtils parameters and hands it to onImageSelectWithPicker.
package npBase.BaseCommon.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import npBase.BaseCommon.extend.lzy.imagepicker.bean.ImageItem;

public abstract class NpBaseActivity extends FragmentActivity {
    private static final int REQUEST_GALLERY = 0x4e01;
    private static final int REQUEST_CAMERA = 0x4e02;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.getInstance().add(this);
        setContentView(loadLayout());
        ButterKnife.bind(this);
        afterCreateBeforeInitView();
        initView(savedInstanceState);
        initView();
    }

    @Override
    protected void onDestroy() {
        ActivityHelper.getInstance().remove(this);
        super.onDestroy();
    }

    protected abstract int loadLayout();

    protected void afterCreateBeforeInitView() {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void initView() {
    }

    public Activity getActivity() {
        return this;
    }

    public void startActivity(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    public void startActivityAndFinish(Class<?> clazz) {
        startActivity(clazz);
        finish();
    }

    public void startActivityForResult(Class<?> clazz, int requestCode) {
        startActivityForResult(new Intent(this, clazz), requestCode);
    }

    /** Picks one image from the gallery; it comes back cropped to onImageSelectWithPicker. */
    protected void cropWithGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    /** Takes a photo with the camera; it comes back cropped to onImageSelectWithPicker. */
    protected void cropCamera() {
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    /** The picked and cropped images; empty when the crop failed. */
    protected void onImageSelectWithPicker(List<ImageItem> imageItemList) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode != REQUEST_GALLERY && requestCode != REQUEST_CAMERA) || resultCode != RESULT_OK || data == null) {
            return;
        }
        Bitmap picked = null;
        try {
            if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
                picked = (Bitmap) data.getExtras().get("data");
            }
            Uri uri = data.getData();
            if (picked == null && uri != null) {
                try (InputStream in = getContentResolver().openInputStream(uri)) {
                    picked = BitmapFactory.decodeStream(in);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<ImageItem> list = new ArrayList<>();
        String path = picked == null ? null : CropParameterUtils.crop(this, picked);
        if (path != null) {
            ImageItem item = new ImageItem();
            item.path = path;
            list.add(item);
        }
        onImageSelectWithPicker(list);
    }
}
