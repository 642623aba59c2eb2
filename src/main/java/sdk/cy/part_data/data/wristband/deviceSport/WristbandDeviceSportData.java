/*
 * Holds the device's history sport summary: a total count and a list of DeviceSportPart records.
 * Both are set independently and read back through getters.
 */
package sdk.cy.part_data.data.wristband.deviceSport;

import java.util.List;

import sdk.cy.part_data.data.wristband.WristbandData;

/**
 * 设备历史运动数据
 */
public class WristbandDeviceSportData extends WristbandData{

    //设备历史运动的总个数
    private int dataCount;

    /**
     * Stays null until setDeviceSportPartList is called, so readers must handle null as well as an
     * empty list.
     */
    private List<DeviceSportPart> deviceSportPartList = null;

    /**
     * The count is not derived from the list; setting 5 with a three-item list keeps it at 5.
     */
    public int getDataCount() {
        return dataCount;
    }

    public List<DeviceSportPart> getDeviceSportPartList() {
        return deviceSportPartList;
    }

    public void setDataCount(int dataCount) {
        this.dataCount = dataCount;
    }

    public void setDeviceSportPartList(List<DeviceSportPart> deviceSportPartList) {
        this.deviceSportPartList = deviceSportPartList;
    }

    @Override
    public String toString() {
        return "WristbandDeviceSportData{" +
                "dataCount=" + dataCount +
                ", deviceSportPartList=" + deviceSportPartList +
                "} " + super.toString();
    }
}
