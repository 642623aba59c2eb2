/*
 * Persists app settings, the user's profile, details of the bound device and debug flags as
 * key/value pairs in the default MMKV store. Each getter and setter pair reads and writes one
 * fixed key, and the getter returns a hard-coded default when the key has never been written.
 * Every call goes to MMKV.defaultMMKV(), so MMKV has to be initialized before any method here
 * runs. The nested Device class groups the bound device's name, mac, advertising data, BT mac,
 * type and bind flags, and can also hold a snapshot of them in its instance fields. Game keeps a
 * notice flag and an id, and JXOTACfg keeps one OTA flag for each mac.
 */
package com.app.cy.common.sp;

import com.tencent.mmkv.MMKV;

import java.util.Set;

public class SpMap {


    /**
     * Returns false until setReadPrivacy(true) has been stored. Renaming the key string would make
     * every existing install read false again.
     */
    public static boolean isReadPrivacy() {
        return MMKV.defaultMMKV().decodeBool("readPrivacy220714", false);
    }

    public static void setReadPrivacy(boolean readPrivacy) {
        MMKV.defaultMMKV().encode("readPrivacy220714", readPrivacy);
    }


    /**
     * -1 is the "not set" marker here and for height, weight and birth year, so callers have to
     * check for -1 before using the value.
     */
    public static int getUserGender() {
        return MMKV.defaultMMKV().decodeInt("userGender", -1);
    }

    public static void setUserGender(int userGender) {
        MMKV.defaultMMKV().encode("userGender", userGender);
    }

    public static float getUserHeight() {
        return MMKV.defaultMMKV().decodeFloat("userHeight", -1);
    }

    public static void setUserHeight(float userHeight) {
        MMKV.defaultMMKV().encode("userHeight", userHeight);
    }

    public static float getUserWeight() {
        return MMKV.defaultMMKV().decodeFloat("userWeight", -1);
    }

    public static void setUserWeight(float userWeight) {
        MMKV.defaultMMKV().encode("userWeight", userWeight);
    }

    public static int getUserBirthYear() {
        return MMKV.defaultMMKV().decodeInt("userBirthYear", -1);
    }

    public static void setUserBirthYear(int userBirthYear) {
        MMKV.defaultMMKV().encode("userBirthYear", userBirthYear);
    }

    ///////////////////////////////////////////////////////////////////////////
    // user
    ///////////////////////////////////////////////////////////////////////////

    public static String getUserNickName() {
        // The key is spelled "uerNickName", and the use-hand key below uses the same prefix.
        // Correcting the spelling would lose values that are already stored. A fixed name is
        // returned when none has been saved.
        return MMKV.defaultMMKV().decodeString("uerNickName", "CyFit");
    }

    public static void setUserNickName(String nickName) {
        MMKV.defaultMMKV().encode("uerNickName", nickName);
    }


    /**
     * These are the values stored under "uerUseHand". The getter falls back to HAND_LEFT when
     * nothing is saved.
     */
    public static final int HAND_LEFT = 0;
    public static final int HAND_RIGHT = 1;

    public static int getUserUseHand() {
        return MMKV.defaultMMKV().decodeInt("uerUseHand", HAND_LEFT);
    }

    public static void setUserUseHand(int useHand) {
        MMKV.defaultMMKV().encode("uerUseHand", useHand);
    }

    public static void setDeviceRealName(String realname) {
        MMKV.defaultMMKV().encode("deviceRealName", realname);
    }

    public static String getDeviceRealName() {
        // Returns "" rather than null when unset, and so do the firmware and last-mac getters.
        return MMKV.defaultMMKV().decodeString("deviceRealName", "");
    }

    public static void setDeviceFirmware(String firmware) {
        MMKV.defaultMMKV().encode("deviceFirmware", firmware);
    }

    public static String getDeviceFirmware() {
        return MMKV.defaultMMKV().decodeString("deviceFirmware", "");
    }

    public static int getScreenLiveTime() {
        // Falls back to 15 until a value has been saved.
        return MMKV.defaultMMKV().decodeInt("screenLiveTime", 15);
    }

    public static void setScreenLiveTime(int time) {
        MMKV.defaultMMKV().encode("screenLiveTime", time);
    }


