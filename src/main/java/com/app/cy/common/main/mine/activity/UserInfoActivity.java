/*
 * Shows and edits the user's profile (nickname, gender, birth year, height, weight and avatar) and
 * sends the body settings to the wristband. initView reads stored values from SpMap and the saved
 * TimeUnitUserBean, then shows them in metric or imperial form depending on isUnitCN. Each row tap
 * goes through click to a picker. The picker writes the choice to SpMap, mirrors it into
 * timeUnitUserBean, then calls setData to send the bean to the device and save it. Nickname and
 * avatar edits skip the bean and instead broadcast REFRESH_USER_INFO through notifyUpdate. One
 * SinglePickerDialog instance is shared by all pickers and released in onDestroy.
 */
package com.app.cy.common.main.mine.activity;

import android.Manifest;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.app.cy.common.base.TitleSubActivity;
import com.app.cy.common.base.utils.ResourcesUtils;
import com.app.cy.common.sp.SharedPrefereceUnitUser;
import com.app.cy.common.sp.SpMap;
import com.app.cy.common.utils.UnitChangeHelper;
import com.app.cy.common.views.PickerBuilderUtils;
import com.app.cy.mtkwatch.permission.core.CyPermissionInfo;
import com.app.cy.mtkwatch.permission.core.CyPermissionRequester;
import com.app.cy.mtkwatch.permission.cyImpl.permission.PermissionCallback;
import com.app.cy.mtkwatch.sp.bean.TimeUnitUserBean;
import com.google.gson.Gson;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.process.CircleImageProcessor;

import npBase.BaseCommon.base.activity.CropParameterUtils;
import npBase.BaseCommon.extend.lzy.imagepicker.bean.ImageItem;

import npLog.nopointer.core.NpLog;

import npwidget.extra.kongzue.dialog.interfaces.OnMenuItemClickListener;
import npwidget.extra.kongzue.dialog.util.DialogSettings;
import npwidget.extra.kongzue.dialog.v3.BottomMenu;

import pack.common.cy.R;
import pack.common.cy.dialog.InputDialog;
import pack.common.cy.dialog.SinglePickerDialog;
import pack.common.cy.observer.ObjObserver;
import pack.common.cy.observer.ObjType;

import sdk.cy.part_data.enums.wristband.WristbandSex;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_sdk.manager.command.WristbandCommandManager;

public class UserInfoActivity extends TitleSubActivity {

    @BindView(com.app.cy.mtkwatch.R.id.tv_user_nickname)
    TextView tv_user_nickname;
    @BindView(com.app.cy.mtkwatch.R.id.tv_user_gender)
    TextView tv_user_gender;
    @BindView(com.app.cy.mtkwatch.R.id.tv_user_birthyear)
    TextView tv_user_birthyear;
    @BindView(com.app.cy.mtkwatch.R.id.tv_user_height)
    TextView tv_user_height;
    @BindView(com.app.cy.mtkwatch.R.id.tv_user_weight)
    TextView tv_user_weight;

    @BindView(com.app.cy.mtkwatch.R.id.sivHeader)
    SketchImageView sivHeader;
    @BindString(R.string.user_weight)
    String weightTitle;
    @BindString(R.string.user_height)
    String heightTitle;
    @BindString(R.string.user_gander)
    String genderTitle;
    /**
     * Created lazily by whichever picker runs first and reused by the rest. Each picker installs
     * its own callback before showing the dialog, so only the most recent picker's onSelect is
     * live.
     */
    SinglePickerDialog singlePickerDialog;
    /**
     * Holds unit mode, sex, age, height and weight as sent to the wristband. initView replaces
     * null with a fresh instance, and the pickers rely on it being non-null.
     */
    private TimeUnitUserBean timeUnitUserBean = null;

