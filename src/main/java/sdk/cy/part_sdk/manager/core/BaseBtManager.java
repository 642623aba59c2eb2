/*
 * Manages a single Bluetooth LE link to a wristband. It listens for system adapter and ACL
 * broadcasts, checks and starts connections by MAC address, and fans connection state out to
 * registered callbacks. The connection work is delegated to a BaseConnService that the subclass
 * supplies through initConnService, and received data goes through the WristbandDataHub. State
 * changes flow through setConnState; an exception state, or the adapter turning on, can schedule a
 * reconnect on a main-looper handler, which later reconnects to the bound MAC from BtSDK. A manual
 * disconnect sets a flag that blocks exception-driven reconnects until the next connection attempt
 * clears it.
 */
package sdk.cy.part_sdk.manager.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import sdk.cy.part_bt.core.scan.BleScanner;
import sdk.cy.part_bt.device.BleDevice;
import sdk.cy.part_extra.fix.PermissionFix;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_extra.utils.BtDataUtil;
import sdk.cy.part_sdk.BtSDK;
import sdk.cy.part_sdk.assist.BackDelayHelper;
import sdk.cy.part_sdk.callback.BtConnCallback;
import sdk.cy.part_sdk.callback.WristbandDataCallback;
import sdk.cy.part_sdk.cfg.BtConfig;
import sdk.cy.part_sdk.debug.BtDataDebugHelper;
import sdk.cy.part_sdk.enums.BtConnState;
import sdk.cy.part_sdk.enums.WristbandInteractiveStateEnum;
import sdk.cy.part_sdk.manager.BaseConnService;
import sdk.cy.part_sdk.uuid.BtServiceCharacteristicUUID;

abstract class BaseBtManager {
    /**
     * Message code that the handler maps to doReConn; it ignores any other message it receives.
     */
    static final int RECONNECT_MSG = 257;
    BtStateReceiver stateReceiver = new BtStateReceiver();
    public BaseConnService connService = null;
    private BluetoothAdapter bluetoothAdapter = null;
    private BtConfig config = null;
    /**
     * Usable payload bytes per write. It stays 20 until BtManager's onMtuChange replaces it with
     * the negotiated MTU minus 3.
     */
    protected int mtu = 20;
    protected boolean connecting = false;
    /**
     * Set by disConnectDevice and cleared at the start of every connectByDevice. While it is true,
     * onConnStateChange does not schedule a reconnect after CONNEXCEPTION.
     */
    private boolean disconnectedByHand = false;
    private boolean connectStarted = false;
    private BluetoothGatt gatt = null;
    /**
     * Bound to the main looper, so reconnect attempts and the delayed scan stops run on the main
     * thread whichever thread posted them.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int message = msg.what;
            if (message == RECONNECT_MSG) {
                doReConn();
            }
        }
    };
    private WristbandInteractiveStateEnum interactiveState = WristbandInteractiveStateEnum.IDLE;
    protected WristbandDataHub dataDispatcher = new WristbandDataHub();
    /**
     * Value true means notify, false means disabled. Unregistering removes the entry, and the map
     * rejects null keys, hence the null checks on register and unregister.
     */
    protected ConcurrentHashMap<BtConnCallback, Boolean> connCallbacks = new ConcurrentHashMap<>();
    /**
     * Null until the first state change; isBtConnected compares it against CONNECTED.
     */
    protected BtConnState connState = null;
    private boolean scanForName = false;