    public static void setLastMac(String mac) {
        MMKV.defaultMMKV().encode("deviceLastMac", mac);
    }

    public static String getLastMac() {
        return MMKV.defaultMMKV().decodeString("deviceLastMac", "");
    }

    /**
     * Stores the wall-clock time at the moment of the call. The getter returns 0 when no sync has
     * happened, so "now minus stored" is then very large and reads as long ago.
     */
    public static void setHandSyncTime() {
        MMKV.defaultMMKV().encode("handSyncTime", System.currentTimeMillis());
    }

    public static long getHandSyncTime() {
        return MMKV.defaultMMKV().decodeLong("handSyncTime", 0);
    }

    /**
     * Same pattern as handSyncTime: the current millis on write, 0 when never written.
     */
    public static void setLastRequestHomeLocationPermission() {
        MMKV.defaultMMKV().encode("lastRequestHomeLocationPermission", System.currentTimeMillis());
    }

    public static long getLastRequestHomeLocationPermission() {
        return MMKV.defaultMMKV().decodeLong("lastRequestHomeLocationPermission", 0);
    }


    public static Set<String> getOtherAppRemind() {
        // Returns null, not an empty set, when nothing has been saved, so callers must check for
        // null.
        return MMKV.defaultMMKV().decodeStringSet("otherAppRemind", null);
    }

    public static void setOtherAppRemind(Set<String> set) {
        MMKV.defaultMMKV().encode("otherAppRemind", set);
    }


    public static String getUserHeader() {
        // Unlike most string getters here, this one defaults to null rather than "".
        return MMKV.defaultMMKV().decodeString("userHeaderPath", null);
    }

    public static void setUserHeader(String path) {
        MMKV.defaultMMKV().encode("userHeaderPath", path);
    }

    /**
     * Stores a fixed literal rather than a parameter. Comparing getLastInstallAppVersion() with
     * that literal tells whether this call has already run on this install. The getter returns ""
     * before the first call.
     */
    public static void setLastInstallAppVersion() {
        MMKV.defaultMMKV().encode("installAppVersion", "1.3.6");
    }

    public static String getLastInstallAppVersion() {
        return MMKV.defaultMMKV().decodeString("installAppVersion", "");
    }

    public static boolean isFitWinnerDev() {
        return MMKV.defaultMMKV().decodeBool("isFitWinnerDev", false);
    }

    public static void setFitWinnerDev(boolean fitWinnerDev) {
        MMKV.defaultMMKV().encode("isFitWinnerDev", fitWinnerDev);
    }


    public static void setWeatherSwitch(boolean weatherSwitch) {
        MMKV.defaultMMKV().encode("weatherSwitch", weatherSwitch);
    }

    public static boolean getWeatherSwitch() {
        // Weather stays on by default until it is explicitly switched off.
        return MMKV.defaultMMKV().decodeBool("weatherSwitch", true);
    }


    /**
     * Instances are plain snapshots of name, mac and adv. The static methods read and write the
     * persisted bound device under the "myDevice*" keys.
     */
    public static class Device {


        /**
         * These are the values stored under "myDevType". A missing key reads as DevTypeWatch.
         */
        public final static int DevTypeWatch = 0;
        public final static int DevTypeRing = 1;
        public String name;
        public String adv;
        public String mac;

        public Device(String name, String mac, String adv) {
            this.name = name;
            this.mac = mac;
            this.adv = adv;
        }


        public static String getMac() {
            return MMKV.defaultMMKV().decodeString("myDeviceMac", null);
        }

        public static void setMac(String mac) {
            MMKV.defaultMMKV().encode("myDeviceMac", mac);
        }

        public static String getBtMac() {
            return MMKV.defaultMMKV().decodeString("myDeviceBtMac", null);
        }

        public static void setBtMac(String mac) {
            MMKV.defaultMMKV().encode("myDeviceBtMac", mac);
        }

        public static String getName() {
            return MMKV.defaultMMKV().decodeString("myDeviceName", null);
        }

        public static String getAdvData() {
            return MMKV.defaultMMKV().decodeString("myDeviceAdv", null);
        }

