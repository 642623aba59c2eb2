/*
 * Mutable settings read by the SDK, held in BtSDK and swappable through setBtConfig. Defaults turn
 * on auto-connect once Bluetooth is enabled and auto-reconnect after disconnect, set a 50 ms push
 * interval, timeouts of 500, 3000 and 2000, and product CYWX. Setters store values exactly as
 * given, with no range or null checks, so zero or negative numbers pass through.
 */
package sdk.cy.part_sdk.cfg;

import sdk.cy.part_sdk.enums.WristbandProduct;

public class BtConfig {

    //蓝牙初始化完成后自动连接
    private boolean autoConnAfterBleEnable = true;
    //连接断开后重连
    private boolean autoReConn = true;
    //手环信息推送的间隔时间
    private int msgPushInterval = 50; // ms
    //时时数据同步超时
    private int timingDataTimeout = 500;
    //睡眠数据同步超时
    private int sleepDataTimeout = 3000;
    //非时时数据拉取超时
    private int syncDataTimeout = 2000;

    /**
     * Default product used until setWristbandProduct replaces it.
     */
    private WristbandProduct wristbandProduct = WristbandProduct.CYWX;

    public int getMsgPushInterval() {
        return msgPushInterval;
    }

    public int getSleepDataTimeout() {
        return sleepDataTimeout;
    }

    public int getSyncDataTimeout() {
        return syncDataTimeout;
    }

    public int getTimingDataTimeout() {
        return timingDataTimeout;
    }

    public WristbandProduct getWristbandProduct() {
        return wristbandProduct;
    }

    public boolean isAutoConnAfterBleEnable() {
        return autoConnAfterBleEnable;
    }

    public boolean isAutoReConn() {
        return autoReConn;
    }

    public void setAutoConnAfterBleEnable(boolean autoConnAfterBleEnable) {
        this.autoConnAfterBleEnable = autoConnAfterBleEnable;
    }

    public void setAutoReConn(boolean autoReConn) {
        this.autoReConn = autoReConn;
    }

    /**
     * In ms.
     */
    public void setMsgPushInterval(int msgPushInterval) {
        this.msgPushInterval = msgPushInterval;
    }

    public void setSleepDataTimeout(int sleepDataTimeout) {
        this.sleepDataTimeout = sleepDataTimeout;
    }

    public void setSyncDataTimeout(int syncDataTimeout) {
        this.syncDataTimeout = syncDataTimeout;
    }

    public void setTimingDataTimeout(int timingDataTimeout) {
        this.timingDataTimeout = timingDataTimeout;
    }

    public void setWristbandProduct(WristbandProduct wristbandProduct) {
        this.wristbandProduct = wristbandProduct;
    }

}
