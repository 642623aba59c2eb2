/*
 * Debug screen for picking the production or test server, unlocking extra tools, sharing logs,
 * opening the chat screen in one of two modes, and starting an OTA update from a local file.
 * currentSer follows the radio choice and is compared with lastServer, the server in effect when
 * the screen opened. Saving a different one asks for confirmation, stores it, closes all
 * activities and ends the process so the next launch uses it. The OTA path goes from a permission
 * request, through optional all-files access and the system file picker, to onActivityResult. That
 * method filters the chosen file and opens OTAActivity in debug mode.
 */
package com.app.cy.common.main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.cy.common.base.TitleActivity;
import com.app.cy.common.debug.chat.SmartAIChatActivity;
import com.app.cy.common.main.device.activity.OTAActivity;
import com.app.cy.common.net.NetCfg;
import com.app.cy.common.sp.SpMap;
import com.app.cy.common.utils.LogShare;
import com.app.cy.common.utils.Utils;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.permission.core.CyPermissionInfo;
import com.app.cy.mtkwatch.permission.core.CyPermissionRequester;
import com.app.cy.mtkwatch.permission.cyImpl.permission.PermissionCallback;
import com.king.zxing.util.LogUtils;

import java.util.Locale;

import npBase.BaseCommon.base.activity.ActivityHelper;
import npBase.BaseCommon.util.DateUtils;

import pack.common.cy.dialog.ConfirmDialog;

import sdk.cy.part_extra.log.CYLog;

public class AppDebugModeActivity extends TitleActivity {

    /**
     * Request code passed to the file picker and checked again in onActivityResult.
     */
    public static final int FILE_SELECT_CODE = 101;

    @BindView(R.id.llDebugMore)
    View llDebugMore;

    @BindView(R.id.rgServer)
    RadioGroup rgServer;

    @BindView(R.id.rBServerRemote)
    RadioButton rBServerRemote;
    @BindView(R.id.rBServerLocal)
    RadioButton rBServerLocal;

    /**
     * lastServer stays fixed after initView; only currentSer changes as the radio choice changes.
     */
    private String lastServer = "";
    private String currentSer = "";

    /**
     * Counts title taps while the extra debug panel is hidden.
     */
    private int titleClickCount = 0;

    ConfirmDialog dialog = null;

    @Override
    protected int loadLayout() {
        return R.layout.activity_debug_mode;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setTitle("Debug");
        titleBar.setRightText("Done");

        currentSer = SpMap.getDebugServer();
        // An empty stored debug server means none was ever chosen, so the production address is
        // used.
        if(TextUtils.isEmpty(currentSer)) currentSer = NetCfg.getServerByPro();
        lastServer = currentSer;

        initShow();
    }