    @Override
    protected void initView() {
        super.initView();
        sv_sub_state.setVisibility(View.INVISIBLE);

        subTitleBar.setText(R.string.user_info);

        // Falls back to a default bean when nothing has been saved, so isUnitCN and the getters
        // below are never called on null.
        this.timeUnitUserBean = SharedPrefereceUnitUser.read();
        if (timeUnitUserBean == null) {
            this.timeUnitUserBean = new TimeUnitUserBean();
        }

        String nickName = SpMap.getUserNickName();
        tv_user_nickname.setText(nickName);
        int gender = SpMap.getUserGender();
        // A stored gender of 0 shows man and any other value shows woman, matching the picker
        // position that pickerGender saves.
        tv_user_gender.setText(gender == 0 ? R.string.gander_man : R.string.gander_woman);
        int userBirthYear = SpMap.getUserBirthYear();
        tv_user_birthyear.setText(userBirthYear + "");


        float userHeight = SpMap.getUserHeight();
        // With no stored height (zero or less) the text falls back to 170. The pickers here always
        // store centimetres, so the value is only converted for display.
        String show_height = "170";
        if (userHeight > 0) {
            if (!timeUnitUserBean.isUnitCN()) {
                userHeight = UnitChangeHelper.cm2InValue(userHeight);
            }
            // Truncates rather than rounds, e.g. 175.8 shows as 175.
            show_height = Float.valueOf(userHeight).intValue() + "";
        }
        tv_user_height.setText(show_height + ResourcesUtils.getText(R.string.unit_cm));
        // In imperial mode the centimetre text set just above is overwritten with feet and inches.
        // With no stored height, the default of 170 cm is converted instead.
        if (!timeUnitUserBean.isUnitCN()) {
            NpLog.log("本地身高:" + userHeight);
            if (userHeight <= 0) {
                userHeight = UnitChangeHelper.cm2InValue(170f);
            }
            // The converted value is treated as inches, e.g. 67.0 gives feet 5 and 7.0 remaining.
            // Formatting with Locale.US keeps a dot decimal so Float.valueOf can parse it back,
            // leaving one decimal place: the label reads 5ft  7.0in.
            int feet = Float.valueOf(userHeight / 12f).intValue();
            float remainingInches = userHeight - feet * 12;
            float inches = Float.valueOf(String.format(Locale.US, "%.1f", remainingInches));
            tv_user_height.setText(feet + "ft  " + inches + "in");
        }

        float userWeight = SpMap.getUserWeight();
        // The defaults differ by unit: 60 for kg and 132 for lb. A stored weight is in kg and goes
        // through kg2Lb in imperial mode before truncation, e.g. 72.9 shows as 72 in metric.
        String show_weight = timeUnitUserBean.isUnitCN() ? "60" : "132";
        if (userWeight > 0) {
            if (!timeUnitUserBean.isUnitCN()) {
                userWeight = UnitChangeHelper.kg2Lb(userWeight);
            }
            show_weight = Float.valueOf(userWeight).intValue() + "";
        }
        // The kg label is written first, then replaced with an lb label in imperial mode.
        tv_user_weight.setText(show_weight + ResourcesUtils.getText(R.string.unit_kg));
        if (!timeUnitUserBean.isUnitCN()) {
            tv_user_weight.setText(show_weight + ResourcesUtils.getText(R.string.unit_lb));
        }

        // Sets a circle crop on the view's options before either display call below, so the
        // default avatar and a picked one are both shown round.
        sivHeader.getOptions().setProcessor(CircleImageProcessor.getInstance());

        String userHeader = SpMap.getUserHeader();
        // An empty or null stored path shows the bundled default avatar; otherwise the image at
        // the stored path is loaded.
        if (TextUtils.isEmpty(userHeader)) {
            sivHeader.displayResourceImage(com.app.cy.mtkwatch.R.mipmap.ico_default_header);
        } else {
            sivHeader.displayImage("" + userHeader);
        }
    }

    @OnClick({com.app.cy.mtkwatch.R.id.item_user_gender, com.app.cy.mtkwatch.R.id.item_user_birthyear, com.app.cy.mtkwatch.R.id.item_user_height, com.app.cy.mtkwatch.R.id.item_user_weight, com.app.cy.mtkwatch.R.id.item_user_nickname, com.app.cy.mtkwatch.R.id.item_user_header})
    void click(View view) {
        switch (view.getId()) {
            case com.app.cy.mtkwatch.R.id.item_user_header:
                showActionSheetDialog();
                break;
            case com.app.cy.mtkwatch.R.id.item_user_nickname:
                pickerNickName();
                break;
            case com.app.cy.mtkwatch.R.id.item_user_gender:
                pickerGender();
                break;
            case com.app.cy.mtkwatch.R.id.item_user_birthyear:
                pickerBirthYear();
                break;
            case com.app.cy.mtkwatch.R.id.item_user_height:
                pickerHeight();
                break;
            case com.app.cy.mtkwatch.R.id.item_user_weight:
                pickerWeight();
                break;

        }
    }

