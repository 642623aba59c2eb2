/*
 * Abstract base fragment that gives subclasses shared helpers: messages and loading indicators
 * forwarded to the host BaseActivity, Bluetooth and network checks, and a permission-result
 * handler. onCreate registers the fragment with ObjObserver and with BtManager for wristband data
 * and connection changes, and onDestroy unregisters those same three. The network listener is
 * attached only between onResume and onPause. onRequestPermissionsResult turns the system's answer
 * into onGranted or onDeny calls on the callback held by basePermissionService. The callback
 * overrides here are empty or only guard on attachment, so subclasses supply the behaviour.
 */
package com.app.cy.common.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.app.cy.common.MainApplication;
import com.app.cy.common.ble.BleHelper;
import com.app.cy.common.net.NetWorkHelper;
import com.app.cy.mtkwatch.permission.core.CyBasePermissionService;
import com.app.cy.mtkwatch.permission.core.CyPermissionInfo;
import com.app.cy.mtkwatch.permission.core.CySinglePermissionImpl;
import com.xuexiang.xui.utils.DensityUtils;

import evroria.sdk.net.encapsulation.utils.NetworkUtils;

import npBase.BaseCommon.base.fragment.NpBaseFragment;

import npLog.nopointer.core.NpLog;

import pack.common.cy.R;
import pack.common.cy.observer.ObjObserver;
import pack.common.cy.observer.ObjType;

import sdk.cy.part_data.data.wristband.WristbandData;
import sdk.cy.part_data.data.wristband.timeout.WristbandTimeout;
import sdk.cy.part_sdk.callback.BtConnCallback;
import sdk.cy.part_sdk.callback.WristbandDataCallback;
import sdk.cy.part_sdk.enums.BtConnState;
import sdk.cy.part_sdk.manager.core.BtManager;

public abstract class BaseFragment extends NpBaseFragment implements NetWorkHelper.OnNetWorkListener, ObjObserver.ObjCallback, WristbandDataCallback, BtConnCallback {
    /**
     * 所在Activity的上下文
     */
    public Context context;
    /**
     * 权限申请
     */
    protected CyBasePermissionService basePermissionService = null;
    /**
     * Its queue is emptied by closeDialog on both onDestroyView and onDestroy, so anything posted
     * to it is dropped once the view goes away.
     */
    private Handler handler = new Handler();

