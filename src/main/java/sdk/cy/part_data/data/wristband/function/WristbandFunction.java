/*
 * Records which features the watch reports as supported, as a flat set of boolean flags plus a
 * platform code and a dial resolution. Each flag is read through an isX getter and written through
 * a setX setter. No method checks or combines flags. Until the setters run, distance, sportRecord
 * and calorie read true, every other flag reads false, devicePlatform reads 0 and deviceResolution
 * reads 0x0168, which is 360. toString lists every field but, unlike the drink-water and language
 * classes, does not append the parent's string.
 */
package sdk.cy.part_data.data.wristband.function;

import sdk.cy.part_data.data.wristband.WristbandData;

/**
 * 手表功能列表
 */
public class WristbandFunction extends WristbandData {

    /**
     * Returns 0 until setDevicePlatform is called; this class gives no meaning to particular
     * values.
     */
    public int getDevicePlatform() {
        return devicePlatform;
    }

    /**
     * Returns 0x0168 (3 × 16 × 16 + 6 × 16 + 8 = 360) unless setDeviceResolution has replaced it;
     * a caller that sets 0 gets 0 back, not the default.
     */
    public int getDeviceResolution() {
        return deviceResolution;
    }

    public boolean isBo() {
        return bo;
    }

    public boolean isBp() {
        return bp;
    }

    /**
     * Starts true, so a caller that never sets it treats calories as supported; isDistance and
     * isSportRecord behave the same way.
     */
    public boolean isCalorie() {
        return calorie;
    }

    /**
     * The getter and setter names drop the field's "is" prefix, so the property is cardCenter
     * while the field is isCardCenter; every other is-prefixed field here follows the same
     * pattern.
     */
    public boolean isCardCenter() {
        return isCardCenter;
    }

    public boolean isContactSync() {
        return contactSync;
    }

    public boolean isCustomDial() {
        return customDial;
    }

    public boolean isDial() {
        return dial;
    }

    public boolean isDistance() {
        return distance;
    }

    public boolean isHealthMeasureRecord() {
        return isHealthMeasureRecord;
    }

    /**
     * One flag covers all four apps named in its field comment; this class has no per-app flag.
     */
    public boolean isIskaKaoTelegramDiscordViber() {
        return iskaKaoTelegramDiscordViber;
    }

    public boolean isJxBtSppConn() {
        return jxBtSppConn;
    }

    public boolean isMoreScreenLive() {
        return moreScreenLive;
    }

    public boolean isNewSportMode() {
        return isNewSportMode;
    }

    /**
     * Kept apart from isNewSportMode; nothing here links the two, so setting this one leaves
     * isNewSportMode unchanged.
     */
    public boolean isNewSportModeMoreThan255() {
        return isNewSportModeMoreThan255;
    }

    public boolean isSleep() {
        return sleep;
    }

    public boolean isSportRecord() {
        return sportRecord;
    }

    public boolean isSupportAutoReplySms() {
        return isSupportAutoReplySms;
    }

    public boolean isSupportBleMusicControl() {
        return isSupportBleMusicControl;
    }

    public boolean isSupportGsensorGame() {
        return isSupportGsensorGame;
    }

    public boolean isSupportSleepDetailData() {
        return isSupportSleepDetailData;
    }

    public boolean isTemp() {
        return temp;
    }

    public void setBo(boolean bo) {
        this.bo = bo;
    }

    public void setBp(boolean bp) {
        this.bp = bp;
    }

    public void setCalorie(boolean calorie) {
        this.calorie = calorie;
    }

    /**
     * Assigns without "this." because the parameter name cardCenter differs from the field name
     * isCardCenter.
     */
    public void setCardCenter(boolean cardCenter) {
        isCardCenter = cardCenter;
    }

    public void setContactSync(boolean contactSync) {
        this.contactSync = contactSync;
    }

    public void setCustomDial(boolean customDial) {
        this.customDial = customDial;
    }

    /**
     * Stored as given, with no range check.
     */
    public void setDevicePlatform(int devicePlatform) {
        this.devicePlatform = devicePlatform;
    }

    public void setDeviceResolution(int deviceResolution) {
        this.deviceResolution = deviceResolution;
    }

    public void setDial(boolean dial) {
        this.dial = dial;
    }

    /**
     * Passing false clears the default of true that distance starts with.
     */
    public void setDistance(boolean distance) {
        this.distance = distance;
    }

    public void setHealthMeasureRecord(boolean healthMeasureRecord) {
        isHealthMeasureRecord = healthMeasureRecord;
    }

    public void setIskaKaoTelegramDiscordViber(boolean iskaKaoTelegramDiscordViber) {
        this.iskaKaoTelegramDiscordViber = iskaKaoTelegramDiscordViber;
    }

    public void setJxBtSppConn(boolean jxBtSppConn) {
        this.jxBtSppConn = jxBtSppConn;
    }

