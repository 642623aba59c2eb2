/*
 * Request object naming a sport record by its type code and start time. The constructor requires
 * both values, and the setters let a caller change either one before the request is used.
 */
package sdk.cy.part_data.data.wristband.deviceSport;

import sdk.cy.part_data.data.wristband.WristbandData;

public class DeviceSportDetailReq extends WristbandData{


    public DeviceSportDetailReq(int sportType, long startTime) {
        this.sportType = sportType;
        this.startTime = startTime;
    }

    private int sportType;

    private long startTime;

    public int getSportType() {
        return sportType;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
