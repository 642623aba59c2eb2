/*
 * Pairs and connects the classic-Bluetooth device whose address the subclass supplies through
 * getBindDeviceMac, using a Handler to order each step. btAddBond picks a path: for a listed phone
 * brand with isJxBtSppConn true, an RFCOMM socket connect that runs only while A2DP is not already
 * connected; otherwise system pairing followed by an A2DP connect through a hidden method. The
 * static context from init(Context) must be set before any other call, and the instance init()
 * then registers the discovery receiver and asks for the A2DP proxy. The current socket, the A2DP
 * proxy and connectFlag are shared between the handler, the broadcast receiver and the worker
 * threads that connectSocket starts.
 */
package pack.common.cy.ble;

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
import java.util.Set;
import java.util.UUID;

import sdk.cy.part_extra.fix.PermissionFix;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_extra.utils.PhoneInfoUtils;

public abstract class CommonBt30Helper {


    /**
     * Static and shared by every instance; it is set only by init(Context) and stays null until
     * then, which the permission checks and receiver registration depend on.
     */
    private static Context mContext;

    /**
     * Upper-cased brand names that send btAddBond down the socket path; a match must be exact
     * against the upper-cased phone brand.
     */
    public static HashSet<String> sppUSEBondList = new HashSet<>();

    /**
     * Clears the set before refilling it, so repeated calls never accumulate entries and anything
     * added to the set earlier is dropped.
     */
    public static void init(Context context) {
        mContext = context;
        sppUSEBondList.clear();
        // Upper-casing with Locale.US matches the way btAddBond normalises the phone brand, so a
        // mixed-case entry such as the last one still matches.
        sppUSEBondList.add("HUAWEI".toUpperCase(Locale.US));
        sppUSEBondList.add("HONOR".toUpperCase(Locale.US));
        sppUSEBondList.add("OPPO".toUpperCase(Locale.US));
        sppUSEBondList.add("realme".toUpperCase(Locale.US));
    }

    /**
     * An empty or null result makes every bond, connect and check method here return early or
     * report false.
     */
    public abstract String getBindDeviceMac();

    public abstract boolean isJxBtSppConn();

    private BroadcastReceiver mBluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case BluetoothAdapter.ACTION_DISCOVERY_STARTED:
                    CYLog.logAndSave("======== 成功开启BT扫描 ========");
                    break;

                case BluetoothDevice.ACTION_FOUND:
                    BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    CYLog.logAndSave("扫描到BT设备 Bluetooth device found, " + bluetoothDevice.getName() + "/" + bluetoothDevice.getAddress() + ",type = " + bluetoothDevice.getType());
                    // 2 is BluetoothDevice.DEVICE_TYPE_LE, so LE-only results are skipped while
                    // classic and dual-mode devices go on to the address check.
                    if (2 != bluetoothDevice.getType()) {//判断不是BLE类型
                        String bluetoothDeviceAddr = getBindDeviceMac();
                        if (!TextUtils.isEmpty(bluetoothDeviceAddr)) {
                            if (bluetoothDeviceAddr.equals(bluetoothDevice.getAddress())) {//判断地址相等
                                // connectFlag is cleared as soon as a socket thread starts, so
                                // later hits for the same address are ignored until
                                // special_scanBtDevice sets it again.
                                if (connectFlag) {
                                    connectSocket(bluetoothDevice);
                                }
                            }
                        }
                    }
                    break;

