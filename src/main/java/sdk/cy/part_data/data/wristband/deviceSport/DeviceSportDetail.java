/*
 * Holds the detailed sport data returned for an earlier history record: a validity flag and a list
 * of DeviceSportDetailPart entries. Both start at Java defaults (false and null) and are filled
 * through setters. toString adds the WristbandData base text after its own fields.
 */
package sdk.cy.part_data.data.wristband.deviceSport;

import java.util.List;

import sdk.cy.part_data.data.wristband.WristbandData;

/**
 * 根据上一个阶段历史运动的数据进行获取详细数据
 */
public class DeviceSportDetail  extends WristbandData{

    /**
     * Stays false until setRightData is called, so a freshly built object reads as not valid.
     */
    private boolean isRightData; //得知是否正确的数据

    private List<DeviceSportDetailPart> deviceSportDetailParts;

    /**
     * Returns the stored list reference itself, or null if no list was ever set.
     */
    public List<DeviceSportDetailPart> getDeviceSportDetailParts() {
        return deviceSportDetailParts;
    }

    public boolean isRightData() {
        return isRightData;
    }

    public void setDeviceSportDetailParts(List<DeviceSportDetailPart> deviceSportDetailParts) {
        this.deviceSportDetailParts = deviceSportDetailParts;
    }

    public void setRightData(boolean rightData) {
        isRightData = rightData;
    }

    @Override
    public String toString() {
        return "DeviceSportDetail{" +
                "isRightData=" + isRightData +
                ", deviceSportDetailParts=" + deviceSportDetailParts +
                "} " + super.toString();
    }
}