    /**
     * Opens a weight picker in the current unit, preselecting the stored weight (truncated) or a
     * default. On selection it saves kilograms to SpMap and the bean, then syncs.
     */
    private void pickerWeight() {
        float userWeight = SpMap.getUserWeight();
        final String[] weight_arr;
        String select_weight_str = "";
        if (timeUnitUserBean.isUnitCN()) {

            if (userWeight > 0) {
                select_weight_str = Float.valueOf(userWeight).intValue() + "";
            } else {
                select_weight_str = "60";
            }

            weight_arr = PickerBuilderUtils.getWeightKg();
            if (singlePickerDialog == null) {
                singlePickerDialog = new SinglePickerDialog(this);
            }
            singlePickerDialog.setOnSelectCallback(new SinglePickerDialog.OnSelectCallback() {
                @Override
                public void onSelect(int position, String content) {

                    tv_user_weight.setText(content + ResourcesUtils.getText(R.string.unit_kg));
                    // The value is parsed from weight_arr at the selected index, not from content.
                    // In metric mode that kg value goes unchanged to both SpMap and the bean.
                    int anInt = Integer.valueOf(weight_arr[position]);

                    SpMap.setUserWeight(anInt);
                    timeUnitUserBean.setWeight(anInt);
                    setData();
                }
            });
            singlePickerDialog.title(R.string.user_weight).label(R.string.unit_kg).select(weight_arr, select_weight_str);
        } else {
            if (userWeight > 0) {
                select_weight_str = Float.valueOf(UnitChangeHelper.kg2Lb(userWeight)).intValue() + "";
            } else {
                select_weight_str = "132";
            }
            weight_arr = PickerBuilderUtils.getWeightLb();
            if (singlePickerDialog == null) {
                singlePickerDialog = new SinglePickerDialog(this);
            }
            singlePickerDialog.setOnSelectCallback(new SinglePickerDialog.OnSelectCallback() {
                @Override
                public void onSelect(int position, String content) {
                    tv_user_weight.setText(content + ResourcesUtils.getText(R.string.unit_lb));
                    int real = Integer.valueOf(weight_arr[position]);
                    // The picked pound value is converted back to kilograms. SpMap keeps the float
                    // result while the bean gets it truncated to an int, so the two can differ by
                    // a fraction of a kilogram.
                    float real_in_kg = UnitChangeHelper.lb2Kg(real);
                    SpMap.setUserWeight(real_in_kg);
                    timeUnitUserBean.setWeight(Float.valueOf(real_in_kg).intValue());
                    setData();
                }
            });
            singlePickerDialog.title(R.string.user_weight).label(R.string.unit_lb).select(weight_arr, select_weight_str);
        }

    }

    /**
     * Opens a height picker. Metric mode lists centimetres and imperial mode lists feet and
     * inches, but both branches store centimetres.
     */
    private void pickerHeight() {
        float userHeight = SpMap.getUserHeight();
        String[] height_arr;
        String select_height_str = "";
        if (timeUnitUserBean.isUnitCN()) {
            if (userHeight > 0) {
                select_height_str = Float.valueOf(userHeight).intValue() + "";
            } else {
                select_height_str = "170";
            }
            height_arr = PickerBuilderUtils.getHeight();
            if (singlePickerDialog == null) {
                singlePickerDialog = new SinglePickerDialog(this);
            }
            singlePickerDialog.setOnSelectCallback(new SinglePickerDialog.OnSelectCallback() {
                @Override
                public void onSelect(int position, String content) {
                    tv_user_height.setText(content + ResourcesUtils.getText(R.string.unit_cm));
                    int real = Integer.valueOf(height_arr[position]);
                    SpMap.setUserHeight(real);
                    timeUnitUserBean.setHeight(real);
                    setData();
                }
            });
            singlePickerDialog.title(R.string.user_height).label(R.string.unit_cm).select(height_arr, select_height_str);
        } else {
            height_arr = PickerBuilderUtils.getHeightEN();
            CYLog.log("1height = " + userHeight);
            // Builds the preselection text in the same feet-and-inches form that initView shows.
            // It uses the stored height, or 170 cm when none is stored.
            float in_value = UnitChangeHelper.cm2InValue(userHeight > 0 ? userHeight : 170f);
            CYLog.log("2height = " + in_value);
            int feet = Float.valueOf(in_value / 12.0f).intValue();
            float remainingInches = in_value - feet * 12;
            float inches = Float.valueOf(String.format(Locale.US, "%.1f", remainingInches));
            String show_height = feet + "ft  " + inches + "in";

            if (singlePickerDialog == null) {
                singlePickerDialog = new SinglePickerDialog(this);
            }
            singlePickerDialog.setOnSelectCallback(new SinglePickerDialog.OnSelectCallback() {
                @Override
                public void onSelect(int position, String content) {
                    tv_user_height.setText(content);
                    // The imperial list is only display text. The centimetre value is read from
                    // getHeight() at the same index, so the getHeightEN and getHeight lists must
                    // keep the same length and order.
                    int real = Integer.valueOf(PickerBuilderUtils.getHeight()[position]);
                    SpMap.setUserHeight(real);
                    timeUnitUserBean.setHeight(real);
                    setData();
                }
            });
            // The label stays empty because the preselection string already carries its ft and in
            // units.
            singlePickerDialog.title(R.string.user_height).label("").select(height_arr, show_height);
        }
    }

