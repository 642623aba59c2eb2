/*
 * Lets the user keep a short list of auto-reply text messages, turn auto-reply on the watch on or
 * off, and send the list to the device. initView reads the stored messages into dataList, which
 * the anonymous ReplySmsAdapter shows. Edits and deletions change dataList in place through
 * InputDialog and ConfirmDialog, then refresh the adapter and the add icon. Nothing goes to the
 * watch or to local storage until the title bar's save icon runs saveData. The enable switch works
 * separately: each tap sends a command and stores the flag in SpMap straight away.
 */
package com.app.cy.common.main.device.activity.autoReplySms;

import android.Manifest;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.cy.common.base.TitleActivity;
import com.app.cy.common.locationAndWeather.WeatherSyncHelper;
import com.app.cy.common.sp.SharedPrefereceAutoSms;
import com.app.cy.common.sp.SpMap;
import com.app.cy.mtkwatch.permission.core.CyPermissionInfo;
import com.app.cy.mtkwatch.permission.core.CyPermissionRequester;
import com.app.cy.mtkwatch.permission.cyImpl.permission.PermissionCallback;
import com.app.cy.mtkwatch.sp.bean.AutoSmsBean;
import com.github.iielse.switchbutton.SwitchView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import pack.common.cy.R;
import pack.common.cy.dialog.ConfirmDialog;
import pack.common.cy.dialog.InputDialog;

import sdk.cy.part_data.data.wristband.autoReplySms.WristbandAutoReplySmsData;
import sdk.cy.part_data.data.wristband.autoReplySms.WristbandAutoReplySmsEnable;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_sdk.manager.command.WristbandCommandManager;
import sdk.cy.part_sdk.manager.core.BtManager;
import sdk.cy.part_sdk.manager.syncOrDial.WristbandAutoReplySmsHelper;

public class ReplySmsSetActivity extends TitleActivity {
    @BindView(R.id.svEnable)
    SwitchView svEnable;
    @BindView(R.id.ivAdd)
    ImageView ivAdd;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private ReplySmsAdapter replySmsAdapter;
    /**
     * This is the list given to replySmsAdapter when it is built; every change below alters this
     * same list and then calls notifyDataSetChanged.
     */
    private List<WristbandAutoReplySmsData> dataList = new ArrayList<>();
    private InputDialog inputDialog;
    /**
     * The dialogs are kept in fields so onDestroy can cancel them. confirmDialog is reused, but
     * inputDialog is built again for each edit.
     */
    private ConfirmDialog confirmDialog;

