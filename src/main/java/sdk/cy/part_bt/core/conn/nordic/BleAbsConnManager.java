/*
 * Wraps the Nordic BleManager so a subclass works in plain GATT terms. It connects a device,
 * accepts the connection only if it is the SDK's bound MAC, and turns the library's request
 * callbacks into abstract hooks. connectCode enqueues a cache refresh and a connect request, and
 * the library then reports connecting, connected, service discovery and ready through bleCallback.
 * ConnGattCallback stores the discovered BluetoothGatt and accepts every device, and that stored
 * gatt is later passed to onDiscoveredServices. onDeviceReady calls loadCfg at most once per link,
 * guarded by the static cfgLoaded flag, which is cleared on disconnect, on a connection-state
 * error and by clearFlag.
 */
package sdk.cy.part_bt.core.conn.nordic;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.List;
import java.util.UUID;

import no.nordicsemi.android.ble.BleManager;
import no.nordicsemi.android.ble.ConnectRequest;
import no.nordicsemi.android.ble.Request;
import no.nordicsemi.android.ble.callback.BeforeCallback;
import no.nordicsemi.android.ble.callback.DataReceivedCallback;
import no.nordicsemi.android.ble.callback.FailCallback;
import no.nordicsemi.android.ble.callback.MtuCallback;
import no.nordicsemi.android.ble.data.Data;

import sdk.cy.part_bt.core.conn.nordic.callbacks.NpBleCallback;
import sdk.cy.part_bt.core.conn.nordic.callbacks.NpDataReceivedCallback;
import sdk.cy.part_bt.core.conn.nordic.callbacks.NpDataSentCallback;
import sdk.cy.part_bt.core.conn.nordic.callbacks.NpFailCallback;
import sdk.cy.part_bt.core.conn.nordic.callbacks.NpSuccessCallback;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_extra.utils.BtDataUtil;
import sdk.cy.part_sdk.BtSDK;
import sdk.cy.part_sdk.enums.BtConnState;

/**
 * Nordic-底层使用Nordic服务的抽象管理类
 */
public abstract class BleAbsConnManager extends BleManager<NpBleCallback> {
    /**
     * 配置是否已加载
     */
    public static boolean cfgLoaded = false;
    /**
     * 发现服务时保存的gatt
     */
    private BluetoothGatt gatt;
    /**
     * The same Handler given to the library, kept here so clearFlag can drop anything still posted
     * to it.
     */
    private final Handler mHandler;
    /**
     * Set only by connectCode, so isLinkConnected queries no link state before a connection has
     * been requested.
     */
    private boolean connectStarted = false;

    /**
     * The Handler passed to the library is bound to the main looper.
     */
    public BleAbsConnManager(Context context) {
        this(context, new Handler(Looper.getMainLooper()));
    }

    private BleAbsConnManager(Context context, Handler handler) {
        super(context, handler);
        mHandler = handler;
        // bleCallback is an instance field, and its initializer runs after super() and before this
        // body, so it is non-null here.
        setGattCallbacks(bleCallback);
    }