                case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
                    //Broadcast Action: The local Bluetooth adapter has finished the device discovery process.
                    CYLog.logAndSave("======== 成功关闭BT扫描 ========");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Cancels the queued connect messages and the pending A2DP fallback, closes the current
     * socket, and then unpairs the bound device through the hidden removeBond method; any failure
     * is logged and swallowed.
     */
    public void btRemoveBond() {
        boolean isPermission = PermissionFix.FixBluetooth.isPermission(mContext);
        CYLog.logAndSave("btRemoveBond 蓝牙相关权限 -> Bluetooth.isPermission = " + isPermission);
        clearHandler();
        handler.removeCallbacks(btConnectRunnable);
        closeSocket(mBluetoothSocket);
        // Once the field is null, a connectSocket thread that fails afterwards sees that its
        // socket is no longer current and skips the A2DP fallback.
        mBluetoothSocket = null;
        if (isPermission) {
            String bindMac = getBindDeviceMac();
            CYLog.logAndSave("本地当前绑定的设备 = " + bindMac);
            if (!TextUtils.isEmpty(bindMac)) {
                try {
                    BluetoothDevice remoteDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(bindMac);
                    Method removeBondMethod = BluetoothDevice.class.getDeclaredMethod("removeBond");
                    removeBondMethod.setAccessible(true);
                    boolean result = (boolean) removeBondMethod.invoke(remoteDevice);
                    CYLog.logAndSave("移除绑定BT3.0 result =" + result);
                    //移除绑定后，若正在扫描则停止扫描
                    if (BluetoothAdapter.getDefaultAdapter().isDiscovering()) {
                        CYLog.logAndSave("正在开启扫描");
                        BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CYLog.logAndSave("移除绑定BT3.0 异常" + e.toString());
                }
            }
        }
    }

    /**
     * Does nothing without Bluetooth permission. It drops pending BT and socket messages before
     * queuing the chosen step, so one request never runs both paths.
     */
    public final void btAddBond() {
        boolean isPermission = PermissionFix.FixBluetooth.isPermission(mContext);
        CYLog.logAndSave("btAddBond 蓝牙相关权限 -> Bluetooth.isPermission = " + isPermission);
        if (isPermission) {
            String brand = PhoneInfoUtils.getDeviceBrand().toUpperCase(Locale.US);
            CYLog.logAndSave("当前手机品牌 = " + brand);
            handler.removeMessages(WHAT_DELAY_CONN_BT);
            handler.removeMessages(WHAT_DELAY_CONN_SOCKET);
            //需要特殊处理的手机品牌走SPP连接
            if (sppUSEBondList.contains(brand) && isJxBtSppConn()) {
                CYLog.logAndSave("延时2S后连接Socket（是需要特殊处理的手机品牌）");
                handler.sendEmptyMessage(WHAT_DELAY_CONN_SOCKET);
                // This only logs the connection state of each paired device and does not connect
                // anything.
                getPairBLEAndConnectBLE();
            } else {
                CYLog.logAndSave("延时2S后连接BT");
                handler.sendEmptyMessage(WHAT_DELAY_CONN_BT);
            }
        }
    }

    private HashSet<String> btBrandSets = new HashSet<>();
    private boolean sendBondRequest;

    /**
     * Message codes handled by the handler below; clearHandler removes each one separately.
     */
    final private int WHAT_DELAY_CONN_BT = 0x10;
    final private int WHAT_DELAY_CONN_SOCKET = 0x11;
    final private int WHAT_DELAY_CONN_SOCKET_CHECK = 0x12;
    final private int WHAT_DELAY_CHECK_BT_CONN_LIST = 0x13;
    /**
     * Written by connectSocket worker threads and read and closed on the handler thread; each new
     * connect closes the socket it replaces.
     */
    private BluetoothSocket mBluetoothSocket;

    /**
     * Built without a Looper argument, so messages run on the looper of the thread that creates
     * this helper.
     */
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
                // Fires 10 s after a socket connect succeeds. Both branches close the socket,
                // whether getInputStream works or throws, but the field keeps its reference.
                case WHAT_DELAY_CONN_SOCKET_CHECK:
                    CYLog.log("延时检查SOCKET连接");
                    if (mBluetoothSocket != null) {
                        try {
                            mBluetoothSocket.getInputStream();
                            //未异常断开
                            CYLog.log("关闭socket连接");
                            mBluetoothSocket.close();
                        } catch (Exception e) {
                            CYLog.log("mBluetoothSocket.getInputStream(); 异常");
                            e.printStackTrace();
                            try {
                                //异常,直接关闭
                                mBluetoothSocket.close();
                            } catch (IOException ex) {
                                CYLog.log("mBluetoothSocket.close(); 异常");
                                ex.printStackTrace();
                            }
                        }
                    }
                    break;
                case WHAT_DELAY_CHECK_BT_CONN_LIST:
                    //检查BT 连接列表里面是否有设备存在
                    checkBtConnList();
                    break;
            }
        }
    };

    /**
     * Runs 500 ms after normal_bond asks for pairing. If the bound address is still not in the
     * bonded list, the socket path is scheduled 2 s later; otherwise nothing happens.
     */
    private void checkBtConnList() {
        String bindMac = getBindDeviceMac();
        CYLog.logAndSave("检查BT 连接列表里面是否有设备存在 -> 本地当前绑定的设备 = " + bindMac);
        if (!TextUtils.isEmpty(bindMac)) {
            if (!isBond(bindMac)) {//没有出现在已经配对列表中
                CYLog.log("没有出现在已经配对列表中，配对有异常,准备移除配对，然后再次配对");
                CYLog.log("=============分割线=============");
                CYLog.logAndSave("延时2S后连接Socket（是需要特殊处理的手机品牌）");
                handler.sendEmptyMessageDelayed(WHAT_DELAY_CONN_SOCKET, 2 * 1000);
            }
        }
    }

    /**
     * Any exception, such as one caused by a null context before init(Context), is printed and
     * ignored.
     */
    protected  void registerReceiver(){
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
            intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
            mContext.registerReceiver(mBluetoothReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregistering a receiver that was never registered throws IllegalArgumentException, which is
     * caught here.
     */
    protected void unregisterReceiver(){
        try {
            mContext.unregisterReceiver(mBluetoothReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The A2DP proxy arrives later through mListener, so bluetoothA2dp stays null for a while
     * after this returns.
     */
    protected void init() {
        CYLog.logAndSave("======init=======");
        registerReceiver();
        BluetoothAdapter.getDefaultAdapter().getProfileProxy(mContext, mListener, BluetoothProfile.A2DP);
    }

    /**
     * Set and cleared only by mListener; it is null before the proxy connects and after the
     * service disconnects.
     */
    BluetoothA2dp bluetoothA2dp = null;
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
     * A missing proxy is treated the same as "not connected", so the socket connect is still
     * attempted.
     */
    private void socket_bond() {
        String bluetoothDeviceAddr = getBindDeviceMac();
        CYLog.logAndSave("socket_bond 本地当前绑定的设备 = " + bluetoothDeviceAddr);
        if (!TextUtils.isEmpty(bluetoothDeviceAddr)) {
            BluetoothDevice remoteDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(bluetoothDeviceAddr);
            if (bluetoothA2dp != null) {
                int connectState = bluetoothA2dp.getConnectionState(remoteDevice);
                CYLog.log("connectState = " + connectState);
                // For example, a state of 1 (STATE_CONNECTING) still starts a socket connect; only
                // 2 (STATE_CONNECTED) skips it.
                if (connectState != BluetoothA2dp.STATE_CONNECTED) {
                    CYLog.logAndSave("音频没有连接上，尝试SPP连接 ");
                    connectSocket(remoteDevice);
                } else {
                    //如果音频是连接上的情况，不需要发起SPP连接
                    CYLog.logAndSave("音频已经连接上，不需要发起SPP连接 ");
                }
            } else {
                CYLog.logAndSave("bluetoothA2dp = null，尝试SPP连接 ");
                connectSocket(remoteDevice);
            }
        }
    }

    /**
     * Starts true, so the first discovery hit for the bound address can trigger a socket connect.
     */
    private boolean connectFlag = true;

    /**
     * A single stored instance lets btRemoveBond remove it with removeCallbacks; a new lambda at
     * each post would not match.
     */
    private final Runnable btConnectRunnable = this::btConnect;

    /**
     * Accepts null; a failed close is only printed.
     */
    private void closeSocket(BluetoothSocket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * If the device is already paired, it connects A2DP at once; otherwise it asks for pairing and
     * schedules a bond-list check 500 ms later.
     */
    private void normal_bond() {
        String bluetoothDeviceAddr = getBindDeviceMac();
        CYLog.logAndSave("normal_bond 本地当前绑定的设备 = " + bluetoothDeviceAddr);
        if (!TextUtils.isEmpty(bluetoothDeviceAddr)) {
            BluetoothDevice remoteDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(bluetoothDeviceAddr);
            if (isBond(bluetoothDeviceAddr)) {
                CYLog.logAndSave("已经在系统配对列表里面了，直接发起连接");
                btConnect();
            } else {
                // A false result means pairing could not be started, so the hidden method is tried
                // once more through reflection.
                boolean createBond = remoteDevice.createBond();
                CYLog.logAndSave("createBond = " + createBond);
                if (!createBond) {
                    try {
                        Method invokeCreateBond = remoteDevice.getClass().getDeclaredMethod("createBond");
                        invokeCreateBond.setAccessible(true);
                        boolean result = (boolean) invokeCreateBond.invoke(remoteDevice);
                        CYLog.logAndSave("invoke.createBond = " + result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Removing first keeps a single pending check when normal_bond runs several times
                // in a row.
                handler.removeMessages(WHAT_DELAY_CHECK_BT_CONN_LIST);
                handler.sendEmptyMessageDelayed(WHAT_DELAY_CHECK_BT_CONN_LIST, 500);
            }
        }
    }

    //蓝牙 3.0 打开音频连接
    public void btConnect() {
        // Calls the hidden BluetoothA2dp.connect(BluetoothDevice) on the proxy through reflection;
        // the result is only logged, and any exception, including one from a proxy that is not yet
        // available, is printed and dropped.
        String bluetoothDeviceAddr = getBindDeviceMac();
        CYLog.logAndSave("btConnect -> 本地当前绑定的设备 = " + bluetoothDeviceAddr);
        if (!TextUtils.isEmpty(bluetoothDeviceAddr)) {
            BluetoothDevice bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(bluetoothDeviceAddr);
            try {
                Method connect = BluetoothA2dp.class.getMethod("connect", BluetoothDevice.class);
                connect.setAccessible(true);
                boolean state = (boolean) connect.invoke(bluetoothA2dp, bluetoothDevice);
                CYLog.logAndSave("btConnect -> state = " + state);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Empty or null bonded sets give false; the loop does not stop at the first match.
     */
    private boolean isBond(String address) {
        boolean isBond = false;
        Set<BluetoothDevice> boundedDevices = BluetoothAdapter.getDefaultAdapter().getBondedDevices();

        printDeviceList(boundedDevices, "isBond 本机 BT3.0 列表");

        if (boundedDevices != null && boundedDevices.size() > 0) {
            for (BluetoothDevice btd : boundedDevices) {
                // The comparison is case-sensitive, so the bound MAC must use the upper-case form
                // the system reports.
                if (btd.getAddress().equals(address)) {//已经在系统配对列表里面了
                    isBond = true;
                }
            }
        }
        CYLog.log(address + " -> isBond = " + isBond);
        return isBond;
    }

    /**
     * connect() blocks, so the whole attempt runs on its own thread, and failures reach btConnect
     * only through the handler.
     */
    private void connectSocket(BluetoothDevice bluetoothDevice) {
        new Thread(() -> {
            CYLog.logAndSave("connectSocket -> 即将连接BT3.0 = " + bluetoothDevice.getAddress());
            // Clearing the flag first stops further discovery results from starting more connects
            // while this one runs.
            if (connectFlag) {
                connectFlag = false;
            }
            BluetoothSocket socket = null;
            try {
                CYLog.log("11111111111111111111111111111111111");
                // An insecure RFCOMM socket to this fixed service UUID needs no authenticated link
                // key.
                UUID uuid = UUID.fromString("00006666-0000-1000-8000-00805F9B34FB");
                CYLog.log("22222222222222222222222222222222222");
                CYLog.log("33333333333333333333333333333333333");
                socket = bluetoothDevice.createInsecureRfcommSocketToServiceRecord(uuid);
                // The previous socket is closed before the new one is stored, so only the latest
                // socket is tracked.
                closeSocket(mBluetoothSocket);
                mBluetoothSocket = socket;
                CYLog.logAndSave("bluetoothDevice = " + mBluetoothSocket.getRemoteDevice());
                CYLog.logAndSave("mBluetoothSocket.isConnected() = " + mBluetoothSocket.isConnected());
                mBluetoothSocket.connect();
                // Removing the message first restarts the 10 s countdown when another connect
                // succeeds.
                handler.removeMessages(WHAT_DELAY_CONN_SOCKET_CHECK);
                handler.sendEmptyMessageDelayed(WHAT_DELAY_CONN_SOCKET_CHECK, 10 * 1000);
                CYLog.log("44444444444444444444444444444444444");
            } catch (Throwable e) {
                CYLog.logAndSave("socket 连接异常 = " + e.toString());
                e.printStackTrace();
                closeSocket(socket);
                // On any failure, falls back to an A2DP connect 600 ms later on the handler
                // thread, unless btRemoveBond has closed this socket.
                if (socket == null || socket == mBluetoothSocket) {
                    handler.postDelayed(btConnectRunnable, 600);
                }
            }
        }).start();
    }

    /**
     * Restores connectFlag and starts classic discovery; if discovery is already running, it
     * cancels it and restarts 1200 ms later.
     */
    private void special_scanBtDevice() {
        connectFlag = true;
        CYLog.logAndSave("开始扫描BT3.0蓝牙=====>>> isDiscovering = " + BluetoothAdapter.getDefaultAdapter().isDiscovering());
        //重启扫描  需要先关闭
        if (BluetoothAdapter.getDefaultAdapter().isDiscovering()) {
            BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
            // Passing null clears every queued message and Runnable, including btConnectRunnable
            // and any pending bond or check step.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(() -> BluetoothAdapter.getDefaultAdapter().startDiscovery(), 1200);
        } else {
            BluetoothAdapter.getDefaultAdapter().startDiscovery();
        }
    }

    public boolean isBtBond() {
        String bluetoothDeviceAddr = getBindDeviceMac();
        CYLog.logAndSave("isBtBond 检查BT 连接列表里面是否有设备存在 -> 本地当前绑定的设备 = " + bluetoothDeviceAddr);
        if (!TextUtils.isEmpty(bluetoothDeviceAddr)) {
            return isBond(bluetoothDeviceAddr);
        } else {
            return false;
        }
    }

    /**
     * True only when the proxy exists and its connected list holds the bound address; a null bound
     * address never matches.
     */
    public boolean isBtA2dpConnect() {
        String bluetoothDeviceAddr = getBindDeviceMac();
        boolean result = false;
        if (bluetoothA2dp != null) {
            List<BluetoothDevice> list = bluetoothA2dp.getConnectedDevices();
            printDeviceList(list, "本机 A2DP 列表");
            if (list != null && list.size() > 0) {
                for (BluetoothDevice btd : list) {
                    String tmp = btd.getAddress();
                    if (tmp.equals(bluetoothDeviceAddr)) {
                        result = true;
                        break;
                    }
                }
            }
        } else {
            CYLog.log("bluetoothA2dp = NULL ");
        }

        CYLog.log(bluetoothDeviceAddr + " -> isBtA2dpConnect = " + result);
        return result;
    }

    /**
     * Keys are addresses, so duplicate addresses collapse and the logged size can be smaller than
     * the collection.
     */
    private void printDeviceList(Collection<BluetoothDevice> list, String title) {
        try {
            if (list != null && list.size() > 0) {
                HashMap<String, String> tmp = new HashMap<>();
                for (BluetoothDevice btd : list) {
                    tmp.put(btd.getAddress(), btd.getName());
                }
                CYLog.logAndSave(title + " size = " + tmp.size() + " -> " + new Gson().toJson(tmp));
            } else {
                CYLog.logAndSave(title + " size = " + 0 + " ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the four message codes are removed; btConnectRunnable and a delayed startDiscovery
     * posted as Runnables stay queued.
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
     * Only logs whether each paired device is connected, using the hidden isConnected; if
     * reflection fails, the device is logged as not connected.
     */
    private void getPairBLEAndConnectBLE() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null) {
            Set<BluetoothDevice> bondedDevices = mBluetoothAdapter.getBondedDevices();
            for (BluetoothDevice device : bondedDevices) {
                boolean connected = false;
                try {
                    Method method = device.getClass().getMethod("isConnected");
                    connected = (boolean) method.invoke(device);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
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
