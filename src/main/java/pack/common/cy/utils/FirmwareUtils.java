package pack.common.cy.utils;

import sdk.cy.part_extra.log.CYLog;

public class FirmwareUtils {
    /**
     * True only when the first dot-separated parts match and the net version, with its dots
     * removed, is numerically larger. E.g. net 1.2.10 and local 1.2.9 give majors 1 and 1, then
     * 1210 > 129, so the result is true. A null or non-numeric version ends in false.
     */
    public static boolean canOTA(String netFirmwareVersion, String localFirmwareVersion){

        try{
            int netMajorVersion = Integer.valueOf(netFirmwareVersion.split("\\.")[0]);
            int localMajorVersion = Integer.valueOf(localFirmwareVersion.split("\\.")[0]);

            CYLog.logAndSave("网络版本 = " + netFirmwareVersion);
            CYLog.logAndSave("本地版本 = " + localFirmwareVersion);

            int netVersionNumber = Integer.valueOf(netFirmwareVersion.replace(".",""));
            int localVersionNumber = Integer.valueOf(localFirmwareVersion.replace(".",""));

            // A different major part never allows the update, even when it is higher.
            if (netMajorVersion != localMajorVersion){
                return false;
            }

            if (netVersionNumber > localVersionNumber){
                return true;
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        return false;
    }
}
