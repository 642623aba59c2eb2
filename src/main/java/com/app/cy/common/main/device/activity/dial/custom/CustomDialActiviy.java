/*
 * Lets the user customise the watch's custom dial (theme, colour, time position, top and bottom
 * content, background image), previews the choices, and writes them to the watch. Tab clicks in
 * the ops list call showOps, which moves the one shared item adapter onto the matching item list.
 * That adapter and the activity share the same customDialBean. A save with no new image goes
 * straight to setDial, which stores the bean locally and sends the settings command. After an
 * image is picked, a save first runs cutImage on a worker thread, then dialHandler calls
 * startPush, and only after the push succeeds does setDial run, 200 ms later.
 */
package com.app.cy.common.main.device.activity.dial.custom;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.app.cy.common.base.TitleActivity;
import com.app.cy.common.base.utils.ResourcesUtils;
import com.app.cy.common.cache.RAMCache;
import com.app.cy.common.main.device.activity.dial.custom.adapter.DialOpsAdaper;
import com.app.cy.common.main.device.activity.dial.custom.adapter.DialOpsItemAdaper;
import com.app.cy.common.main.device.activity.dial.custom.bean.CustomBean;
import com.app.cy.common.main.device.activity.dial.custom.bean.CustomItems;
import com.app.cy.common.sp.SharedPrefereceCustomDial;
import com.app.cy.common.sp.SharedPrefereceFunction;
import com.app.cy.mtkwatch.permission.core.CyPermissionInfo;
import com.app.cy.mtkwatch.permission.core.CyPermissionRequester;
import com.app.cy.mtkwatch.permission.cyImpl.permission.PermissionCallback;
import com.app.cy.mtkwatch.sp.bean.CustomDialBean;
import com.google.gson.Gson;
import com.xuexiang.xui.utils.DensityUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.process.CircleImageProcessor;
import me.panpf.sketch.process.RoundRectImageProcessor;

import npBase.BaseCommon.base.activity.CropParameterUtils;
import npBase.BaseCommon.extend.lzy.imagepicker.bean.ImageItem;

import npLog.nopointer.core.NpLog;

import npwidget.extra.kongzue.dialog.interfaces.OnMenuItemClickListener;
import npwidget.extra.kongzue.dialog.util.DialogSettings;
import npwidget.extra.kongzue.dialog.v3.BottomMenu;
import npwidget.nopointer.progress.NpRectProgressView;

import pack.common.cy.R;
import pack.common.cy.activity.device.dial.DialShowUtils;
import pack.common.cy.dialog.ConfirmDialog;
import pack.common.cy.dialog.OTAResultDialog;
import pack.common.cy.observer.ObjObserver;
import pack.common.cy.observer.ObjType;

import sdk.cy.part_data.data.wristband.dial.WristbandCustomDial;
import sdk.cy.part_data.data.wristband.pushFile.WristbandPushFile;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_extra.utils.DialUtils;
import sdk.cy.part_sdk.callback.WristbandDialOrWallPushCallback;
import sdk.cy.part_sdk.manager.command.WristbandCommandManager;
import sdk.cy.part_sdk.manager.core.BtManager;
import sdk.cy.part_sdk.manager.syncOrDial.WristbandCustomDialPushHelper;

/**
 * Uses titleBar, handler, basePermissionService, showWarn, getActivity, createPermission and
 * onConnState from TitleActivity rather than declaring them here.
 */