    /**
     * Opens a birth-year picker. The preselection comes from the bean's age, not from the stored
     * birth year; on a choice it stores the year and recomputes the age.
     */
    private void pickerBirthYear() {
        int currentYear;
        String temp_select_year_str = "";
        String[] birthyear = null;
        Date date = new Date();
        // Date.getYear counts from 1900, so adding 1900 gives the calendar year.
        currentYear = date.getYear() + 1900;
        NpLog.log("currentYear = " + currentYear);
        NpLog.log("timeUnitUserBean.getAge() = " + timeUnitUserBean.getAge());

        // The default selection is 20 years before the current year. A positive age overrides it,
        // e.g. age 30 selects the year 30 before the current one.
        temp_select_year_str = currentYear - 20 + "";
        if (timeUnitUserBean.getAge() > 0) {
            temp_select_year_str = (currentYear - timeUnitUserBean.getAge()) + "";
        }
        birthyear = PickerBuilderUtils.getBirthyear();

        final String[] existBirthYear = birthyear;
        if (singlePickerDialog == null) {
            singlePickerDialog = new SinglePickerDialog(this);
        }
        singlePickerDialog.setOnSelectCallback(new SinglePickerDialog.OnSelectCallback() {
            @Override
            public void onSelect(int position, String content) {
                int real_birthYear = Integer.valueOf(existBirthYear[position]);
                SpMap.setUserBirthYear(real_birthYear);
                tv_user_birthyear.setText(real_birthYear + "");

                // Age is the current year minus the birth year, ignoring month and day, so it is
                // the age reached during the current year.
                timeUnitUserBean.setAge(currentYear - real_birthYear);

                setData();
            }
        });
        singlePickerDialog.title(R.string.user_birthyear).label("").select(birthyear, temp_select_year_str);
    }

    /**
     * Opens a gender picker preselected from the bean's sex (man unless WOMAN). The selected
     * position is saved as is, so position 0 of getGender must be the man entry.
     */
    private void pickerGender() {
        String str_selectGender = getResources().getString(R.string.gander_man);
        if (timeUnitUserBean.getSex() == WristbandSex.WOMAN) {
            str_selectGender = getResources().getString(R.string.gander_woman);
        }
        final String[] genders = PickerBuilderUtils.getGender(this);
        if (singlePickerDialog == null) {
            singlePickerDialog = new SinglePickerDialog(this);
        }
        singlePickerDialog.setOnSelectCallback(new SinglePickerDialog.OnSelectCallback() {
            @Override
            public void onSelect(int position, String content) {
                SpMap.setUserGender(position);
                tv_user_gender.setText(position == 0 ? R.string.gander_man : R.string.gander_woman);

                timeUnitUserBean.setSex(position == 0 ? WristbandSex.MAN : WristbandSex.WOMAN);
                setData();
            }
        });
        singlePickerDialog.title(R.string.user_gander).label("").select(genders, str_selectGender);
    }

