/*
 * Holds a device's feature flags, a platform marker and a screen resolution as a Serializable
 * bean. Most flags are private with is/set accessors, while bleMusicControl, sportRecord and
 * calorie are public fields with none. toString reports every field except sportRecord and
 * calorie.
 */
package com.app.cy.mtkwatch.sp.bean;

import java.io.Serializable;

public class FunctionBean implements Serializable {
    /**
     * These five start false, so a new bean reports none of them until a setter is called.
     */
    private boolean sleep;
    private boolean bp;
    private boolean bo;
    private boolean temp;
    private boolean dial;

    /**
     * Among the private flags only distance starts true; the other private flags start false.
     */
    private boolean distance = true;// 距离模式
    private boolean customDial = false;// 自定义表盘
    private boolean moreScreenLive = false;// 多屏推送指令
    private boolean contactSync = false;// 通讯录同步功能
    private boolean isFitWinnerDev = false;// 是否是fitwinner方案设备

    private boolean jxBtSppConn = false;// SPP连接
    /**
     * Public without accessors, so callers read and write the field directly; it starts false.
     */
    public boolean bleMusicControl = false;//蓝牙播放控制
    /**
     * Starts at 0 by Java default; no range is enforced on it.
     */
    private int devicePlatform;// 平台标记
    /**
     * Stays 360 unless setDeviceResolution is called; any int is accepted.
     */
    private int deviceResolution = 360;// 设备分辨率
    /**
     * sportRecord and calorie are public, start true and don't appear in toString, so logged beans
     * don't show them.
     */
    public boolean sportRecord=true;
    public boolean calorie=true;

    public boolean isSleep() {
        return sleep;
    }

    public void setSleep(boolean sleep) {
        this.sleep = sleep;
    }

    public boolean isBp() {
        return bp;
    }

    public void setBp(boolean bp) {
        this.bp = bp;
    }

    public boolean isBo() {
        return bo;
    }

    public void setBo(boolean bo) {
        this.bo = bo;
    }

    public boolean isTemp() {
        return temp;
    }

    public void setTemp(boolean temp) {
        this.temp = temp;
    }

    public boolean isDial() {
        return dial;
    }

    public void setDial(boolean dial) {
        this.dial = dial;
    }

    public int getDevicePlatform() {
        return devicePlatform;
    }

    public void setDevicePlatform(int devicePlatform) {
        this.devicePlatform = devicePlatform;
    }

    public boolean isDistance() {
        return distance;
    }

    public void setDistance(boolean distance) {
        this.distance = distance;
    }

    public boolean isCustomDial() {
        return customDial;
    }

    public void setCustomDial(boolean customDial) {
        this.customDial = customDial;
    }

    public int getDeviceResolution() {
        return deviceResolution;
    }

    public void setDeviceResolution(int deviceResolution) {
        this.deviceResolution = deviceResolution;
    }

    public boolean isMoreScreenLive() {
        return moreScreenLive;
    }

    public void setMoreScreenLive(boolean moreScreenLive) {
        this.moreScreenLive = moreScreenLive;
    }

    public boolean isContactSync() {
        return contactSync;
    }

    public void setContactSync(boolean contactSync) {
        this.contactSync = contactSync;
    }

    public boolean isFitWinnerDev() {
        return isFitWinnerDev;
    }

    /**
     * The parameter shares the field's name, so the this. qualifier is what assigns the field.
     */
    public void setFitWinnerDev(boolean isFitWinnerDev) {
        this.isFitWinnerDev = isFitWinnerDev;
    }

    public boolean isJxBtSppConn() {
        return jxBtSppConn;
    }

    public void setJxBtSppConn(boolean jxBtSppConn) {
        this.jxBtSppConn = jxBtSppConn;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("FunctionBean{");
        // Starts with devicePlatform and dial rather than declaration order, then lists the rest
        // of the logged fields.
        sb.append("devicePlatform=").append(devicePlatform);
        sb.append(", dial=").append(dial);
        sb.append(", sleep=").append(sleep);
        sb.append(", bp=").append(bp);
        sb.append(", bo=").append(bo);
        sb.append(", temp=").append(temp);
        sb.append(", distance=").append(distance);
        sb.append(", customDial=").append(customDial);
        sb.append(", moreScreenLive=").append(moreScreenLive);
        sb.append(", contactSync=").append(contactSync);
        sb.append(", isFitWinnerDev=").append(isFitWinnerDev);
        sb.append(", jxBtSppConn=").append(jxBtSppConn);
        sb.append(", bleMusicControl=").append(bleMusicControl);
        sb.append(", deviceResolution=").append(deviceResolution);
        sb.append('}');
        return sb.toString();
    }
}