public class CustomDialActiviy extends TitleActivity {

    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.rcy_ops_list)
    RecyclerView rcy_ops_list;
    @BindView(R.id.llTopParent)
    LinearLayout llTopParent;
    @BindView(R.id.rlPreViewLayout)
    RelativeLayout rlPreViewLayout;//预览布局
    @BindView(R.id.rl_dial)
    RelativeLayout rl_dial;
    @BindView(R.id.iv_dial_custom_time_bottom_content)
    ImageView iv_dial_custom_time_bottom_content;
    @BindView(R.id.btn_save)
    Button btn_save;
    @BindView(R.id.npRectProgressView)
    NpRectProgressView npRectProgressView;
    @BindView(R.id.mask_view)
    View mask_view;
    @BindView(R.id.ll_custom_preview)
    LinearLayout ll_custom_preview;
    @BindView(R.id.iv_dial_custom_time_top_content)
    ImageView iv_dial_custom_time_top_content;
    @BindView(R.id.iv_dial_custom_time)
    ImageView iv_dial_custom_time;
    /**
     * Five item lists, one per tab; showOps uses the tab position as the index into both this
     * array and customBeanList, so the two orders must match and a position of 5 or more would go
     * past the end of this array.
     */
    @BindViews({
            R.id.rcy_ops_items_theme_list, R.id.rcy_ops_items_color_list, R.id.rcy_ops_items_time_list
            , R.id.rcy_ops_items_time_top_list, R.id.rcy_ops_items_time_bottom_list
    })
    RecyclerView[] rcy_ops_items_list;
    @BindView(R.id.siv_image_dial)
    SketchImageView siv_image_dial;

    private DialOpsAdaper dialOpsAdaper = null;
    private List<CustomBean> customBeanList = new ArrayList<>();

    private boolean isChoiceImage = false;

    @Override
    protected int loadLayout() {
        return R.layout.activity_custom_dial;

    }

    /**
     * Built in a field initializer while the activity is created on the main thread, so
     * handleMessage runs on the main looper; cutImage's success callback sends what 2 here so
     * startPush touches views on the UI thread whatever thread the callback came on. Every other
     * message value is ignored.
     */
    private Handler dialHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    startPush();
                    break;
            }

        }
    };

    @Override
    protected void initView() {
        super.initView();
        titleBar.setVisibility(View.VISIBLE);

        // whScale is the dial's width-to-height ratio; 0 is turned into 1 so the divisions below
        // never divide by zero and a missing ratio is drawn as a round dial.
        whScale = DialShowUtils.getDialWHScale();
        if (whScale == 0) whScale = 1f;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) siv_image_dial.getLayoutParams();
        // A ratio of exactly 1 means a round dial and gets a circle crop; any other ratio gets a
        // rounded rectangle with 20dp corners.
        if (whScale == 1) {
            //直接切圆
            siv_image_dial.getOptions().setProcessor(CircleImageProcessor.getInstance());
        } else {
            siv_image_dial.getOptions().setProcessor(new RoundRectImageProcessor(getResources().getDimension(R.dimen.dp_20)));
        }
        // Height follows width, e.g. a width of 300 px with whScale 0.8 gives 300 / 0.8 = 375 px.
        params.height = (int) (params.width / whScale);
        siv_image_dial.setLayoutParams(params);


        LinearLayout.LayoutParams previewParams = (LinearLayout.LayoutParams) rlPreViewLayout.getLayoutParams();
        previewParams.height = (int) (previewParams.width / whScale);
        rlPreViewLayout.setLayoutParams(previewParams);

        // Leaving is refused while a dial push is running, the same rule onKeyDown applies to the
        // back key.
        titleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (WristbandCustomDialPushHelper.getInstance().isPushing()) {
                    showWarn(R.string.is_pushing_dial);
                    return;
                }
                finish();
            }
        });
        // The right title action restores the default dial after a confirm dialog, and is also
        // refused during a push.
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (WristbandCustomDialPushHelper.getInstance().isPushing()) {
                    showWarn(R.string.is_pushing_dial);
                    return;
                }
                //恢复到默认,弹窗提示
                new ConfirmDialog(getActivity()) {
                    @Override
                    protected void onSure() {
                        //恢复默认
                        customDialBean.setColor(0);
                        customDialBean.setChangeBg(false);
                        customDialBean.setUseDefaultBg(true);
                        customDialBean.setTheme(0);
                        customDialBean.setColor(0);
                        customDialBean.setTimePosition(0);
                        customDialBean.setTimeTop(1);
                        customDialBean.setTimeBottom(2);

                        customDialBean.setImagePath(null);
                        // Dropping the pending image means the next save only sends settings
                        // instead of cutting and pushing the picked picture.
                        isChoiceImage = false;
                        DialShowUtils.showPreviewImage(siv_image_dial);

                        CustomUtils.updateShowPreview(customDialBean, ll_custom_preview, iv_dial_custom_time_top_content,
                                iv_dial_custom_time, iv_dial_custom_time_bottom_content);
                        // The item adapter was handed this same bean in initView, so it is
                        // refreshed here after the reset.
                        dialOpsItemAdaper.notifyDataSetChanged();
                        // The reset is saved and sent at once through setDial, and the button
                        // shows the current-dial label and is disabled.
                        enableBtn(false);
                        setDial();
                    }
                }.message(R.string.sure_custom_default);
            }
        });

        npRectProgressView.setUseRoundMode(true);
        npRectProgressView.setProgress(0f);
        npRectProgressView.setBgColor(getResources().getColor(com.app.cy.mtkwatch.R.color.colorPrimary_A90));
        npRectProgressView.setProgressColor(getResources().getColor(npwidget.nopointer.R.color.colorPrimary));

        // Saved settings are loaded, and a fresh bean is made when none is stored, so later code
        // never meets a null bean.
        customDialBean = SharedPrefereceCustomDial.read();
        if (customDialBean == null) {
            customDialBean = new CustomDialBean();
        }

        customBeanList.clear();
        // Tab data; index 0 is read just below, so this list must not be empty.
        customBeanList.addAll(CustomUtils.loadCustomData());


        LinearLayoutManager manage = new LinearLayoutManager(this);
        manage.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcy_ops_list.setLayoutManager(manage);
        dialOpsAdaper = new DialOpsAdaper(this, customBeanList) {
            @Override
            protected void onItemClick(int postion) {
                showOps(postion);
            }
        };
        rcy_ops_list.setAdapter(dialOpsAdaper);


        // The item adapter reads this list, so it is refilled in place with clear and addAll (here
        // and in showOps) rather than replaced, and the adapter keeps the same reference.
        customItemsList.clear();
        customItemsList.addAll(customBeanList.get(0).getCustomItemsList());
        dialOpsItemAdaper = new DialOpsItemAdaper(this, customItemsList) {
            @Override
            protected void onChange() {
                enableBtn(true);
                CustomUtils.updateShowPreview(customDialBean, ll_custom_preview, iv_dial_custom_time_top_content,
                        iv_dial_custom_time, iv_dial_custom_time_bottom_content);
            }
        };
        // The adapter holds the same bean object that setDial later reads and sends.
        dialOpsItemAdaper.setCustomDialBean(customDialBean);

        // Each of the five lists gets its own horizontal layout manager, but only the one that
        // showOps shows holds the adapter at a time.
        int count = rcy_ops_items_list.length;
        for (int i = 0; i < count; i++) {
            RecyclerView recyclerView = rcy_ops_items_list[i];
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
        }
        showOps(0);


        CustomUtils.updateShowPreview(customDialBean, ll_custom_preview, iv_dial_custom_time_top_content,
                iv_dial_custom_time, iv_dial_custom_time_bottom_content);
        // A saved image path is shown only when the default background is off and the path is not
        // empty; otherwise the built-in preview is drawn.
        if (customDialBean.isUseDefaultBg()) {
            DialShowUtils.showPreviewImage(siv_image_dial);
        } else {
            String imagePath = customDialBean.getImagePath();
            if (TextUtils.isEmpty(imagePath)) {
                DialShowUtils.showPreviewImage(siv_image_dial);
            } else {
                siv_image_dial.displayImage(imagePath);
            }
        }

        //更新按钮状态
        if (CustomUtils.gteCustomDialName().equals(RAMCache.getInstance().getCurrentDialName())) {
            enableBtn(false);
        } else {
            enableBtn(true);
        }

        //发个获取表盘
        WristbandCommandManager.getAllDials();
        onConnState(BtManager.getInstance().getBtConnState());

        // Preview sizes depend on measured sizes, so they are adjusted from a global layout
        // listener rather than here.
        measureTopLayoutWidthHeight();
    }

    /**
     * 调整上层和下层的位置和尺寸
     */
    private boolean isUpdate = false;
    /**
     * Kept in a field so the listener can remove itself later; removal can throw
     * IllegalStateException if this observer is no longer alive, which is why it is wrapped in
     * try/catch.
     */
    ViewTreeObserver viewTreeObserver;

    private void measureTopLayoutWidthHeight() {
        viewTreeObserver = llTopParent.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isUpdate) {
                    try {
                        viewTreeObserver.removeOnGlobalLayoutListener(this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }

                int previewImageWH = rlPreViewLayout.getWidth();
                CYLog.logAndSave("llTopParent" + llTopParent.getWidth()
                        + " X " + llTopParent.getHeight());
                // applySize is the smaller of the parent's width and height, so the preview fits
                // both ways.
                int applySize = llTopParent.getWidth();
                int height = llTopParent.getHeight();

                if (applySize > height) {//宽度和高度取较小值，避免超出边界
                    applySize = height;
                }
                // maxSize is only written to the log.
                int maxSize = (int) (applySize * 0.6f);
                CYLog.logAndSave("previewImageWH" + previewImageWH + ",applySize = " + applySize + ",maxSize = " + maxSize);
                // Example: a 1000 x 800 parent gives applySize 800; a 600 px preview is over 560
                // (70%), so it becomes a 544 px square (68%), its three overlays are scaled to
                // 0.8, and the top margin and button height are reduced.
                if (previewImageWH > (applySize * 0.7f)) {
                    //预览超过外框大小
                    LinearLayout.LayoutParams previewParams =
                            (LinearLayout.LayoutParams) rlPreViewLayout.getLayoutParams();
                    int previewSize = (int) (applySize * .68f);
                    previewParams.width = previewParams.height = previewSize;
                    rlPreViewLayout.setLayoutParams(previewParams);

                    iv_dial_custom_time_top_content.setScaleX(0.8f);
                    iv_dial_custom_time_top_content.setScaleY(0.8f);

                    iv_dial_custom_time.setScaleX(0.8f);
                    iv_dial_custom_time.setScaleY(0.8f);

                    iv_dial_custom_time_bottom_content.setScaleX(0.8f);
                    iv_dial_custom_time_bottom_content.setScaleY(0.8f);

                    LinearLayout.LayoutParams dialParams =
                            (LinearLayout.LayoutParams) rl_dial.getLayoutParams();
                    dialParams.topMargin = DensityUtils.dp2px(10);
                    rl_dial.setLayoutParams(dialParams);

                    int minHeight = DensityUtils.dp2px(30);
                    btn_save.setMinHeight(minHeight);

                } else {

                    LinearLayout.LayoutParams dialParams =
                            (LinearLayout.LayoutParams) rl_dial.getLayoutParams();
                    dialParams.topMargin = DensityUtils.dp2px(30);
                    rl_dial.setLayoutParams(dialParams);

                    int minHeight = DensityUtils.dp2px(40);
                    btn_save.setMinHeight(minHeight);

                }


                // The layout param changes above trigger another layout pass, and in that pass the
                // listener sees this flag and removes itself.
                isUpdate = true;
            }
        });
    }


    /**
     * Hides all five item lists, shows the one at postion, moves the single shared adapter onto
     * it, refills its items from customBeanList, and tells the adapter which tab it is showing.
     */
    private void showOps(int postion) {
        int count = rcy_ops_items_list.length;
        for (int i = 0; i < count; i++) {
            rcy_ops_items_list[i].setVisibility(View.GONE);
        }
        rcy_ops_items_list[postion].setVisibility(View.VISIBLE);
        rcy_ops_items_list[postion].setAdapter(dialOpsItemAdaper);


        customItemsList.clear();
        customItemsList.addAll(customBeanList.get(postion).getCustomItemsList());
        dialOpsItemAdaper.updateShow(postion);
    }

    @OnClick({R.id.btn_save, R.id.tv_add_vg, R.id.tv_add_icon})
    void click(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                // A save tap during a push is ignored without a message.
                if (WristbandCustomDialPushHelper.getInstance().isPushing()) return;
                // isChoiceImage is true only from picking an image until a push succeeds or the
                // default is restored. While it is, the image must be cut and sent to the watch
                // before the dial settings. Otherwise only the settings command is sent.
                if (isChoiceImage) {
                    //设置了背景
                    mask_view.setVisibility(View.VISIBLE);
                    npRectProgressView.setVisibility(View.VISIBLE);
                    codeCutImageAndStart();
                } else {
                    setDial();
                    enableBtn(false);
                }

                break;
            // Both buttons open the same gallery-or-camera menu.
            case R.id.tv_add_vg://更新表盘背景
            case R.id.tv_add_icon://更新表盘背景
                showActionSheetDialog();
                break;
        }
    }


    /**
     * The button also shows status: enabled with the save label when there are unsent changes,
     * disabled with the current-dial label when the watch already shows these settings.
     */
    private void enableBtn(boolean enable) {
        if (enable) {
            btn_save.setText(R.string.save_change);
        } else {
            btn_save.setText(R.string.dial_current);
        }
        btn_save.setEnabled(enable);
    }


    /**
     * 更新表盘
     */
    private void setDial() {
        // Reads the field into a local variable of the same name.
        CustomDialBean customDialBean = this.customDialBean;
        //需要本地存储
        SharedPrefereceCustomDial.save(customDialBean);

        // Copies every setting except the image path; the image itself reaches the watch only
        // through the file push in startPush.
        WristbandCustomDial wristbandCustomDial = new WristbandCustomDial();
        wristbandCustomDial.setChangeBg(customDialBean.isChangeBg());
        wristbandCustomDial.setUseDefaultBg(customDialBean.isUseDefaultBg());
        wristbandCustomDial.setTheme(customDialBean.getTheme());
        wristbandCustomDial.setColor(customDialBean.getColor());
        wristbandCustomDial.setTimePosition(customDialBean.getTimePosition());
        wristbandCustomDial.setTimeTop(customDialBean.getTimeTop());
        wristbandCustomDial.setTimeBottom(customDialBean.getTimeBottom());
        //发送指令，更新表盘
        WristbandCommandManager.setCustomDial(wristbandCustomDial);

        //更新当前的表盘状态
        RAMCache.getInstance().setCurrentDialName(CustomUtils.gteCustomDialName());


        // Other observers are told the custom dial changed.
        ObjObserver.getInstance().notifyObj(ObjType.REFRESH_CUSTOM_DIAL);

    }

    /**
     * 自定义表盘数据
     */
    CustomDialBean customDialBean;


    private void showActionSheetDialog() {
        // DialogSettings.style is a static field, so this style stays set for later dialogs too.
        DialogSettings.style = DialogSettings.STYLE.STYLE_IOS;
        //设置裁剪的宽高
        float cropWHScale = DialShowUtils.getDialWHScale();
        if (cropWHScale == 0) cropWHScale = 1f;
        if (cropWHScale == 1) {
            CropParameterUtils.useDialCircle(this, 600);
        } else {
            CropParameterUtils.useRect(this, 600, (int) (600 / cropWHScale), DensityUtils.dp2px(20f));
        }

        DialogSettings.defaultCancelButtonText = getResources().getString(R.string.cancel);
        BottomMenu.show(this, new String[]{
                ResourcesUtils.getText(R.string.gallery)
                , ResourcesUtils.getText(R.string.camera)
        }, new OnMenuItemClickListener() {
            @Override
            public void onClick(String text, int index) {
                CyPermissionInfo permission;
                // The gallery needs storage permissions and the camera also needs CAMERA; when a
                // permission is refused, nothing else happens.
                switch (index) {
                    case 0://选择图库

                        permission = createPermission(
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                android.Manifest.permission.READ_EXTERNAL_STORAGE
                        );
                        permission.setMessage(getResources().getString(R.string.permission_dial));
                        basePermissionService.setPermissionInfo(permission);
                        CyPermissionRequester.requestPermission(basePermissionService, CustomDialActiviy.this, new PermissionCallback() {
                            @Override
                            public void onGetPermissionResult(boolean succes) {
                                if (succes) {
                                    cropWithGallery();
                                }
                            }

                            @Override
                            public void onDisagree() {

                            }
                        });

                        break;
                    case 1://拍照
                        permission = createPermission(
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                android.Manifest.permission.CAMERA
                        );
                        permission.setMessage(getResources().getString(R.string.permission_dial));
                        basePermissionService.setPermissionInfo(permission);
                        CyPermissionRequester.requestPermission(basePermissionService, CustomDialActiviy.this, new PermissionCallback() {
                            @Override
                            public void onGetPermissionResult(boolean succes) {
                                if (succes) {
                                    cropCamera();
                                }
                            }

                            @Override
                            public void onDisagree() {

                            }
                        });

                        break;
                }
            }
        });
    }


    /**
     * Cutting the image is kept off the UI thread. An IOException is printed and the progress views are hidden.
     */
    private void codeCutImageAndStart() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // selectImageItem comes from onImageSelectWithPicker, which also set
                    // isChoiceImage, the flag that leads here.
                    cutImage(selectImageItem);
                } catch (IOException e) {
                    e.printStackTrace();
                    runOnUiThread(() -> {
                        mask_view.setVisibility(View.GONE);
                        npRectProgressView.setVisibility(View.GONE);
                    });
                }

            }
        }).start();
    }

    private ImageItem selectImageItem;
    private String selectImagePath;

    @Override
    protected void onImageSelectWithPicker(List<ImageItem> imageItemList) {
        super.onImageSelectWithPicker(imageItemList);
        // An empty or null result leaves the previous image and flags alone; only the first item
        // of a multi-item result is used.
        if (imageItemList != null && imageItemList.size() >= 1) {
            isChoiceImage = true;
            enableBtn(true);
            NpLog.log("imageItemList = " + new Gson().toJson(imageItemList));

            selectImageItem = imageItemList.get(0);
            siv_image_dial.displayImage(selectImageItem.path);
            // The bean is switched off the default background now so the preview and adapter
            // reflect the new picture before anything is pushed.
            customDialBean.setUseDefaultBg(false);
            customDialBean.setImagePath(selectImageItem.path);
            dialOpsItemAdaper.notifyDataSetChanged();
        }
    }

    private DialOpsItemAdaper dialOpsItemAdaper = null;
    private List<CustomItems> customItemsList = new ArrayList<>();


    WristbandPushFile wristbandDialPushParaImage;
    WristbandPushFile wristbandDialPushParaThumb;

    /**
     * Records the image path in the bean before cutting, then passes the device resolution and a
     * shape argument of 0 when whScale is 1 and -1 otherwise.
     */
    private void cutImage(ImageItem imageItem) throws IOException {
        //裁剪图片，重新保存
        String imagePath = imageItem.path;
        customDialBean.setImagePath(imagePath);
        NpLog.log("imagePath = " + imagePath);

        DialUtils.cutImageForCustom(CustomDialActiviy.this, imagePath,
                SharedPrefereceFunction.read().getDeviceResolution(), whScale == 1 ? 0 : -1, new DialUtils.OnResultCallback<DialUtils.CustomDialFiles>() {
                    @Override
                    public void onSuccess(DialUtils.CustomDialFiles data) {
                        // The cut files are kept in fields for startPush, and message 2 moves the
                        // next step onto the main thread through dialHandler.
                        wristbandDialPushParaImage = data.wristbandDialPushParaImage;
                        wristbandDialPushParaThumb = data.wristbandDialPushParaThumb;
                        dialHandler.sendEmptyMessage(2);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // On failure, only the progress views are hidden; isChoiceImage stays true
                        // and the button stays enabled, so the next save cuts the image again.
                        runOnUiThread(() -> {
                            mask_view.setVisibility(View.GONE);
                            npRectProgressView.setVisibility(View.GONE);
                        });
                    }
                });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // The connection callback is registered here and removed only in onDestroy.
        BtManager.getInstance().registerConnCallback(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BtManager.getInstance().unRegisterConnCallback(this);
    }

    /**
     * Pushes the two cut files to the watch, showing progress on the save button's label and on
     * the progress bar.
     */
    private void startPush() {
        btn_save.setBackgroundResource(R.color.transparent);
        // The label starts at "0%", and requestConnSpace is called with 1 before the push and with
        // 2 after success or failure.
        String rate = String.format(Locale.US, "%d%%", 0);
        String tips = getResources().getString(R.string.dial_install_ing);
        btn_save.setText(tips + " " + rate);
        npRectProgressView.setProgress(0f);
        //进入传输
        BtManager.getInstance().requestConnSpace(1);
        WristbandCustomDialPushHelper.getInstance().startPush(wristbandDialPushParaImage,
                wristbandDialPushParaThumb, new WristbandDialOrWallPushCallback() {
                    @Override
                    public void onProgress(float progress, int opsItemUnit, int opsItemUnitIndex) {
                        if (getActivity() == null) return;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                NpLog.log(" progress = " + progress);
                                npRectProgressView.setProgress(progress);
                                // progress is a 0 to 1 fraction; e.g. 0.456 × 100 = 45.6, and
                                // intValue truncates it to "45%".
                                String rate = String.format(Locale.US, "%d%%", Float.valueOf(progress * 100).intValue());
                                String tips = getResources().getString(R.string.dial_install_ing);
                                btn_save.setText(tips + " " + rate);

                            }
                        });

                    }

                    @Override
                    public void onSuccess() {
                        if (getActivity() == null) return;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                mask_view.setVisibility(View.GONE);
                                npRectProgressView.setVisibility(View.GONE);
                                btn_save.setBackgroundResource(R.drawable.select_custom_dial_bg);
                                CYLog.logAndSave("表盘推送完成 = ");

                                // Clearing the flag stops the next save from pushing the same
                                // image again, and the bean now records a changed, non-default
                                // background.
                                isChoiceImage = false;
                                customDialBean.setChangeBg(true);
                                customDialBean.setUseDefaultBg(false);

                                /**
                                 * 只是成功的话，还差更新表盘指令
                                 */
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        //先发送消息，更换背景
                                        setDial();
                                        enableBtn(false);
                                    }
                                }, 200);
                            }
                        });

                        // This runs right away on the callback's thread, without waiting for the
                        // delayed setDial.
                        BtManager.getInstance().requestConnSpace(2);

                    }

                    @Override
                    public void onFailure(int errorCode, int opsCode) {
                        // On failure, the button is enabled again and isChoiceImage stays true, so
                        // saving again redoes both the cut and the push; the dialog is given the
                        // operation and error codes.
                        if (getActivity() == null) return;
                        CYLog.logAndSave("推送失败" );
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mask_view.setVisibility(View.GONE);
                                npRectProgressView.setVisibility(View.GONE);
                                btn_save.setBackgroundResource(R.drawable.select_custom_dial_bg);

                                enableBtn(true);
                                otaResultDialog = new OTAResultDialog(CustomDialActiviy.this)
                                        .showPushDialFailure(opsCode, errorCode);
                            }
                        });

                        BtManager.getInstance().requestConnSpace(2);
                    }
                });
    }

    OTAResultDialog otaResultDialog;
    /**
     * Set in initView; 1 means a round dial.
     */
    private float whScale = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is swallowed during a push, the same rule as the title bar's back action.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            if (WristbandCustomDialPushHelper.getInstance().isPushing()) {
                showWarn(R.string.is_pushing_dial);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onObserver(ObjType type, Object object) {
        super.onObserver(type, object);
        // Notifications that arrive after the activity is finishing or destroyed are dropped, so
        // no views are touched then.
        if (isFinishing() || isDestroyed()) return;
        // The dial list from the watch has been refreshed, so the current-dial check is repeated
        // on the UI thread.
        if (type == ObjType.GET_DEVICE_DIAL) {
            runOnUiThread(() -> {
                //更新按钮状态
                if (CustomUtils.gteCustomDialName().equals(RAMCache.getInstance().getCurrentDialName())) {
                    enableBtn(false);
                } else {
                    enableBtn(true);
                }
            });
        }
    }
}