    @Override
    protected int loadLayout() {
        return R.layout.activity_device_auto_reply_sms;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setTitle(R.string.auto_reply_sms);
        titleLine.setVisibility(View.GONE);
        titleBar.setRightImage(com.app.cy.mtkwatch.R.mipmap.ico_clock_save);
        titleBar.setRightViewOnClickListener(v -> saveData());
        updateUIShow();

        replySmsAdapter = new ReplySmsAdapter(this, dataList) {
            @Override
            protected void onEdit(int position, WristbandAutoReplySmsData wristbandAutoReplySmsData) {
                showEditDialog(position, wristbandAutoReplySmsData);
            }

            @Override
            protected void onDelete(int position, WristbandAutoReplySmsData wristbandAutoReplySmsData) {
                showDeleteDialog(position, wristbandAutoReplySmsData);
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(replySmsAdapter);
        // dataList is still empty here, so the add icon shows; the second call after loading sets
        // it from the real count.
        judgeSize();
        // The stored beans hold only the text, so total and number are rebuilt from list order.
        // For example, three saved messages become entries numbered 0, 1 and 2, each with total 3.
        List<AutoSmsBean> read = SharedPrefereceAutoSms.read();
        if (read != null && read.size() > 0) {
            int number = 0;
            for (AutoSmsBean autoSmsBean : read) {
                WristbandAutoReplySmsData wristbandAutoReplySmsData = new WristbandAutoReplySmsData();
                wristbandAutoReplySmsData.total = read.size();
                wristbandAutoReplySmsData.number = number;
                wristbandAutoReplySmsData.smsData = autoSmsBean.content;
                dataList.add(wristbandAutoReplySmsData);
                number++;
            }

        }
        replySmsAdapter.notifyDataSetChanged();
        judgeSize();

        // The switch starts from the locally stored flag, not from a value read from the watch.
        svEnable.setOpened(SpMap.isAutoReplySms());

        // Asks for SEND_SMS and ANSWER_PHONE_CALLS. If the user refuses or the grant fails, the
        // screen closes.
        CyPermissionInfo cyPermissionInfo = createPermission(
                Manifest.permission.SEND_SMS,
                Manifest.permission.ANSWER_PHONE_CALLS
        );
        cyPermissionInfo.setMessage(getResources().getString(R.string.permission_auto_reply_sms));
        basePermissionService.setPermissionInfo(cyPermissionInfo);
        CyPermissionRequester.requestPermission(basePermissionService, this, new PermissionCallback() {
            @Override
            public void onGetPermissionResult(boolean granted) {
                if (!granted) {
                    finish();
                }
            }


            @Override
            public void onDisagree() {
                finish();
            }
        });
    }

    /**
     * Each entry is renumbered before the push because additions and deletions leave number and
     * total out of date. For example, after the first of three entries is deleted, the other two
     * become 0 and 1 with total 2. Entries added through the dialog only get these values here.
     */
    private void saveData() {
        List<AutoSmsBean> saveList = new ArrayList<>();
        int number = 0;
        for (WristbandAutoReplySmsData wristbandAutoReplySmsData : dataList) {
            wristbandAutoReplySmsData.total = dataList.size();
            wristbandAutoReplySmsData.number = number;
            saveList.add(new AutoSmsBean(wristbandAutoReplySmsData.smsData));
            number++;
        }
        WristbandAutoReplySmsHelper.getInstance().push(dataList);
        CYLog.logAndSave("dataList = " + new Gson().toJson(dataList));
        //保存到本地
        SharedPrefereceAutoSms.save(saveList);
    }

    /**
     * Both the switch and the add icon come here. The add icon opens an empty input dialog with
     * position -1, which means "append".
     */
    @OnClick({R.id.svEnable, R.id.ivAdd})
    void click(View view) {
        switch (view.getId()) {
            case R.id.svEnable:
                setEnable();
                break;
            case R.id.ivAdd:
                showEditDialog(-1, null);
                break;
        }
    }

    /**
     * Sends the switch's current state to the watch and stores the same value locally, so the next
     * visit opens with it.
     */
    private void setEnable() {
        WristbandAutoReplySmsEnable enable = new WristbandAutoReplySmsEnable();
        enable.enable = svEnable.isOpened();
        WristbandCommandManager.setAutoReplySmsEnable(enable);
        SpMap.setAutoReplySms(svEnable.isOpened());
    }

    @Override
    protected void onResume() {
        super.onResume();
        BtManager.getInstance().unRegisterConnCallback(this);
    }

    private void updateUIShow() {

    }

    /**
     * Clears the weather sync callback and cancels any dialog still held, so no dialog stays up
     * after the activity ends.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        WeatherSyncHelper.getInstance().setOnWeatherSyncCallback(null);
        if (confirmDialog != null) {
            confirmDialog.cancel();
            confirmDialog = null;
        }
        if (inputDialog != null) {
            inputDialog.cancel();
            inputDialog = null;
        }
    }

    /**
     * The confirm callback is replaced on each call, so only the latest request is acted on.
     * onSure removes the entry at the position the row reported when it was last bound.
     */
    private void showDeleteDialog(int position, WristbandAutoReplySmsData wristbandAutoReplySmsData) {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this);
        }
        confirmDialog.setOnConfirmCallback(new ConfirmDialog.OnConfirmCallback() {

            @Override
            protected void onSure() {
                dataList.remove(position);
                replySmsAdapter.notifyDataSetChanged();
                judgeSize();
            }
        });
        confirmDialog.message(R.string.auto_reply_sms_delete);
    }

    /**
     * Any earlier input dialog is cancelled and a new one is built, so onInput captures this
     * call's position. Position -1 appends a new entry; its number and total stay unset until
     * saveData. Any other position changes that entry's text in place. The dialog opens with the
     * existing text, or empty for a new message.
     */
    private void showEditDialog(int position, WristbandAutoReplySmsData wristbandAutoReplySmsData) {
        if (inputDialog != null) {
            inputDialog.cancel();
        }
        inputDialog = new InputDialog(this) {
            @Override
            protected void onInput(String text) {
                if (position == -1) {
                    WristbandAutoReplySmsData wristbandAutoReplySmsData = new WristbandAutoReplySmsData();
                    wristbandAutoReplySmsData.smsData = text;
                    dataList.add(wristbandAutoReplySmsData);
                } else {
                    WristbandAutoReplySmsData wristbandAutoReplySmsData = dataList.get(position);
                    wristbandAutoReplySmsData.smsData = text;
                }

                replySmsAdapter.notifyDataSetChanged();
                judgeSize();
            }
        }.title(R.string.auto_reply_sms_custom).text(wristbandAutoReplySmsData == null ? "" : wristbandAutoReplySmsData.smsData);
    }

    /**
     * Shows the add icon for any count other than three and hides it at exactly three, so the
     * screen gives no way to add a fourth message.
     */
    private void judgeSize() {
        if (dataList.size() != 3) {
            ivAdd.setVisibility(View.VISIBLE);
        } else {
            ivAdd.setVisibility(View.GONE);
        }
    }
}
