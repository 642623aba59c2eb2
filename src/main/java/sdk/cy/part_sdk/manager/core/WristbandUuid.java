/*
 * Holds the GATT service and characteristic UUIDs for wristbands and chooses between two sets by a
 * static mode. useUUIDForShineFit sets the mode according to whether the app's package is in the
 * whitelist that init resets. Every getter for the normal and file-transfer UUIDs reads that mode
 * on each call. getDefaultCfg bundles the current normal service, write and notify UUIDs into a
 * ServiceChara.
 */
package sdk.cy.part_sdk.manager.core;

import android.content.Context;

import java.util.UUID;

import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_sdk.manager.extend.serviceChara.ServiceChara;

public class WristbandUuid {
    /**
     * Any mode other than MODE_SHINE_FIT, including this default, selects the set without the
     * shine prefix.
     */
    static final int MODE_DEFAULT = 0;
    static final int MODE_SHINE_FIT = 1;
    /**
     * The device information UUIDs, like the custom ones below, are public and do not depend on
     * the mode.
     */
    public static final UUID deviceInfoServiceUuid = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb"),
            softwareRevUuid = UUID.fromString("00002a28-0000-1000-8000-00805f9b34fb");
    private static final UUID normalServiceUuid = UUID.fromString("6E40FFF0-B5A3-F393-E0A9-E50E24DCCA9E");
    private static final UUID normalWriteUuid = UUID.fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9E");
    private static final UUID normalNotifyUuid = UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E");
    private static final UUID fileTransServiceUuid = UUID.fromString("de5bf728-d711-4e47-af26-65e3012a5dc7");
    private static final UUID fileTransWriteUuid = UUID.fromString("de5bf72a-d711-4e47-af26-65e3012a5dc7");
    private static final UUID fileTransNotifyUuid = UUID.fromString("de5bf729-d711-4e47-af26-65e3012a5dc7");
    private static final UUID shineServiceUuid = UUID.fromString("0000E852-0000-1000-8000-00805F9B34FB");
    private static final UUID shineWriteUuid = UUID.fromString("0000E853-0000-1000-8000-00805F9B34FB");
    private static final UUID shineNotifyUuid = UUID.fromString("0000E854-0000-1000-8000-00805F9B34FB");
    private static final UUID shineFileServiceUuid = UUID.fromString("0000E855-0000-1000-8000-00805F9B34FB");
    private static final UUID shineFileWriteUuid = UUID.fromString("0000E856-0000-1000-8000-00805F9B34FB");
    private static final UUID shineFileNotifyUuid = UUID.fromString("0000E857-0000-1000-8000-00805F9B34FB");
    public static final UUID customServiceUuid = UUID.fromString("e49a25f8-f69a-11e8-8eb2-f2801f1b9fd1");
    public static final UUID customWriteUuid = UUID.fromString("e49a25e0-f69a-11e8-8eb2-f2801f1b9fd1");
    public static final UUID customNotifyUuid = UUID.fromString("e49a28e1-f69a-11e8-8eb2-f2801f1b9fd1");
    /**
     * Starts at 0 (MODE_DEFAULT) until useUUIDForShineFit runs. Changing it later does not alter
     * UUIDs already handed out, such as the ServiceChara that BaseBtManager's constructor
     * configures.
     */
    private static int shineFitMode;

    public static final void init() {
        AllowedAppList.resetWhitelist();
    }

    /**
     * Resets the mode to default first, so it reflects only this call. Only a package in the
     * whitelist that init sets gets the ShineFit mode; if getting the package name throws, the
     * flag stays false and the mode stays default.
     */
    public static boolean useUUIDForShineFit(Context context) {
        boolean _isShineFit = false;
        shineFitMode = MODE_DEFAULT;
        try {
            String packageName = context.getPackageName();
            _isShineFit = AllowedAppList.allowedPackages.contains(packageName);
            CYLog.logAndSave("useUUIDForShineFit -> " + packageName + " = " + _isShineFit);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (_isShineFit) shineFitMode = MODE_SHINE_FIT;
        return _isShineFit;
    }

    /**
     * Builds a new ServiceChara on each call from the current mode, so calls before and after
     * useUUIDForShineFit can return different UUIDs.
     */
    public static ServiceChara getDefaultCfg() {
        return new ServiceChara(getNormalServiceUUID(), getNormalWriteUUID(), getNormalNotifyUUID());
    }

    /**
     * In MODE_SHINE_FIT this returns shineFileNotifyUuid, otherwise fileTransNotifyUuid; the other
     * five getters follow the same pattern.
     */
    public static UUID getFileTransNotifyUUID() {
        return (shineFitMode != MODE_SHINE_FIT) ? fileTransNotifyUuid : shineFileNotifyUuid;
    }

    public static UUID getFileTransServiceUUID() {
        return (shineFitMode != MODE_SHINE_FIT) ? fileTransServiceUuid : shineFileServiceUuid;
    }

    public static UUID getFileTransWriteUUID() {
        return (shineFitMode != MODE_SHINE_FIT) ? fileTransWriteUuid : shineFileWriteUuid;
    }

    public static UUID getNormalNotifyUUID() {
        return (shineFitMode != MODE_SHINE_FIT) ? normalNotifyUuid : shineNotifyUuid;
    }

    public static UUID getNormalServiceUUID() {
        return (shineFitMode != MODE_SHINE_FIT) ? normalServiceUuid : shineServiceUuid;
    }

    public static UUID getNormalWriteUUID() {
        return (shineFitMode != MODE_SHINE_FIT) ? normalWriteUuid : shineWriteUuid;
    }
}
