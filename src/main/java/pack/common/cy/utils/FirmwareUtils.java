package pack.common.cy.utils;

import sdk.cy.part_extra.log.CYLog;

public class FirmwareUtils {
    /**
     * True only when the first dot-separated parts match and the net version is larger, compared
     * part by part as numbers, a missing part counting as 0. E.g. net 1.3.0 and local 1.2.10 give
     * majors 1 and 1, then 3 > 2, so the result is true. A null version, or a non-numeric part
     * that the comparison reaches, ends in false.
     */
    public static boolean canOTA(String netFirmwareVersion, String localFirmwareVersion){

        try{
            String[] netParts = netFirmwareVersion.split("\\.");
            String[] localParts = localFirmwareVersion.split("\\.");
            int netMajorVersion = Integer.valueOf(netParts[0]);
            int localMajorVersion = Integer.valueOf(localParts[0]);

            CYLog.logAndSave("网络版本 = " + netFirmwareVersion);
            CYLog.logAndSave("本地版本 = " + localFirmwareVersion);

            // A different major part never allows the update, even when it is higher.
            if (netMajorVersion != localMajorVersion){
                return false;
            }

            for (int i = 1; i < Math.max(netParts.length, localParts.length); i++) {
                int netVersionNumber = i < netParts.length ? Integer.valueOf(netParts[i]) : 0;
                int localVersionNumber = i < localParts.length ? Integer.valueOf(localParts[i]) : 0;
                if (netVersionNumber != localVersionNumber) {
                    return netVersionNumber > localVersionNumber;
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        return false;
    }
}