    /**
     * Resets the shared cfgLoaded flag so the next ready event loads config again, and removes
     * every pending callback and message from the Handler.
     */
    public void clearFlag() {
        cfgLoaded = false;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    public void connDevice(BluetoothDevice device) {
        connectCode(device);
    }

    /**
     * 连接设备
     */
    protected void connectCode(BluetoothDevice device) {
        // Logs the devices the system already holds GATT links to, only on M and later. Any
        // exception is caught so this logging never stops the connect request below.
        try {
            //6.0之后可以获取设备已连接的信息
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                BluetoothManager bluetoothManager = (BluetoothManager) BtSDK.getContext().getSystemService(Context.BLUETOOTH_SERVICE);
                List<BluetoothDevice> list = bluetoothManager.getConnectedDevices(BluetoothProfile.GATT);
                CYLog.log("有几个设备 = " + list.size());
                for (BluetoothDevice devi : list) {
                    CYLog.log("当前连接的设备有 = " + devi.getType() + "/" + devi.getAddress() + "/" + devi.getName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // One retry after 200 ms, for two attempts in all. Auto-connect is off, so this is a
        // direct connection attempt. Nordic 2.2 sets up its request queue in connect().
        ConnectRequest connectRequest = connect(device)
                .retry(1, 200)
                .useAutoConnect(false);
        // Marks that a connection has been requested before anything is enqueued, so
        // isLinkConnected may report the link state from here on.
        connectStarted = true;
        // The cache refresh is enqueued before the connect request, so it sits ahead of it in the
        // manager's request queue.
        refreshDeviceCache().enqueue();
        CYLog.logAndSave("connectCode  ============> ");
        CYLog.logAndSave("connectRequest = " + connectRequest.toString());
        // Enqueued last, after the refresh request queued above.
        connectRequest.enqueue();
    }

    /**
     * Nordic 2.2 has no link state before its first connect(): not connected until then.
     */
    public boolean isLinkConnected() {
        // Before the first connectCode call this returns false without calling isConnected,
        // because the && short-circuits.
        return connectStarted && isConnected();
    }

    public void disConnectDevice() {
        CYLog.logAndSave("disConnectDevice() => isConnected() = " + isLinkConnected());
        // Disconnect is only enqueued when a link is up, so calling this while idle does nothing
        // besides logging.
        if (isLinkConnected()) {
            disconnect().enqueue();//断开连接
        }
    }

    /**
     * 使能通知，失败时断开连接
     */
    public void enableNotification(BluetoothGattCharacteristic notifyCharacteristic) {
        // Success is only logged, while a failure tears the link down, so a device whose
        // notifications cannot be enabled is not kept connected.
        enableNotifications(notifyCharacteristic)
                .with(new NpDataSentCallback(notifyCharacteristic) {
                    @Override
                    public void onDataSent(BluetoothGattCharacteristic characteristic, byte[] data) {
                        CYLog.logAndSave("使能通知 -> onDataSent : " + characteristic.getUuid().toString() + "{ enableNotifications }");
                    }
                })
                .fail(new FailCallback() {
                    @Override
                    public void onRequestFailed(BluetoothDevice device, int errorCode) {
                        CYLog.logAndSave("使能通知异常");
                        disconnect().enqueue();
                    }
                })
                .enqueue();
    }

    @Override
    public Request createBond() {
        return super.createBond();
    }

    @Override
    public Request removeBond() {
        return super.removeBond();
    }

    @Override
    protected BleManagerGattCallback getGattCallback() {
        // Returns the single ConnGattCallback instance, so the saved gatt and the service check
        // all go through the same object.
        return gattCallback;
    }

    @Override
    public void log(int priority, String message) {
        // Routes every library log line, whatever its priority, into the SDK log with the priority
        // number prefixed.
        CYLog.logAndSave(priority + "," + message);
    }

    protected void disableNotifications(final UUID serv_uuid, final UUID char_uuid) {
    }

    /**
     * 设备从机上读取数据 通过设置读回调 得到返回的数据
     * readCharacteristic：Asynchronously reads the value for a given characteristic
     * enqueue: Enqueues the request associated with this manager.
     */
    public void read(BluetoothGattCharacteristic characteristic) {
        // The UUID and characteristic are captured as finals for the anonymous callbacks below.
        final UUID charUuid = characteristic.getUuid();
        final BluetoothGattCharacteristic reffCharacteristic = characteristic;
        super.readCharacteristic(characteristic)
                .with(new DataReceivedCallback() {
                    @Override
                    public void onDataReceived(BluetoothDevice device, Data data) {
                        // Hands the raw bytes of the read result to the subclass, together with
                        // the characteristic that was asked for.
                        onDataRead(reffCharacteristic, data.getValue());
                    }
                }).before(new BeforeCallback() {
            @Override
            public void onRequestStarted(BluetoothDevice device) {
                // Runs when the request starts, not when read is called. getService() is
                // dereferenced, so the characteristic must belong to a service.
                onBeforeReadData(reffCharacteristic.getService().getUuid(), charUuid);
            }
        })
                .enqueue();
    }

    /**
     * 申请MTU
     */
    public void reqMTU(final int mtu) {
        CYLog.logAndSave("申请MTU = " + mtu);
        // The callback's mtu parameter shadows the requested one, so onMtuChange receives the
        // value the library reports, not the value asked for.
        requestMtu(mtu).with(new MtuCallback() {
            @Override
            public void onMtuChanged(final BluetoothDevice device, final int mtu) {
                CYLog.logAndSave("mtu = " + mtu);
                BleAbsConnManager.this.onMtuChange(mtu);
            }
        }).before(new BeforeCallback() {
            @Override
            public void onRequestStarted(BluetoothDevice device) {
                onBeforeReqMTU(device);
            }
        }).enqueue();
    }

    /**
     * 连接优先级
     */
    public void requestConnSpace(final int priority) {
        // The priority is passed to the library unchanged and not checked here.
        requestConnectionPriority(priority).enqueue();
    }

    /**
     * 低功耗读取设备接收到数据后的回调
     */
    public void setCharacteristicNotificationCallback(final BluetoothGattCharacteristic characteristic) {
        // Only registers the data callback. The notifications themselves must be enabled
        // separately, for example through enableNotification.
        setNotificationCallback(characteristic).with(new NpDataReceivedCallback(characteristic) {
            @Override
            public void onDataReceived(final BluetoothGattCharacteristic characteristic, final byte[] data, int status) {
                // The status from the library is dropped, and 0 is always passed on.
                BleAbsConnManager.this.onDataChanged(characteristic, data, 0);
            }
        });
    }

    /**
     * 给从机设备发送数据
     */
    public void write(final BluetoothGattCharacteristic characteristic) {
        final BluetoothGattCharacteristic reffCharacteristic = characteristic;
        final UUID charUuid = characteristic.getUuid();
        // The value is read from the characteristic once here. The same array is written and
        // handed to the before, done and fail hooks, so all of them see the bytes of this request.
        final byte[] value = characteristic.getValue();
        // Each call makes one request. The sent bytes are logged as hex, separated by a full-width
        // comma.
        writeCharacteristic(characteristic, value)
                .with(new NpDataSentCallback(characteristic) {
                    @Override
                    public void onDataSent(BluetoothGattCharacteristic characteristic, byte[] data) {
                        CYLog.logAndSave("发=[ " + BtDataUtil.byte2HexStr(data, "，") + " ]");
                    }
                })
                .before(new BeforeCallback() {
                    @Override
                    public void onRequestStarted(BluetoothDevice device) {
                        onBeforeWriteData(reffCharacteristic.getService().getUuid(), charUuid, value);
                    }
                })
                .done(new NpSuccessCallback(characteristic, value) {
                    @Override
                    public void onRequestCompleted(BluetoothGattCharacteristic characteristic, byte[] data) {
                        // Called on completion with the characteristic and value that
                        // NpSuccessCallback was built with.
                        onDataWriteSuccess(characteristic, data);
                    }
                })
                .fail(new NpFailCallback(charUuid, value) {
                    @Override
                    public void onRequestFailed(UUID charUUID, byte[] value, int status) {
                        // The characteristic passed on is the one given to write, not one found by
                        // the UUID the fail callback carries.
                        onDataWriteFail(reffCharacteristic, value, status);
                    }
                })
                .enqueue();
    }

    private void sendCharacteristic(BluetoothGattCharacteristic characteristic) {
        writeCharacteristic(characteristic,
                characteristic.getValue()).enqueue();
    }

    /**
     * Created once per manager and returned by getGattCallback.
     */
    private final BleManagerGattCallback gattCallback = new ConnGattCallback();


    /**
     * Listener for the library's connection and bond events. The bond, disconnecting,
     * not-supported and link-loss events only log; connecting, connected, disconnected, ready,
     * error and service discovery call into the subclass or the binding check.
     */
    private NpBleCallback bleCallback = new NpBleCallback() {
        @Override
        public void onBonded(BluetoothDevice device) {
            CYLog.logAndSave("onBonded : " + device.getAddress());
        }

        @Override
        public void onBondingFailed(BluetoothDevice device) {
            CYLog.logAndSave("onBondingFailed : " + device.getAddress());
        }

        @Override
        public void onBondingRequired(BluetoothDevice device) {
            CYLog.logAndSave("onBondingRequired : " + device.getAddress());
        }

        @Override
        public void onDeviceConnected(BluetoothDevice device) {
            CYLog.logAndSave("onDeviceConnected : " + device.getAddress() + "=====>连接成功");
            String mac = BtSDK.getBindMac();
            CYLog.logAndSave("内部绑定的设备是 = " + mac);
            // A link to any device other than the SDK's bound one is rejected. If no MAC is bound,
            // or the connected address differs from it, the link is dropped at once.
            if (TextUtils.isEmpty(mac) || !device.getAddress().equals(mac)) {
                //说明已经解绑了，需要断开
                CYLog.logAndSave("已经解绑了或者是上一个解绑的设备刚好连接上了，需要断开 " + device.getAddress());
                disConnectDevice();
            }
        }

        @Override
        public void onDeviceConnecting(BluetoothDevice device) {
            CYLog.logAndSave("onDeviceConnecting : " + device.getAddress() + "======>连接中");
            onConnectStateChange(BtConnState.CONNECTING);
        }

        @Override
        public void onDeviceDisconnected(BluetoothDevice device) {
            CYLog.logAndSave("onDeviceDisconnected--->npBleCallback");
            // Clearing the flag here means the ready event of the next link loads config again.
            cfgLoaded = false;
            onConnectStateChange(BtConnState.CONNEXCEPTION);
        }

        @Override
        public void onDeviceDisconnecting(BluetoothDevice device) {
            CYLog.logAndSave("onDeviceDisconnecting : " + device.getAddress());
        }

        @Override
        public void onDeviceNotSupported(BluetoothDevice device) {
            CYLog.logAndSave("onDeviceNotSupported : " + device.getAddress());
        }

        @Override
        public void onDeviceReady(BluetoothDevice device) {
            CYLog.logAndSave("onDeviceReady : " + device.getAddress());
            String mac ;
            mac = BtSDK.getBindMac();
            CYLog.logAndSave("onDeviceReady getMac() = " + mac);
            if (!TextUtils.isEmpty(mac) && device.getAddress().equals(mac)) {
                //是绑定的设备，说明是正常的连接，然后加载配置
                if (!cfgLoaded) {
                    // cfgLoaded is static, so the once-per-link guard is shared by all instances.
                    // It is set before loadCfg runs, so a second ready event during loading does
                    // not start another load.
                    cfgLoaded = true;
                    loadCfg();
                }
            } else {
                //说明已经解绑了，需要断开
                CYLog.logAndSave("已经解绑了，需要断开 " + device.getAddress());
                // The same binding rule as onDeviceConnected, checked again once the device is
                // ready.
                disConnectDevice();
            }
        }

        @Override
        public void onError(BluetoothDevice device, String message, int errorCode) {
            CYLog.logAndSave("onError : " + device.getAddress() + "==========>连接异常" + message + "，errorCode = " + errorCode);
            // Only this exact message counts as a connection failure. Any other error is logged
            // and otherwise ignored.
            if (message.equals("Error on connection state change")) {
                cfgLoaded = false;
                onConnectStateChange(BtConnState.CONNEXCEPTION);
            }
        }

        @Override
        public void onLinkLossOccurred(BluetoothDevice device) {
            CYLog.logAndSave("onLinkLossOccurred : " + device.getAddress());
        }

        @Override
        public void onServicesDiscovered(BluetoothDevice device, boolean optionalServicesFound) {
            CYLog.logAndSave("onServicesDiscovered : " + device.getAddress());
            // Passes the gatt saved by ConnGattCallback.isRequiredServiceSupported. It stays null
            // if that check has not run on this manager.
            BleAbsConnManager.this.onDiscoveredServices(gatt);
        }
    };

    /**
     * Called at most once per link from onDeviceReady, and only for the bound device.
     */
    protected abstract void loadCfg();

    /**
     * From this class it receives CONNECTING on the connecting event, and CONNEXCEPTION on
     * disconnects and connection-state errors.
     */
    protected abstract void onConnectStateChange(BtConnState connState);

    protected abstract void onDiscoveredServices(BluetoothGatt gatt);

    protected abstract void onDataRead(BluetoothGattCharacteristic characteristic, byte[] value);

    protected abstract void onDataChanged(BluetoothGattCharacteristic characteristic, byte[] value, int status);

    protected abstract void onBeforeReqMTU(BluetoothDevice device);

    protected abstract void onBeforeReadData(UUID service, UUID character);

    protected abstract void onDataWriteSuccess(BluetoothGattCharacteristic characteristic, byte[] value);

    protected abstract void onDataWriteFail(BluetoothGattCharacteristic characteristic, byte[] value, int status);

    protected abstract void onBeforeWriteData(UUID service, UUID character, byte[] value);

    protected abstract void onMtuChange(int mtu);

    protected void removeNotificationCallback(UUID serv_uuid, UUID char_uuid) {
    }

    /**
     * Returning false keeps the GATT cache across disconnects. connectCode enqueues an explicit
     * refresh before each connection instead.
     */
    @Override
    protected boolean shouldClearCacheWhenDisconnected() {
        //断开时不清除缓存
        return false;
    }

    /**
     * Nordic-Gatt回调，保存gatt并打印发现的服务和特征
     */
    class ConnGattCallback extends BleManagerGattCallback {

        @Override
        protected void initialize() {
            CYLog.logAndSave("initialize");
        }

        @Override
        public boolean isRequiredServiceSupported(BluetoothGatt gatt) {
            // Saves the gatt for onServicesDiscovered, which runs later and has no gatt argument
            // of its own.
            BleAbsConnManager.this.gatt = gatt;
            CYLog.log("====================================");
            CYLog.log("====================================");
            for (BluetoothGattService service : gatt.getServices()) {
                CYLog.log("service UUID:" + service.getUuid());
                for (BluetoothGattCharacteristic character : service.getCharacteristics()) {
                    CYLog.log("chara UUID:" + character.getUuid());
                }
            }
            CYLog.log("====================================");
            CYLog.log("====================================");
            // Accepts the device whatever services it offers. The service and characteristic UUIDs
            // are only logged.
            return true;
        }

        @Override
        protected void onDeviceDisconnected() {
            CYLog.logAndSave("onDeviceDisconnected-->mGattCallback");
        }
    }
}
