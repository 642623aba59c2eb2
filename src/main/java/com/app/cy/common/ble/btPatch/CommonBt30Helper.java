/*
 * Reconnects a paired classic Bluetooth device, whose address comes from the subclass's
 * getBindDeviceMac, either over an RFCOMM socket or by pairing and then making a reflective A2DP
 * connect call. btAddBond picks the path from the phone brand and isJxBtSppConn, then posts a
 * message to the handler, which runs socket_bond or normal_bond. A failed socket falls back to
 * btConnect after 600 ms, and a connected socket is closed by a check message 10 s later. The
 * static init(Context) must run before anything else, because the permission checks, receiver
 * registration and profile proxy all use the shared static context. The instance init() then
 * registers the discovery receiver and requests the A2DP proxy that btConnect, socket_bond and
 * isBtA2dpConnect read.
 */
package com.app.cy.common.ble.btPatch;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import sdk.cy.part_extra.fix.PermissionFix;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_extra.utils.PhoneInfoUtils;

/**
 * BT3.0 方法封装
 */
public abstract class CommonBt30Helper {
    /**
     * Static, so every instance shares it; it stays null until init(Context) runs, and each method
     * that passes it to the platform needs it set.
     */
    private static Context mContext;
    /**
     * Holds the most recent socket from connectSocket so that the delayed check message can close
     * it; each new attempt overwrites it.
     */
    private BluetoothSocket mBluetoothSocket;
    /**
     * Upper-cased brand names whose phones take the socket path in btAddBond, but only when
     * isJxBtSppConn also returns true; it is public and static, so callers can change it at
     * runtime.
     */
    public static HashSet<String> sppUSEBondList = new HashSet<>();

    /**
     * Clears before refilling, so repeated calls leave exactly these four entries; upper-casing
     * with Locale.US matches how btAddBond upper-cases the phone brand, so a brand reported as
     * "realme" still matches.
     */
    public static void init(Context mContext) {
        CommonBt30Helper.mContext = mContext;
        sppUSEBondList.clear();
        sppUSEBondList.add("HUAWEI".toUpperCase(Locale.US));
        sppUSEBondList.add("HONOR".toUpperCase(Locale.US));
        sppUSEBondList.add("OPPO".toUpperCase(Locale.US));
        sppUSEBondList.add("realme".toUpperCase(Locale.US));
    }

    //移除BT3.0
    public void btRemoveBond() {
        boolean bt_permission = PermissionFix.FixBluetooth.isPermission(mContext);
        CYLog.logAndSave("btRemoveBond 蓝牙相关权限 -> Bluetooth.isPermission = " + bt_permission);

        clearHandler();//无论是否需要移除都先清空
        // The fallback connect is posted as a Runnable rather than a message code, so clearHandler
        // does not cancel it and it needs its own removal here; both happen before the permission
        // check, so nothing queued survives a removal call.
        handler.removeCallbacks(btConnectRunnable);

        if (!bt_permission) return;

        //1.获取本地已经绑定的设备
        String bind_device_mac = getBindDeviceMac();
        CYLog.logAndSave("本地当前绑定的设备 = " + bind_device_mac);
        if (TextUtils.isEmpty(bind_device_mac)) {
            return;
        }
        try {
            // An address that is not valid makes getRemoteDevice throw, and the catch below only
            // logs it; removeBond is reached through reflection, so a missing or blocked method
            // also ends in the catch with no retry.
            BluetoothDevice item = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(bind_device_mac);
            Method m = BluetoothDevice.class.getDeclaredMethod("removeBond");
            m.setAccessible(true);
            boolean result = (Boolean) m.invoke(item);
            CYLog.logAndSave("移除绑定BT3.0 result =" + result);

            //停止扫描BT设备
            if (BluetoothAdapter.getDefaultAdapter()
                    .isDiscovering()) {
                CYLog.logAndSave("正在开启扫描");
                BluetoothAdapter.getDefaultAdapter()
                        .cancelDiscovery();
            }

        } catch (Exception e) {
            e.printStackTrace();
            CYLog.logAndSave("移除绑定BT3.0 异常" + e.toString());
        }
    }