        public static void setName(String name) {
            MMKV.defaultMMKV().encode("myDeviceName", name);
        }

        public static void setAdvData(String Adv) {
            MMKV.defaultMMKV().encode("myDeviceAdv", Adv);
        }

        /**
         * Writes three keys one after another. getDevice() reads the same three keys back.
         */
        public static void save(String name, String mac, String adv) {
            setName(name);
            setMac(mac);
            setAdvData(adv);
        }

        /**
         * Only doBindAction() writes this flag, and clear() leaves it unchanged, so once it is
         * true it stays true.
         */
        public static boolean haveBindAction() {
            return MMKV.defaultMMKV().decodeBool("haveBindAction", false);
        }

        public static void doBindAction() {
            MMKV.defaultMMKV().encode("haveBindAction", true);
        }

        /**
         * Passes null to name, mac and adv, resets the type to watch and then clears
         * SharedPrefereceDevice. The BT mac and the isAllowBtBind flag are not touched.
         */
        public static void clear() {
            save(null, null, null);
            setDevType(DevTypeWatch);
            SharedPrefereceDevice.clear();
        }

        public static Device getDevice() {
            // Builds a new snapshot on each call. Its fields are null when no device has been
            // saved.
            return new Device(getName(), getMac(), getAdvData());
        }

        public static boolean isAllowBtBind() {
            return MMKV.defaultMMKV().decodeBool("isAllowBtBind", false);
        }

        public static void setAllowBtBind(boolean isAllowBtBind) {
            MMKV.defaultMMKV().encode("isAllowBtBind", isAllowBtBind);
        }

        public static int getDevType() {
            return MMKV.defaultMMKV().decodeInt("myDevType", DevTypeWatch);
        }

        public static void setDevType(int type) {
            MMKV.defaultMMKV().encode("myDevType", type);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // DEBUG
    ///////////////////////////////////////////////////////////////////////////


    public static String getDebugServer() {
        // "" means no debug server has been set.
        return MMKV.defaultMMKV().decodeString("debugServer", "");
    }

    public static void setDebugServer(String server) {
        MMKV.defaultMMKV().encode("debugServer", server);
    }


    public static boolean getLocalDebugMode() {
        return MMKV.defaultMMKV().decodeBool("localDebugMode", false);
    }

    public static void setLocalDebugMode(boolean localDebugMode) {
        MMKV.defaultMMKV().encode("localDebugMode", localDebugMode);
    }


    public static boolean isSyncSysLang() {
        // Following the system language is on by default.
        return MMKV.defaultMMKV().decodeBool("isSyncSysLang", true);
    }

    public static void setSyncSysLang(boolean syncSysLang) {
        MMKV.defaultMMKV().encode("isSyncSysLang", syncSysLang);
    }


    public static boolean isAutoReplySms() {
        return MMKV.defaultMMKV().decodeBool("isAutoReplySms", false);
    }

    public static void setAutoReplySms(boolean autoReplySms) {
        MMKV.defaultMMKV().encode("isAutoReplySms", autoReplySms);
    }


    public static class Game {
        public static void setGameNotice(boolean entered) {
            MMKV.defaultMMKV().encode("hadEnterGameNotice", entered);
        }


        /**
         * Reads the same "hadEnterGameNotice" key that setGameNotice writes, and defaults to
         * false.
         */
        public static boolean hadGameNotice() {
            return MMKV.defaultMMKV().decodeBool("hadEnterGameNotice", false);
        }


        public static void setGameUID(String id) {
            MMKV.defaultMMKV().encode("gameUID", id);
        }

        public static String getGameUID() {
            return MMKV.defaultMMKV().decodeString("gameUID", "");
        }
    }


    public static class JXOTACfg {


        public static boolean getOTATransportSentMoreThan30(String mac) {

            // The mac is part of the key, so each device keeps its own flag. A null mac is
            // concatenated as "null" and shares the single key "OTATransportSent_null".
            return MMKV.defaultMMKV().decodeBool("OTATransportSent_" + mac, false);
        }

        public static void setOTATransportSentMoreThan30(String mac, boolean Sent) {
            MMKV.defaultMMKV().encode("OTATransportSent_" + mac, Sent);
        }

    }


}