    /**
     * Edits the nickname in an input dialog prefilled with the stored name. The result is saved
     * and observers are notified, but it is not sent to the wristband.
     */
    private void pickerNickName() {
        new InputDialog(this) {
            @Override
            protected void onInput(String inputString) {
                SpMap.setUserNickName(inputString);
                tv_user_nickname.setText(inputString);
                notifyUpdate();
            }
        }.title(R.string.user_nickname).text(SpMap.getUserNickName());
    }

    /**
     * Sends the mapped bean to the wristband, then saves it locally. Every body-setting picker
     * calls this after updating both SpMap and the bean.
     */
    private void setData() {
        WristbandCommandManager.setTimeUnitUser(TimeUnitUserBean.mapping(timeUnitUserBean));
        SharedPrefereceUnitUser.save(timeUnitUserBean);
    }

    /**
     * Shows a gallery/camera bottom menu. The chosen source first needs its permissions, and only
     * when they are granted does it start the inherited crop flow, whose result comes back through
     * onImageSelectWithPicker.
     */
    private void showActionSheetDialog() {
        // These DialogSettings values are static, so the iOS style and the cancel text stay in
        // effect for later dialogs as well.
        DialogSettings.style = DialogSettings.STYLE.STYLE_IOS;

        //修改裁剪尺寸(圆形)
        CropParameterUtils.useDialCircle(this, 600);
        DialogSettings.defaultCancelButtonText = getResources().getString(R.string.cancel);

        BottomMenu.show(this, new String[]{ResourcesUtils.getText(R.string.gallery), ResourcesUtils.getText(R.string.camera)}, new OnMenuItemClickListener() {
            @Override
            public void onClick(String text, int index) {
                CyPermissionInfo cyPermissionInfo;
                switch (index) {
                    case 0:
                        // Gallery needs only storage access. A refusal or onDisagree does nothing,
                        // so no crop starts.
                        cyPermissionInfo = createPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                        cyPermissionInfo.setMessage(getResources().getString(R.string.permission_header_file));
                        basePermissionService.setPermissionInfo(cyPermissionInfo);
                        CyPermissionRequester.requestPermission(basePermissionService, UserInfoActivity.this, new PermissionCallback() {
                            @Override
                            public void onGetPermissionResult(boolean result) {
                                if (result) {
                                    cropWithGallery();
                                }
                            }

                            @Override
                            public void onDisagree() {
                            }
                        });
                        break;
                    case 1:
                        // Camera needs the same storage permissions plus CAMERA, and again only a
                        // granted result starts the crop.
                        cyPermissionInfo = createPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                        cyPermissionInfo.setMessage(getResources().getString(R.string.permission_header_camera));
                        basePermissionService.setPermissionInfo(cyPermissionInfo);
                        CyPermissionRequester.requestPermission(basePermissionService, UserInfoActivity.this, new PermissionCallback() {
                            @Override
                            public void onGetPermissionResult(boolean result) {
                                if (result) {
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

    // 裁剪返回的图片
    @Override
    protected void onImageSelectWithPicker(List<ImageItem> imageItemList) {
        // Only the first picked image is used. A null or empty list returns right after the base
        // class has handled it.
        super.onImageSelectWithPicker(imageItemList);
        if (imageItemList == null || imageItemList.size() < 1) {
            return;
        }
        NpLog.log("imageItemList = " + new Gson().toJson(imageItemList));
        ImageItem imageItem = imageItemList.get(0);
        // The same path is shown and stored, so initView reloads it on the next visit, and
        // observers are told to refresh.
        sivHeader.displayImage(imageItem.path);
        SpMap.setUserHeader(imageItem.path);
        notifyUpdate();
    }

    /**
     * Posts REFRESH_USER_INFO through the ObjObserver singleton so listeners can reload profile
     * data; the nickname and avatar edits call this.
     */
    private void notifyUpdate() {
        // 通知更新个人信息
        ObjObserver.getInstance().notifyObj(ObjType.REFRESH_USER_INFO);
    }

    @Override
    protected void onDestroy() {
        // Cancels the shared picker so it does not outlive the activity, and clears the reference.
        super.onDestroy();
        if (singlePickerDialog != null) {
            singlePickerDialog.cancel();
            singlePickerDialog = null;
        }
    }

    @Override
    protected int loadLayout() {
        return com.app.cy.mtkwatch.R.layout.activity_mine_user_info;
    }
}