    private void initShow() {
        CYLog.log("lastServer = " + lastServer);
        // Only a case-insensitive match with the production address checks Remote; any other
        // value, such as the test address, checks Local.
        if (NetCfg.getServerByPro().equalsIgnoreCase(lastServer)) {
            rBServerLocal.setChecked(false);
            rBServerRemote.setChecked(true);
        } else {
            rBServerLocal.setChecked(true);
            rBServerRemote.setChecked(false);
        }

        boolean isLocalDebugMode = SpMap.getLocalDebugMode();
        if (!isLocalDebugMode) {
            llDebugMore.setVisibility(View.GONE);
            // On the fifth tap (count >= 5) the flag is saved and the panel shown; later taps save
            // it again, which changes nothing.
            titleBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppDebugModeActivity.this.titleClickCount++;
                    if (AppDebugModeActivity.this.titleClickCount >= 5) {
                        SpMap.setLocalDebugMode(true);
                        llDebugMore.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            llDebugMore.setVisibility(View.VISIBLE);
        }

        titleBar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CYLog.log("lastServer = " + lastServer);
                CYLog.log("currentSer = " + currentSer);
                // Done closes without saving when the choice ends where it began. For example,
                // opened on production, then Local, then Remote: currentSer equals lastServer
                // again, so finish() runs.
                if(!TextUtils.isEmpty(lastServer) && lastServer.equalsIgnoreCase(currentSer)){
                    finish();
                }else{
                    if(TextUtils.isEmpty(currentSer)) {
                        showMsg("请选择服务器");
                        return;
                    }

                    //询问
                    sureSet();
                }
            }
        });

        // The listener is attached after initShow's setChecked calls, so those calls leave
        // currentSer alone; only user choices change it.
        rgServer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                switch (checkId) {
                    case R.id.rBServerRemote:
                        AppDebugModeActivity.this.currentSer = NetCfg.getServerByPro();
                        break;
                    case R.id.rBServerLocal:
                        AppDebugModeActivity.this.currentSer = NetCfg.getServerByTest();
                        break;
                }
            }
        });
    }

    private void sureSet() {
        dialog = new ConfirmDialog(this) {
            @Override
            protected void onSure() {
                // The order matters: the server is saved first, then every activity is closed,
                // then System.exit ends the process, so the new value is read on the next start.
                dialog.cancel();
                SpMap.setDebugServer(currentSer);

                //退出应用
                ActivityHelper.getInstance().closeAll();
                System.exit(0);
            }
        };
        dialog.message("本操作(切换环境配置)会自动退出app,待退出后，重新打开即可" +
                "(更改服务器配置后，需要重启app才会生效)");

    }

    @OnClick({R.id.btnOTA,R.id.btn_log_net,R.id.btn_log_ble,R.id.btnChatgpt,R.id.btnChatBaidu})
    void click(View v){
        switch (v.getId()){
            case R.id.btnOTA:
                // OTA stops here when isCanSendCommandTip returns false.
                if (!isCanSendCommandTip()) {
                    return;
                }
                //检查文件访问权限
                CyPermissionInfo info = createPermission("android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE");

                info.setMessage(getResources().getString(pack.common.cy.R.string.jx_ota_premission_file));
                basePermissionService.setPermissionInfo(info);
                CyPermissionRequester.requestPermission(basePermissionService, AppDebugModeActivity.this, new PermissionCallback() {
                    @Override
                    public void onDisagree() {
                    }

                    @Override
                    public void onGetPermissionResult(boolean isAgree) {
                        if(isAgree){
                            // On Android 11 (R) and later, without all-files access the user is
                            // sent to the settings page for this package and the picker is not
                            // opened; pressing OTA again after granting goes on to the picker.
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                                if(!Environment.isExternalStorageManager()){
                                    Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                                    intent.setData(Uri.parse("package:com.app.cy.mtkwatch"));
                                    startActivity(intent);
                                    return;
                                }
                            }
                            showFileChooser();
                        }
                    }
                });
                break;
            case R.id.btn_log_ble:
                CYLog.logAndSave(DateUtils.getNowDatetimeString()+"（首页分享LOG-1.3.6）");
                if (!LogShare.shareBleLog(getActivity())) {
                    showMsg(pack.common.cy.R.string.not_log_file);
                }
                break;
            case R.id.btn_log_net:
                if (!LogShare.shareNetLog(getActivity())) {
                    showMsg(pack.common.cy.R.string.not_log_file);
                }
                break;
            case R.id.btnChatgpt:
                startActivity(new Intent(this,SmartAIChatActivity.class).putExtra("type",0));
                break;
            case R.id.btnChatBaidu:
                startActivity(new Intent(this,SmartAIChatActivity.class).putExtra("type",1));
                break;
        }
    }

    private void showFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any MIME type is allowed; CATEGORY_OPENABLE limits results to content that can be opened
        // as a stream.
        intent.setType("*/*");//设置类型
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), FILE_SELECT_CODE);
        } catch (ActivityNotFoundException e) {
            // Thrown when no installed app can handle the chooser intent.
            Toast.makeText(this, "Please install a File Manager.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void debugOTA(String filePath) {
        Intent intent = new Intent(this, OTAActivity.class);
        intent.putExtra("isDebugOTA", true);
        intent.putExtra("filePath", filePath);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (requestCode == FILE_SELECT_CODE && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            // The path can be null or empty when the URI cannot be turned into a file path; that
            // case shows the toast below.
            String path = Utils.getFilePathByUri(this, uri);
            CYLog.log("File Path: " + path);
            if (path != null && path.length() > 0) {
                // A file passes if its path ends in ".bin" in any case or contains "DFU_"
                // anywhere. For example, "/sdcard/fw.BIN" and "/sdcard/DFU_a.zip" pass, while
                // "/sdcard/fw.zip" does not.
                if (path.toLowerCase(Locale.US).endsWith(".bin") || path.contains("DFU_")) {
                    debugOTA(path);
                } else {
                    Toast.makeText(this, "非法文件，请重新选择", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(this, "无法获取文件路径：", Toast.LENGTH_LONG).show();
                LogUtils.e("无法获取文件路径：");
            }
        }
    }
}