    public void setMoreScreenLive(boolean moreScreenLive) {
        this.moreScreenLive = moreScreenLive;
    }

    public void setNewSportMode(boolean newSportMode) {
        isNewSportMode = newSportMode;
    }

    public void setNewSportModeMoreThan255(boolean newSportModeMoreThan255) {
        isNewSportModeMoreThan255 = newSportModeMoreThan255;
    }

    public void setSleep(boolean sleep) {
        this.sleep = sleep;
    }

    public void setSportRecord(boolean sportRecord) {
        this.sportRecord = sportRecord;
    }

    public void setSupportAutoReplySms(boolean supportAutoReplySms) {
        isSupportAutoReplySms = supportAutoReplySms;
    }

    public void setSupportBleMusicControl(boolean supportBleMusicControl) {
        isSupportBleMusicControl = supportBleMusicControl;
    }

    public void setSupportGsensorGame(boolean supportGsensorGame) {
        isSupportGsensorGame = supportGsensorGame;
    }

    public void setSupportSleepDetailData(boolean supportSleepDetailData) {
        isSupportSleepDetailData = supportSleepDetailData;
    }

    public void setTemp(boolean temp) {
        this.temp = temp;
    }

    @Override
    public String toString() {
        // Lists the fields in their declaration order, not in getter order, and leaves out the
        // parent's string.
        return "WristbandFunction{" +
                "devicePlatform=" + devicePlatform +
                ", dial=" + dial +
                ", sleep=" + sleep +
                ", bp=" + bp +
                ", bo=" + bo +
                ", temp=" + temp +
                ", distance=" + distance +
                ", sportRecord=" + sportRecord +
                ", calorie=" + calorie +
                ", customDial=" + customDial +
                ", moreScreenLive=" + moreScreenLive +
                ", contactSync=" + contactSync +
                ", jxBtSppConn=" + jxBtSppConn +
                ", deviceResolution=" + deviceResolution +
                ", isNewSportMode=" + isNewSportMode +
                ", isCardCenter=" + isCardCenter +
                ", isNewSportModeMoreThan255=" + isNewSportModeMoreThan255 +
                ", isSupportBleMusicControl=" + isSupportBleMusicControl +
                ", isSupportAutoReplySms=" + isSupportAutoReplySms +
                ", isSupportGsensorGame=" + isSupportGsensorGame +
                ", isSupportSleepDetailData=" + isSupportSleepDetailData +
                ", isHealthMeasureRecord=" + isHealthMeasureRecord +
                ", iskaKaoTelegramDiscordViber=" + iskaKaoTelegramDiscordViber +
                '}';
    }

    /**
     * 设备平台类型
     */
    private int devicePlatform;
    /**
     * 是否支持换表盘
     */
    private boolean dial;

    /**
     * 是否支持睡眠数据
     */
    private boolean sleep;
    /**
     * 是否支持bp测量
     */
    private boolean bp;
    /**
     * 是否支持bo测量数据
     */
    private boolean bo;
    /**
     * 是否支持temp测量数据
     */
    private boolean temp;
    /**
     * 是否支持运动距离
     */
    private boolean distance = true;
    /**
     * 是否支持运动数据
     */
    private boolean sportRecord = true;
    /**
     * 是否支持卡路里
     */
    private boolean calorie = true;
    /**
     * 是否支持自定义表盘
     */
    private boolean customDial = false;
    /**
     * 是否支持多个实时数据（hr，pressure，bo）一起上传
     */
    private boolean moreScreenLive = false;
    /**
     * 是否支持联系人同步
     */
    private boolean contactSync = false;

    /**
     * 是否支持ota升级和拨号 蓝牙spp
     */
    private boolean jxBtSppConn = false;

    /**
     * 手表表盘的分辨率 默认360
     */
    private int deviceResolution = 0x0168;

    /**
     * Starts false and changes only through setNewSportMode.
     */
    private boolean isNewSportMode = false;

    /**
     * Read by isCardCenter() and written by setCardCenter(); false until set.
     */
    private boolean isCardCenter = false;

    /**
     * Starts false, independently of isNewSportMode.
     */
    private boolean isNewSportModeMoreThan255 = false;

    // 是否支持 ble接管音乐
    private boolean isSupportBleMusicControl = false;
    // 是否支持自动回复短信
    private boolean isSupportAutoReplySms = false;

    /**
     * Starts false and changes only through setSupportGsensorGame.
     */
    private boolean isSupportGsensorGame = false;

    /**
     * Starts false and changes only through setSupportSleepDetailData.
     */
    private boolean isSupportSleepDetailData = false;

    // 是否支持仅测量数据显示
    private boolean isHealthMeasureRecord = false;

    // 是否支持kakao, telegram, discord, viber
    private boolean iskaKaoTelegramDiscordViber = false;
}
