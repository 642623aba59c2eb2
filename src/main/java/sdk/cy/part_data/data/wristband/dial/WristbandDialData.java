/*
 * Returns the device's dial list and current dial number, both filled by setters and read back as
 * stored.
 */
package sdk.cy.part_data.data.wristband.dial;

import java.util.List;

import sdk.cy.part_data.data.wristband.WristbandData;

/**
 * 返回设备中的表盘列表与当前使用编号
 */
public class WristbandDialData extends WristbandData{

    /**
     * Null until setDialList is called; the getter hands back the stored list reference.
     */
    private List<String> dialList = null;

    /**
     * Not checked against dialList, so it can name a dial that is not in the list.
     */
    private String currentDialNumber;

    public String getCurrentDialNumber() {
        return currentDialNumber;
    }

    public List<String> getDialList() {
        return dialList;
    }

    public void setCurrentDialNumber(String currentDialNumber) {
        this.currentDialNumber = currentDialNumber;
    }

    public void setDialList(List<String> dialList) {
        this.dialList = dialList;
    }

    @Override
    public String toString() {
        return "WristbandDialData{" +
                "currentDialNumber='" + currentDialNumber + '\'' +
                ", dialList=" + dialList +
                "} " + super.toString();
    }
}
