/*
 * Plain holder pairing a sport type code with a heart-rate list passed as a hex string, filled and
 * read through setters and getters.
 */
package sdk.cy.part_data.data.wristband.deviceSport;

public class DeviceSportDetailPart {


   private int sportType;
    //二进制列表方式传入string
    private String hrHexList;

    public String getHrHexList() {
        return hrHexList;
    }



    public int getSportType() {
        return sportType;
    }

    public void setHrHexList(String hrHexList) {
        this.hrHexList = hrHexList;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }
}
