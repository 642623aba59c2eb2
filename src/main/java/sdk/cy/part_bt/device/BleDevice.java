/*
 * Holds one scan result: name, MAC address, raw advertising bytes and RSSI, the last two set after
 * construction. It is Serializable, so instances can travel in an Intent or Bundle.
 */
package sdk.cy.part_bt.device;

import java.io.Serializable;

/**
 * 扫描到的蓝牙设备：名称、MAC、广播数据和信号强度
 */
public class BleDevice implements Serializable {
    private String name;
    private String mac;
    private byte[] scanBytes;
    private int rssi;

    public BleDevice(String name, String mac) {
        this.name = name;
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    public byte[] getScanBytes() {
        return scanBytes;
    }

    public void setScanBytes(byte[] scanBytes) {
        this.scanBytes = scanBytes;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    @Override
    public String toString() {
        // scanBytes is left out, so the text stays one short line.
        return "BleDevice{name='" + name + "', mac='" + mac + "', rssi=" + rssi + "}";
    }
}