    /**
     * The order matters here. Config is resolved before the receiver is registered, because
     * onBtStateOn reads it. configDefaultUuid dereferences connService, so it must follow
     * initConnService. Because initConnService is called from this constructor, a subclass
     * implementation runs before the subclass's own field initializers and constructor body. If
     * BtSDK has no config yet, a default BtConfig is used.
     */
    public BaseBtManager() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        config = BtSDK.getInstance().getBtConfig();
        if (config == null) config = new BtConfig();
        startListen();
        connService = initConnService();
        configDefaultUuid();
    }

    abstract BaseConnService initConnService();

    /**
     * Applies WristbandUuid's normal service, write and notify UUIDs as they are at construction
     * time, so the ShineFit mode must already be chosen if its UUIDs are to be used here.
     */
    private void configDefaultUuid() {
        connService.cfgUUID(WristbandUuid.getDefaultCfg(), false);
    }

    private IntentFilter buildStateFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        return intentFilter;
    }

    private void refreshAdapter() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    private void onBtStateOff() {
        setConnState(BtConnState.STATE_OFF);
    }

    /**
     * Reconnects only when auto-connect-on-enable is configured and the Bluetooth permission check
     * passes; the reconnect itself is then delayed by scheduleReConn.
     */
    private void onBtStateOn() {
        setConnState(BtConnState.STATE_ON);
        CYLog.logAndSave("蓝牙打开了");
        if (config != null && config.isAutoConnAfterBleEnable()) {
            boolean permissionAble = PermissionFix.FixBluetooth.isPermission(BtSDK.getContext());
            if (permissionAble) {
                CYLog.logAndSave("有权限，重连");
                scheduleReConn();
            } else CYLog.logAndSave("没有权限，不重连");
        }
    }

    /**
     * Clears any pending reconnect message, leaving a scan-stop posted by connectByDevice in
     * place, so at most one reconnect is queued.
     */
    private void scheduleReConn() {
        handler.removeMessages(RECONNECT_MSG);
        boolean enabled = bluetoothAdapter.isEnabled();
        if (enabled) {
            // The delay comes from BackDelayHelper and is logged in seconds; for example, 3000 ms
            // logs as 3.0.
            int delay = BackDelayHelper.getInstance().getNextDelay();
            CYLog.logAndSave("延时" + (delay / 1000f) + "秒 后重连");
            handler.sendEmptyMessageDelayed(RECONNECT_MSG, delay);
        } else CYLog.logAndSave("蓝牙已经关闭，不回连");
    }

    /**
     * Runs from the handler. If the adapter was switched off after scheduling, it does nothing.
     * With no bound MAC, it tears down the service connection instead of connecting.
     */
    private void doReConn() {
        if (!bluetoothAdapter.isEnabled()) {
            CYLog.logAndSave("蓝牙未打开");
            return;
        }
        String mac = BtSDK.getBindMac();
        CYLog.logAndSave("尝试重连, mac = " + mac);
        if (!TextUtils.isEmpty(mac)) connectDevice(mac);
        else {
            BaseConnService baseConnService = this.connService;
            baseConnService.disConnectDevice();
        }
    }

    public void bindDevice(BleDevice bleDevice) {
        BtSDK.setBindMac(bleDevice.getMac());
    }

    /**
     * Clears every handler message and runnable, including the 15-second scan-stop posted by
     * connectByDevice. Then, if the adapter is on, it queues a new reconnect after a fixed 1500 ms
     * rather than the backoff delay.
     */
    public void cancelReConn() {
        CYLog.logAndSave("取消上一次的重新连接");
        handler.removeCallbacksAndMessages(null);
        handler.removeMessages(RECONNECT_MSG);
        boolean enabled = bluetoothAdapter.isEnabled();
        if (enabled) {
            int delay = 1500;
            CYLog.logAndSave("延时" + (delay / 1000f) + "秒 后重连");
            handler.sendEmptyMessageDelayed(RECONNECT_MSG, delay);
        } else CYLog.logAndSave("蓝牙已经关闭，不回连");
    }

    /**
     * An address that getRemoteDevice would reject is logged and ignored here, before
     * verifyConnBefore runs.
     */
    public void connectDevice(String mac) {
        refreshAdapter();
        if (!BluetoothAdapter.checkBluetoothAddress(mac)) {
            CYLog.logAndSave("connectDevice，mac地址都不对,地址要注意大写,且不能为空！！！！！");
            return;
        }
        BluetoothDevice remoteDevice = bluetoothAdapter.getRemoteDevice(mac);
        connectToDevice(remoteDevice);
    }

    public void createBond() {
        GattConnService baseConnService = (GattConnService) connService;
        if (baseConnService != null) baseConnService.createBond();
    }

    protected void clearConnecting() {
        connecting = false;
    }

    /**
     * Clearing connecting means a later connectDevice is not refused by verifyConnBefore as still
     * pending.
     */
    public void disConnectDevice() {
        CYLog.logAndSave("=====>手动处理断开");
        disconnectedByHand = true;
        connecting = false;
        BaseConnService baseConnService = this.connService;
        baseConnService.disConnectDevice();
    }

    public BaseConnService getBaseConnService() {
        return connService;
    }

    public BtConnState getBtConnState() {
        return connState;
    }

    public int getMtu() {
        return mtu;
    }

    public WristbandInteractiveStateEnum getWristbandInteractiveStateEnum() {
        return interactiveState;
    }

    /**
     * True only when the service reports a live BLE link and the last state given to setConnState
     * was CONNECTED; either one alone is not enough.
     */
    public boolean isBtConnected() {
        boolean bleConnected = isBleConnected();
        BtConnState btConnState = getBtConnState();
        return bleConnected && btConnState == BtConnState.CONNECTED;
    }

    public boolean isHandDisConn() {
        return disconnectedByHand;
    }

    public boolean isMutualRunning() {
        GattConnService baseConnService = (GattConnService) connService;
        return baseConnService.writePending;
    }

    protected void onReset() {
    }

    /**
     * Re-registering an unregistered callback adds it again with its flag set to true.
     */
    public void registerConnCallback(BtConnCallback newConnCallback) {
        if (newConnCallback != null) connCallbacks.put(newConnCallback, true);
    }

    public void registerWristbandCallback(WristbandDataCallback newInfoCallback) {
        dataDispatcher.enableCallback(newInfoCallback);
    }

    public void removeBond() {
        GattConnService baseConnService = (GattConnService) connService;
        if (baseConnService != null) baseConnService.removeBond();
    }

    public void requestConnSpace(int connSpace) {
        GattConnService baseConnService = (GattConnService) connService;
        if (baseConnService != null) baseConnService.requestConnSpace(connSpace);
    }

    public void requestMtu(int mtu) {
        GattConnService baseConnService = (GattConnService) connService;
        if (baseConnService != null) baseConnService.requestMtu(mtu);
    }

    /**
     * Feeds bytes into the hub as if they had been received, skipping the debug callback that
     * BtManager's receive path invokes. requireNonNull throws a NullPointerException if the debug
     * helper instance is null.
     */
    public void simulateData(BtServiceCharacteristicUUID uuidService, byte[] data) {
        Objects.requireNonNull(BtDataDebugHelper.getInstance());
        WristbandDataHub dataHubLocal = dataDispatcher;
        if (dataHubLocal != null) dataHubLocal.receiveData(uuidService, data);
    }

    /**
     * Called from the constructor. If BtSDK has no context yet, no receiver is registered and
     * state broadcasts are missed until this is called again; failures are only printed.
     */
    public void startListen() {
        try {
            Context context = BtSDK.getContext();
            if (context != null) context.registerReceiver(stateReceiver, buildStateFilter());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregistering a receiver that is not registered throws, which is caught and printed.
     */
    public void stopListen() {
        try {
            BtSDK.getContext().unregisterReceiver(stateReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unBindDevice() {
        BtSDK.setBindMac(null);
    }

    public void unRegisterConnCallback(BtConnCallback newConnCallback) {
        if (newConnCallback != null) connCallbacks.remove(newConnCallback);
    }

    public void unRegisterWristbandCallback(WristbandDataCallback newInfoCallback) {
        dataDispatcher.disableCallback(newInfoCallback);
    }

    /**
     * The state is published before the reconnect decision, so callbacks see CONNEXCEPTION first.
     * A reconnect is scheduled only for CONNEXCEPTION, and only when a config exists, there was no
     * manual disconnect, auto-reconnect is on and permission is granted.
     */
    protected final void onConnStateChange(BtConnState newState) {
        setConnState(newState);
        if (newState == BtConnState.CONNEXCEPTION && config != null && !isHandDisConn() && config.isAutoReConn()) {
            CYLog.logAndSave("连接异常");
            boolean permissionAble = PermissionFix.FixBluetooth.isPermission(BtSDK.getContext());
            if (permissionAble) {
                CYLog.logAndSave("有权限，重连");
                scheduleReConn();
            } else CYLog.logAndSave("没有权限，不重连");
        }
    }

    protected boolean isConnecting() {
        return connecting;
    }

    private void notifyBtSwitching(boolean isTurnOn) {
        BtConnState state = isTurnOn ? BtConnState.STATE_ON_ING : BtConnState.STATE_OFF_ING;
        setConnState(state);
        String switchStr = isTurnOn ? "打开" : "关闭";
        CYLog.logAndSave("蓝牙正在" + switchStr);
    }

    /**
     * Returns true only when BLE is enabled, the MAC passes BtDataUtil's check, connecting is
     * false and the service is not already connected; each refusal is logged. A null connService
     * counts as not connected.
     */
    private boolean verifyConnBefore(String mac) {
        boolean bleEnabled = BtDataUtil.isBLeEnabled();
        if (bleEnabled) {
            boolean rightBleMacAddress = BtDataUtil.isRightBleMacAddress(mac);
            if (rightBleMacAddress) {
                if (connecting) {
                    CYLog.logAndSave("verifyConnBefore，ble-当前已经发出了连接请求，还没响应，不需要再发送这次请求");
                    return false;
                }
                if (connService != null) {
                    boolean bleConnected = connService.isBLEConnected();
                    if (bleConnected) {
                        CYLog.logAndSave("verifyConnBefore，已经是连接的，，不需要继续往下执行了");
                        return false;
                    } else return true;
                } else return true;
            } else {
                CYLog.logAndSave("verifyConnBefore，mac地址都不对,地址要注意大写,且不能为空！！！！！");
                return false;
            }
        } else {
            CYLog.logAndSave("verifyConnBefore，蓝牙没有打开呢！");
            return false;
        }
    }

    /**
     * Runs on each of the four adapter state broadcasts. Only a GattConnService has its
     * characteristic UUIDs refreshed; any other service type is left alone.
     */
    protected void resetMutualState() {
        if (getBaseConnService() != null) {
            if (getBaseConnService() instanceof GattConnService) {
                GattConnService btConnService = (GattConnService) getBaseConnService();
                btConnService.updateCharaUUIDs();
            }
        }
    }

    protected boolean isBleConnected() {
        return connService != null && connService.isBLEConnected();
    }

    /**
     * Resets the manual-disconnect flag so that later exceptions may reconnect. On OPPO or VIVO
     * phones, or when the device has no cached name, a scan runs alongside the connect, and a
     * runnable on the handler stops it 15 s (15 * 1000 ms) later.
     */
    private void connectByDevice(BluetoothDevice remoteDevice) {
        String brand = Build.BRAND;
        connectStarted = false;
        disconnectedByHand = false;
        String deviceName = remoteDevice.getName();
        boolean nameIsEmpty = TextUtils.isEmpty(deviceName);
        if (!nameIsEmpty) {
            CYLog.logAndSave("mBluetoothGatt = " + gatt);
            if (gatt != null) CYLog.logAndSave("已经有过设备缓存信息,刷新后,开始连接");
            // The brand match ignores case, so "oppo" and "OPPO" both trigger the scan.
            boolean isOPPO = brand.equalsIgnoreCase("OPPO");
            boolean isVIVO = brand.equalsIgnoreCase("VIVO");
            if (isOPPO || isVIVO) {
                BleScanner.getInstance().startScan();
                handler.postDelayed(() -> BleScanner.getInstance().stopScan(), 15 * 1000);
            }
            connService.connectDevice(remoteDevice);
        } else {
            CYLog.logAndSave("名称为空，需要开启一下扫描来缓存一下设备名称");
            scanForName = true;
            BaseConnService baseConnService = this.connService;
            baseConnService.connectDevice(remoteDevice);
            // In the nameless case the connect is issued before the scan starts, whereas the
            // OPPO/VIVO path starts the scan first.
            BleScanner.getInstance().startScan();
            handler.postDelayed(() -> {
                BleScanner.getInstance().stopScan();
                CYLog.logAndSave("扫描设备超时，停止扫描");
            }, 15 * 1000);
        }
    }

    /**
     * Callbacks receive CONNECTING before the service is asked to connect; a refused check changes
     * no state.
     */
    private void connectToDevice(BluetoothDevice remoteDevice) {
        String mac = remoteDevice.getAddress();
        boolean verifyConnBefore = verifyConnBefore(mac);
        if (verifyConnBefore) {
            CYLog.logAndSave("当前实际发出连接请求的设备是:" + remoteDevice.getAddress() + " -> ");
            onConnStateChange(BtConnState.CONNECTING);
            CYLog.logAndSave("发起连接的手机型号:" + Build.BRAND);
            connectByDevice(remoteDevice);
        }
    }

    protected void setInteractiveState(WristbandInteractiveStateEnum newInteractiveState) {
        interactiveState = newInteractiveState;
    }

    /**
     * Stores the state before notifying, so a callback that reads getBtConnState sees the new
     * value. Only entries flagged true are called. Because one try wraps the whole loop, an
     * exception from one callback stops notification of those after it.
     */
    protected void setConnState(BtConnState newConnState) {
        connState = newConnState;
        CYLog.logAndSave("当前连接状态:" + connState);
        try {
            if (connCallbacks != null) {
                for (Map.Entry<BtConnCallback, Boolean> conn : connCallbacks.entrySet()) {
                    BtConnCallback connCallback = conn.getKey();
                    boolean enable = conn.getValue();
                    if (enable) connCallback.onConnState(BaseBtManager.this.connState);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Each of the four adapter states refreshes the GATT characteristic UUIDs. OFF and ON then
     * publish STATE_OFF and STATE_ON, and the turning states publish the matching _ING states. A
     * missing extra yields ERROR, which matches no case, so nothing happens. ACL connect and
     * disconnect broadcasts only log the device address.
     */
    private class BtStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            CYLog.logAndSave("BleStateReceiver " + action);
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                int extra = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (extra) {
                    case BluetoothAdapter.STATE_OFF:
                        CYLog.logAndSave("当前系统蓝牙处于关闭状态");
                        resetMutualState();
                        onBtStateOff();
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        CYLog.logAndSave("当前系统蓝牙正在关闭......");
                        resetMutualState();
                        notifyBtSwitching(false);
                        break;
                    case BluetoothAdapter.STATE_ON:
                        CYLog.logAndSave("当前系统蓝牙处于开启状态");
                        resetMutualState();
                        onBtStateOn();
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        CYLog.logAndSave("当前系统蓝牙正在打开......");
                        resetMutualState();
                        notifyBtSwitching(true);
                        break;
                }
            } else {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device == null) {
                    CYLog.logAndSave("设备为空，不需要往后执行......");
                    return;
                }
                String deviceMac = device.getAddress();
                CYLog.logAndSave("跟本次广播相关的设备===>" + deviceMac);
            }
        }
    }
}