    //发起BT3.0连接
    public final void btAddBond() {
        boolean bt_permission = PermissionFix.FixBluetooth.isPermission(mContext);
        CYLog.logAndSave("btAddBond 蓝牙相关权限 -> Bluetooth.isPermission = " + bt_permission);
        if (!bt_permission) return;

        String BRAND = PhoneInfoUtils.getDeviceBrand().toUpperCase(Locale.US);
        CYLog.logAndSave("当前手机品牌 = " + BRAND);

        // Drops queued connect requests so that repeated calls do not stack attempts; the
        // socket-check and list-check messages stay queued.
        handler.removeMessages(WHAT_DELAY_CONN_BT);
        handler.removeMessages(WHAT_DELAY_CONN_SOCKET);


        // Example: a brand of "honor" becomes "HONOR", which is in the set, so when isJxBtSppConn
        // is true the socket path runs; any other brand, or false, takes the pairing path. Both
        // messages are sent with no delay and run on the handler's thread.
        if (sppUSEBondList.contains(BRAND) && isJxBtSppConn()) {
            CYLog.logAndSave("isJxBtSppConn 延时2S后连接Socket（是需要特殊处理的手机品牌）");
            handler.sendEmptyMessage(WHAT_DELAY_CONN_SOCKET);

            logBondedDeviceStates();

        } else {//普通流程

            CYLog.logAndSave("延时2S后连接BT");
            handler.sendEmptyMessage(WHAT_DELAY_CONN_BT);
        }
    }

    private HashSet<String> btBrandSets = new HashSet<>();