    /**
     * The host is cast to BaseActivity, so a host of any other type throws ClassCastException;
     * when the fragment is detached getActivity() is null and the call does nothing.
     */
    protected void showMsg(int msgResId) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.showMsg(msgResId);
        }
    }

    public void showSuccess(int msgResId) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.showSuccess(msgResId);
        }
    }

    public void showWarn(int msgResId) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.showWarn(msgResId);
        }
    }

    /**
     * 是否连接了蓝牙
     */
    public boolean isConnect() {
        return BtManager.getInstance().isBtConnected();
    }

    /**
     * Both conditions must hold: a connected band that is still syncing gives false, as does a
     * disconnected one.
     */
    public boolean isCanSendCommand() {
        boolean btConnected = BtManager.getInstance().isBtConnected();
        boolean syncDataIng = BleHelper.getInstance().isSyncDataIng();
        return btConnected && !syncDataIng;
    }

    /**
     * 是否可以发送命令，不可以时给出提示
     */
    public boolean isCanSendCommandTip() {
        // The connection is checked first, so a disconnected band always shows not_connected, even
        // if the sync flag is set.
        if (!BtManager.getInstance().isBtConnected()) {
            showMsg(R.string.not_connected);
            return false;
        }
        if (BleHelper.getInstance().isSyncDataIng()) {
            showMsg(R.string.is_sync_data_ing);
            return false;
        }
        return true;
    }

    /**
     * 是否有网络
     */
    public boolean isNetWorkAvailable() {
        // Uses the application context rather than the activity, so it still answers while the
        // fragment is detached.
        return NetworkUtils.isAvailable(MainApplication.getMainApplication());
    }

    /**
     * 是否有网络，没有时给出提示
     */
    public boolean isNetWorkAvailableTip() {
        if (!NetworkUtils.isAvailable(MainApplication.getMainApplication())) {
            showMsg(R.string.network_disable);
            return false;
        }
        return true;
    }

    /**
     * 显示Loading
     */
    public void showLoading() {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.showLoading();
        }
    }

    /**
     * 显示Loading
     */
    public void showLoading(int resStringId) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.showLoading(resStringId);
        }
    }

    public void cancelLoading() {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.cancelLoading();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the service is non-null by the time the parent's
        // onCreate runs.
        basePermissionService = new CySinglePermissionImpl();
        super.onCreate(savedInstanceState);
        context = getActivity();
        // Each registration here is paired with an unregistration in onDestroy.
        ObjObserver.getInstance().registerCallback(this);
        BtManager.getInstance().registerWristbandCallback(this);
        BtManager.getInstance().registerConnCallback(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Replays the current connection state once, so a subclass can draw its initial state
        // without waiting for a change event.
        onConnState(BtManager.getInstance().getBtConnState());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener stays registered only while the fragment is resumed; onPause removes it.
        NetWorkHelper.getInstance().registerListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        NetWorkHelper.getInstance().unRegisterListener(this);
    }

    /**
     * Passing null to removeCallbacksAndMessages removes every pending callback and message,
     * whatever its token; a second call finds the queue empty and has no effect.
     */
    private void closeDialog() {
        if (handler != null) {
            //取消所有待处理的消息
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroy() {
        // The callbacks registered in onCreate end with the fragment.
        ObjObserver.getInstance().unRegisterCallback(this);
        BtManager.getInstance().unRegisterWristbandCallback(this);
        BtManager.getInstance().unRegisterConnCallback(this);
        super.onDestroy();
        closeDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        closeDialog();
    }

    @Override
    public void onObserver(ObjType objType, Object o) {

    }

    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int msgResId) {
        Toast.makeText(getActivity(), msgResId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void startActivity(Class<?> classType) {
        // Goes through the overridden startActivity(Intent) below, so the host's
        // isJumpOtherActivity flag is set.
        startActivity(new Intent(getActivity(), classType));
    }

    @Override
    public void startActivityAndFinish(Class<?> classType) {
        startActivity(new Intent(getActivity(), classType));
        // Needs an attached fragment, because finish() is called on getActivity() directly.
        getActivity().finish();
    }

    @Override
    public void startActivityForResult(Class<?> classType, int requestCode) {
        startActivityForResult(new Intent(getActivity(), classType), requestCode);
    }

    /**
     * 网络不可用。
     */
    @Override
    public void onNetNotAvailable() {
        // Returns early when the fragment is not attached to an activity.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    Toast netStateToast = null;

    /**
     * Reuses one Toast: the first call creates it, later calls reset its text and duration and
     * show it again instead of creating a new one.
     */
    void toastNetState() {
        if (netStateToast == null) {
            netStateToast = Toast.makeText(getContext(), R.string.not_network, Toast.LENGTH_SHORT);
        } else {
            netStateToast.setText(R.string.not_network);
            netStateToast.setDuration(Toast.LENGTH_SHORT);
        }
        netStateToast.show();
    }

    @Override
    public void onConnState(BtConnState connState) {
        // The base version only checks attachment; it is also called from initView with the
        // current state.
        if (getActivity() == null) {
            return;
        }
    }

    @Override
    public void onGetData(WristbandData wristbandData) {

    }

    @Override
    public void notSupport() {
    }

    @Override
    public void onTimeOut(WristbandTimeout wristbandTimeout) {

    }

    /**
     * activity向fragment传递的事件
     *
     * @param requestCode requestCode
     * @param permissions permissions
     * @param grantResults grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are handled only when the service is a CySinglePermissionImpl, which onCreate
        // assigns unless a subclass replaces it.
        if (basePermissionService != null && basePermissionService instanceof CySinglePermissionImpl) {
            // An empty grantResults array counts as not granted.
            boolean isAllGetPermission = isAllGetGroupPermission(grantResults);
            CyPermissionInfo basePermissionInfo = basePermissionService.getPermissionInfo();
            // Without permission info, neither onGranted nor onDeny is called.
            if (basePermissionInfo == null) {
                return;
            }
            if (isAllGetPermission) {
                //用户同意该权限组下面所有申请的权限
                NpLog.log("授权该权限组下所有申请的权限，同意");
                if (basePermissionService.getPermissionResultCallback() != null) {
                    basePermissionService.getPermissionResultCallback().onGranted(requestCode, basePermissionInfo);
                }
            } else {
                //用户拒绝了
                NpLog.log("授权，不同意");
                // False means that, for at least one of the requested permissions, the system will
                // not show its dialog again.
                boolean isShowRequestPermission = isShowRequestPermission(permissions);
                //如果为false表示不再弹出申请框，需要手动设置权限
                NpLog.log("showRequestPermission:" + isShowRequestPermission);

                // Both branches only log; the outcome reaches the caller through the flag passed
                // to onDeny.
                if (basePermissionInfo.isMustGetPermission() && !isShowRequestPermission) {
                    NpLog.log("必须权限，需要手动去授权了");
                } else {
                    NpLog.log("非必须权限，已经拒绝，下次会申请会弹框吗:" + isShowRequestPermission);
                }
                if (basePermissionService.getPermissionResultCallback() != null) {
                    basePermissionService.getPermissionResultCallback().onDeny(requestCode, isShowRequestPermission, basePermissionInfo);
                }
            }
        }
    }

    private boolean isAllGetGroupPermission(int[] grantResults) {
        boolean isAllGetGroupPermission = grantResults.length > 0;
        // Stops at the first result that is not granted: [GRANTED, DENIED] gives false, [GRANTED,
        // GRANTED] gives true.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                {
                    isAllGetGroupPermission = false;
                    break;
                }
            }
        }
        return isAllGetGroupPermission;
    }

    /**
     * 如果为false表示不再弹出申请框，需要手动设置权限
     */
    private boolean isShowRequestPermission(String[] permissions) {
        // Starts true, so an empty permissions array gives true; otherwise the result is false as
        // soon as any permission's rationale check is false, e.g. [true, false] gives false.
        boolean showRequestPermission = true;
        for (String permission : permissions) {
            showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission);
            if (!showRequestPermission) {
                //跳出
                break;
            }
        }
        return showRequestPermission;
    }

    /**
     * 创建权限信息
     */
    protected CyPermissionInfo createPermission(String... permissionGroup) {
        // getResources() needs an attached fragment; the permission group is the varargs array as
        // passed.
        CyPermissionInfo permissionInfo = new CyPermissionInfo();
        permissionInfo.setTitle(getResources().getString(R.string.friend_tips));
        permissionInfo.setAgreeText(getResources().getString(R.string.permission_agree));
        permissionInfo.setDisAgreeText(getResources().getString(R.string.permission_reject));
        permissionInfo.setPermissionGroup(permissionGroup);
        return permissionInfo;
    }

    /**
     * Every launch in this class, including the Class-based helpers, routes through here and flags
     * the host as jumping to another activity first; the host must be an attached BaseActivity.
     */
    @Override
    public void startActivity(Intent intent) {
        //标记为内部跳转
        ((BaseActivity) getActivity()).isJumpOtherActivity = true;
        super.startActivity(intent);
    }

    public int dp2px(float dpValue) {
        // Delegates the conversion to DensityUtils rather than using this fragment's own display
        // metrics.
        return DensityUtils.dp2px(dpValue);
    }
}