    /**
     * Beyond logging, this reacts only to found devices: a device that is not LE-only and whose
     * address equals the bound address starts connectSocket while connectFlag is true.
     * connectSocket clears the flag on its worker thread, so later sightings do nothing until
     * special_scanBtDevice sets it again.
     */
    private BroadcastReceiver mBluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            switch (intent.getAction()) {
                case BluetoothAdapter.ACTION_DISCOVERY_STARTED:
                    CYLog.logAndSave("======== 成功开启BT扫描 ========");
                    break;
                case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
                    CYLog.logAndSave("======== 成功关闭BT扫描 ========");
                    break;
                case BluetoothDevice.ACTION_FOUND:
                    BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    CYLog.logAndSave("扫描到BT设备 Bluetooth device found, " + bluetoothDevice.getName() + "/" + bluetoothDevice.getAddress() + ",type = " + bluetoothDevice.getType());

                    //跳过类型为2(仅BLE)的设备
                    if (BluetoothDevice.DEVICE_TYPE_LE != bluetoothDevice.getType()) {
                        String bind_device_mac = getBindDeviceMac();
                        if (!TextUtils.isEmpty(bind_device_mac) && bind_device_mac.equals(bluetoothDevice.getAddress()) && connectFlag) {
                            connectSocket(bluetoothDevice);
                        }
                    }
                    break;
            }
        }


    };

    /**
     * The A2DP profile proxy; it is null until onServiceConnected delivers it, and null again
     * after the service disconnects.
     */
    BluetoothA2dp bluetoothA2dp = null;

    /**
     * Calls the non-public A2DP connect through reflection on the proxy. If the proxy is still
     * null, invoke throws NullPointerException, which is only printed, so the call silently does
     * nothing.
     */
    public void btConnect() {
        //1.获取本地已经绑定的设备
        String bind_device_mac = getBindDeviceMac();
        CYLog.logAndSave("btConnect -> 本地当前绑定的设备 = " + bind_device_mac);
        if (TextUtils.isEmpty(bind_device_mac)) {
            return;
        }

        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(bind_device_mac);
        try {
            Method connect = BluetoothA2dp.class.getMethod("connect", BluetoothDevice.class);
            connect.setAccessible(true);
            boolean state = (boolean) connect.invoke(bluetoothA2dp, device);
            CYLog.logAndSave("btConnect -> state = " + state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Registration errors are swallowed, so callers get no signal that discovery events will not
     * arrive.
     */
    protected void registerReceiver() {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            filter.addAction(BluetoothDevice.ACTION_FOUND);
            mContext.registerReceiver(mBluetoothReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void unregisterReceiver() {
        try {
            // Unregistering a receiver that was never registered throws IllegalArgumentException,
            // which is caught here, so this is harmless to call twice.
            mContext.unregisterReceiver(mBluetoothReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Message codes for the handler; the two connect codes and the socket-check code are distinct,
     * so clearHandler and btAddBond can cancel them selectively.
     */
    private final int WHAT_DELAY_CONN_BT = 16;
    private final int WHAT_DELAY_CONN_SOCKET = 17;
    private final int WHAT_DELAY_CONN_SOCKET_CHECK = 18;
    private final int WHAT_DELAY_CHECK_BT_CONN_LIST = 19;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_DELAY_CONN_BT:
                    CYLog.logAndSave("连接BT");
                    normal_bond();
                    break;
                case WHAT_DELAY_CONN_SOCKET:
                    socket_bond();
                    break;

                case WHAT_DELAY_CONN_SOCKET_CHECK:
                    CYLog.log("延时检查SOCKET连接");
                    // Closes the socket about 10 s after a successful connect, so the link stays
                    // open only long enough to establish the connection. If getInputStream throws,
                    // a second close is still attempted.
                    if (mBluetoothSocket != null) {
                        try {
                            mBluetoothSocket.getInputStream();
                            CYLog.log("关闭socket连接");
                            mBluetoothSocket.close();//关闭该套接字和它的流。任何当前的动作throw一个IOException。
                        } catch (Exception e1) {
                            CYLog.log("mBluetoothSocket.getInputStream(); 异常");
                            e1.printStackTrace();

                            //有些可能异常 但是可以close 慎重前校验
                            try {
                                mBluetoothSocket.close();
                            } catch (IOException e) {
                                CYLog.log("mBluetoothSocket.close(); 异常");
                                e.printStackTrace();
                            }
                        }
                    }
                    break;

                case WHAT_DELAY_CHECK_BT_CONN_LIST:
                    checkBtConnList();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Only acts when a bound address exists and the system bonded list does not contain it; in
     * that case it queues a socket attempt 2 s later, and otherwise it does nothing.
     */
    private void checkBtConnList() {
        String bind_device_mac = getBindDeviceMac();
        CYLog.logAndSave("检查BT 连接列表里面是否有设备存在 -> 本地当前绑定的设备 = " + bind_device_mac);
        if (!TextUtils.isEmpty(bind_device_mac)) {
            if (!isBond(bind_device_mac)) {
                CYLog.log("没有出现在已经配对列表中，配对有异常,准备移除配对，然后再次配对");

                CYLog.log("=============分割线=============");

                CYLog.logAndSave("延时2S后连接Socket（补救BT没有连接上的情况）");
                handler.sendEmptyMessageDelayed(WHAT_DELAY_CONN_SOCKET, 2000);
            }
        }
    }

    /**
     * Must follow the static init(Context). getProfileProxy answers asynchronously, so
     * bluetoothA2dp stays null until mListener receives the proxy.
     */
    protected void init() {
        CYLog.logAndSave("======init=======");
        registerReceiver();

        BluetoothAdapter.getDefaultAdapter().getProfileProxy(mContext, mListener, BluetoothProfile.A2DP);
    }

    /**
     * Stores or clears the A2DP proxy as the profile service comes and goes; other profiles are
     * ignored.
     */
    private BluetoothProfile.ServiceListener mListener = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceDisconnected(int profile) {
            if (profile == BluetoothProfile.A2DP) {
                bluetoothA2dp = null;
            }
        }

        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            if (profile == BluetoothProfile.A2DP) {
                bluetoothA2dp = (BluetoothA2dp) proxy;

                CYLog.logAndSave("拿到了设备A2D");
            }
        }
    };


    /**
     * Starts true; cleared by connectSocket and set again by special_scanBtDevice, it gates only
     * the discovery receiver.
     */
    private boolean connectFlag = true;

    /**
     * A single Runnable instance, so that removeCallbacks in btRemoveBond matches the one
     * postDelayed in connectSocket by identity.
     */
    private final Runnable btConnectRunnable = this::btConnect;
    private boolean sendBondRequest = false;

    /**
     * Skips the socket when A2DP already reports the device as connected; with no proxy yet, it
     * cannot tell, so it tries the socket anyway.
     */
    private void socket_bond() {
        //1.获取本地已经绑定的设备
        String bind_device_mac = getBindDeviceMac();
        CYLog.logAndSave("socket_bond 本地当前绑定的设备 = " + bind_device_mac);
        if (TextUtils.isEmpty(bind_device_mac)) {
            return;
        }
        BluetoothDevice remote_device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(bind_device_mac);

        if (bluetoothA2dp != null) {
            int connectState = bluetoothA2dp.getConnectionState(remote_device);
            CYLog.log("connectState = " + connectState);
            if (connectState != BluetoothProfile.STATE_CONNECTED) {
                CYLog.logAndSave("音频没有连接上，尝试SPP连接 ");
                connectSocket(remote_device);
            } else {
                CYLog.logAndSave("音频已经连接上，不需要发起SPP连接 ");
            }
        } else {
            CYLog.logAndSave("bluetoothA2dp = null，尝试SPP连接 ");
            connectSocket(remote_device);
        }
    }

    /**
     * If the device is already bonded, it goes straight to the A2DP connect. Otherwise it only
     * requests pairing, and this path makes no connect call.
     */
    private void normal_bond() {

        //1.获取本地已经绑定的设备
        String bind_device_mac = getBindDeviceMac();
        CYLog.logAndSave("normal_bond 本地当前绑定的设备 = " + bind_device_mac);
        if (TextUtils.isEmpty(bind_device_mac)) {
            return;
        }
        BluetoothDevice remote_device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(bind_device_mac);

        if (isBond(bind_device_mac)) {
            CYLog.logAndSave("已经在系统配对列表里面了，直接发起连接");
            btConnect();
            return;
        }


        // createBond returns false when pairing cannot be started; the fallback then calls the
        // same method again through reflection and only logs the outcome.
        boolean result = remote_device.createBond();
        CYLog.logAndSave("createBond = " + result);

        //配对
        if (!result) {
            try {
                Method method = remote_device.getClass().getDeclaredMethod("createBond");
                method.setAccessible(true);
                boolean invoke = (Boolean) method.invoke(remote_device);
                CYLog.logAndSave("invoke.createBond = " + invoke);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Compares address strings exactly and scans the whole set with no early exit; the platform
     * reports addresses in upper case, so a lower-case stored address would never match.
     */
    private boolean isBond(String mac) {
        Set<BluetoothDevice> pairedDevices = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
        printDeviceList(pairedDevices, "isBond 本机 BT3.0 列表");

        boolean result = false;
        //1. 检查要连接的BT 是否在列表中存在
        if (pairedDevices != null && pairedDevices.size() > 0) {
            for (BluetoothDevice device : pairedDevices) {
                if (device.getAddress().equals(mac)) {
                    result = true;
                }
            }
        }
        CYLog.log(mac + " -> isBond = " + result);
        return result;
    }


    /**
     * connect() blocks until the link is up or fails, so it runs on a new thread. On success it
     * schedules the 10 s close check; on any Throwable it closes the socket if it is unconnected
     * and falls back to btConnect after 600 ms.
     */
    private void connectSocket(BluetoothDevice termDevice) {

        new Thread(() -> {

            CYLog.logAndSave("connectSocket -> 即将连接BT3.0 = " + termDevice.getAddress());

            if (connectFlag) {
                connectFlag = false;

            }

            BluetoothSocket socket = null;
            try {
                CYLog.log("11111111111111111111111111111111111");
                UUID sppUUID = UUID.fromString("00006666-0000-1000-8000-00805F9B34FB");
                CYLog.log("22222222222222222222222222222222222");

                CYLog.log("33333333333333333333333333333333333");

                // Uses SDP lookup of the fixed service UUID; the insecure variant does not require
                // an authenticated link key.
                socket = termDevice.createInsecureRfcommSocketToServiceRecord(sppUUID);
                mBluetoothSocket = socket;

                CYLog.logAndSave("bluetoothDevice = " + mBluetoothSocket.getRemoteDevice());
                CYLog.logAndSave("mBluetoothSocket.isConnected() = " + mBluetoothSocket.isConnected());
                mBluetoothSocket.connect();

                // Removing before sending keeps a single pending close check, timed from the
                // latest successful connect.
                handler.removeMessages(WHAT_DELAY_CONN_SOCKET_CHECK);
                handler.sendEmptyMessageDelayed(WHAT_DELAY_CONN_SOCKET_CHECK, 10000);//十秒后检查并关闭socket

                CYLog.log("44444444444444444444444444444444444");

            } catch (Throwable e) {

                CYLog.logAndSave("socket 连接异常 = " + e.toString());

                e.printStackTrace();

                if (socket != null && !socket.isConnected()) {
                    try {
                        socket.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }

                //600ms之后发起BT连接
                handler.postDelayed(btConnectRunnable, 600);
            }


        }).start();
    }


    /**
     * Sets connectFlag so that the next discovery result for the bound device opens a socket. If a
     * scan is already running, it cancels it and restarts after 1200 ms.
     */
    private void special_scanBtDevice() {
        connectFlag = true;

        CYLog.logAndSave("开始扫描BT3.0蓝牙=====>>> isDiscovering = " + BluetoothAdapter.getDefaultAdapter().isDiscovering());

        //停止扫描BT设备
        if (BluetoothAdapter.getDefaultAdapter().isDiscovering()) {
            BluetoothAdapter.getDefaultAdapter().cancelDiscovery();

            // Wipes every queued message and Runnable, including pending connects, the socket
            // close check and the 600 ms fallback.
            handler.removeCallbacksAndMessages(null);

            handler.postDelayed(() -> {
                BluetoothAdapter.getDefaultAdapter().startDiscovery();

            }, 1200);
        } else {

            //开始扫描BT设备
            BluetoothAdapter.getDefaultAdapter().startDiscovery();
        }
    }


    /**
     * Logging only: it reads each bonded device's state through the reflective isConnected, and a
     * reflection failure is logged as not connected.
     */
    private void logBondedDeviceStates() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                {
                    boolean connected = false;
                    try {
                        Method method = BluetoothDevice.class.getMethod("isConnected");
                        connected = (Boolean) method.invoke(device);
                    } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                        e.printStackTrace();
                    }

                    if (connected) {
                        CYLog.log("连接的设备 = " + device.getAddress() + "/" + device.getType());
                    } else {
                        CYLog.log("未连接的设备 = " + device.getAddress() + "/" + device.getType());
                    }
                }
            }
        }
    }

    /**
     * Returns false when no address is bound; otherwise the answer comes from isBond.
     */
    public boolean isBtBond() {
        String bindDeviceMac = getBindDeviceMac();
        CYLog.logAndSave("isBtBond 检查BT 连接列表里面是否有设备存在 -> 本地当前绑定的设备 = " + bindDeviceMac);
        if (!TextUtils.isEmpty(bindDeviceMac)) {
            return isBond(bindDeviceMac);
        }
        return false;
    }

    /**
     * Returns false when the proxy is missing or no connected A2DP device has the bound address;
     * the loop stops at the first match.
     */
    public boolean isBtA2dpConnect() {

        String bind_device_mac = getBindDeviceMac();
        boolean result = false;
        if (bluetoothA2dp != null) {
            //1. 检查要连接的BT 是否在列表中存在
            List<BluetoothDevice> devices = bluetoothA2dp.getConnectedDevices();
            printDeviceList(devices, "本机 A2DP 列表");

            if (devices != null && devices.size() > 0) {
                for (BluetoothDevice device : devices) {
                    if (device.getAddress().equals(bind_device_mac)) {
                        result = true;
                        break;
                    }
                }
            }
        } else {
            CYLog.log("bluetoothA2dp = NULL ");
        }

        CYLog.log(bind_device_mac + " -> isBtA2dpConnect = " + result);
        return result;
    }

    /**
     * Keys the map by address, so devices that share an address collapse to one entry in the
     * logged JSON and its size.
     */
    private void printDeviceList(Collection<BluetoothDevice> devices, String name) {
        try {
            if (devices != null && devices.size() > 0) {
                Map<String, String> deviceMap = new HashMap<>();
                for (BluetoothDevice device : devices) {
                    deviceMap.put(device.getAddress(), device.getName());
                }
                CYLog.logAndSave(name + " size = " + deviceMap.size() + " -> " + new Gson().toJson(deviceMap));
            } else {
                CYLog.logAndSave(name + " size = 0 ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels only the four message codes; Runnables posted to the handler, such as the fallback
     * connect or the scan restart, stay queued.
     */
    public void clearHandler() {
        if (handler != null) {
            handler.removeMessages(WHAT_DELAY_CONN_BT);
            handler.removeMessages(WHAT_DELAY_CONN_SOCKET);
            handler.removeMessages(WHAT_DELAY_CONN_SOCKET_CHECK);
            handler.removeMessages(WHAT_DELAY_CHECK_BT_CONN_LIST);
        }
    }

    /**
     * Decides, together with the brand list in btAddBond, whether the socket path is used.
     */
    public abstract boolean isJxBtSppConn();

    /**
     * Each flow returns early when this is null or empty, so it must supply the bound device
     * address for anything to connect.
     */
    public abstract String getBindDeviceMac();

}
