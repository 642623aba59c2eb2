/*
 * Holds one sport record as a LiteOrm-mapped row: owner and timing fields, summary numbers,
 * JSON-text sample lists for track, heart rate, pace, cadence and altitude, and live readings.
 * SportServiceImpl saves these rows, fills latLngList from locations while saving, and filters
 * them by uid, startTime, date, dataType and sportType. Every field goes through a plain getter
 * and setter pair with no checks, and toString prints all fields except hrList.
 */
package com.app.cy.mtkwatch.database.sport;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * Raw SQL in SportServiceImpl names the table from this class's full name with dots turned into
 * underscores, so moving or renaming the class changes the table those queries read; Serializable
 * lets a whole record be passed as one object.
 */
public class SportDataTable implements Serializable {

    //id
    @PrimaryKey(AssignType.BY_MYSELF)
    private String dataId;//表主键，由调用方指定

    /**
     * SportServiceImpl feeds this to SQLite strftime with 'unixepoch', so it is read as seconds
     * since the epoch; a millisecond value would be read as a time far in the future and grouped
     * under the wrong day. findThisDeviceSportData matches it exactly.
     */
    private long startTime;//开始时间

    /**
     * getLastData and totalDistance also accept rows whose uid is null, so records saved without
     * an owner are counted for every user in those queries.
     */
    private String uid; //用户id
    /**
     * Kept as text: deleteDayData compares it through SQLite date(), getLastData sorts on it
     * descending, and delete matches it exactly when dataId is null. Because getLastData sorts the
     * text itself, values must sort the same way as the days they name, as yyyy-MM-dd text does.
     */
    private String date; //日期

    private int step;

    private long pacing;//跑步配速

    /**
     * Queries filter on the values 0, 1 and 2, each with its own sportType numbering;
     * findThisDeviceSportData looks for 2 when importing and 1 otherwise, and deleteDayData
     * removes only rows with 1.
     */
    private int dataType;//数据类型

    //gps运动的数据
    private String latLngList;//卫星定位的数据，是从locations转换来的

    /**
     * JSON array whose items are [latitude, longitude] pairs; save reads each item as a string and
     * parses it again, so items may be nested arrays or quoted JSON text, and the parsed points
     * end up in latLngList.
     */
    private String locations;//卫星定位的数据

    private String heartRates;// 心率

    private String secondPerKm; //配速列表

    private String stepPerMin; //步频列表

    private String meterPerMin; //步幅列表

    private String altitude; //海拔列表

    /**
     * Its meaning depends on dataType: the same category maps to different sportType numbers per
     * dataType, e.g. totalDistance category 2 is sportType 2 under dataType 0 but sportType 3 or 8
     * under dataType 1.
     */
    private int sportType; //运动类型

    private int sportTime; // 时间

    /**
     * totalDistance adds these values with SQL sum and returns the total as a float, with no unit
     * conversion.
     */
    private int distance; //距离

    private int calorie; // 卡路里

    private int avgSpeed; // 平均速度

    private int maxSpeed; //最快速度

    private int avgHr; // 平均心率

    private int minHr; // 最低心率

    private int maxHr; // 最高心率

    private int avgAltitude; // 平均海拔

    private int sumClimb;// 累计爬升

    private int sumDownhill; // 累计下降

    private int avgCadence; //平均步数

    private int sportFrequency; //运动圈数

    /**
     * The only field toString leaves out.
     */
    private String hrList; //心率数据

    //以下都是实时运动的数据
    private int realTimLong; //实时经度

    private int realTimLat;//实时纬度

    private int realTimHr; //实时心率

    private int realTimSpeed;//实时速度

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public long getPacing() {
        return pacing;
    }

    public void setPacing(long pacing) {
        this.pacing = pacing;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getLatLngList() {
        return latLngList;
    }

    public void setLatLngList(String latLngList) {
        this.latLngList = latLngList;
    }

    public String getLocations() {
        return locations;
    }

    public void setLocations(String locations) {
        this.locations = locations;
    }

    public String getHeartRates() {
        return heartRates;
    }

    public void setHeartRates(String heartRates) {
        this.heartRates = heartRates;
    }

    public String getSecondPerKm() {
        return secondPerKm;
    }

    public void setSecondPerKm(String secondPerKm) {
        this.secondPerKm = secondPerKm;
    }

    public String getStepPerMin() {
        return stepPerMin;
    }

    public void setStepPerMin(String stepPerMin) {
        this.stepPerMin = stepPerMin;
    }

    public String getMeterPerMin() {
        return meterPerMin;
    }

    public void setMeterPerMin(String meterPerMin) {
        this.meterPerMin = meterPerMin;
    }

    public String getAltitude() {
        return altitude;
    }

    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }

    public int getSportType() {
        return sportType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public int getSportTime() {
        return sportTime;
    }

    public void setSportTime(int sportTime) {
        this.sportTime = sportTime;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public int getAvgSpeed() {
        return avgSpeed;
    }

    public void setAvgSpeed(int avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public int getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(int maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public int getAvgHr() {
        return avgHr;
    }

    public void setAvgHr(int avgHr) {
        this.avgHr = avgHr;
    }

    public int getMinHr() {
        return minHr;
    }

    public void setMinHr(int minHr) {
        this.minHr = minHr;
    }

    public int getMaxHr() {
        return maxHr;
    }

    public void setMaxHr(int maxHr) {
        this.maxHr = maxHr;
    }

    public int getAvgAltitude() {
        return avgAltitude;
    }

    public void setAvgAltitude(int avgAltitude) {
        this.avgAltitude = avgAltitude;
    }

    public int getSumClimb() {
        return sumClimb;
    }

    public void setSumClimb(int sumClimb) {
        this.sumClimb = sumClimb;
    }

    public int getSumDownhill() {
        return sumDownhill;
    }

    public void setSumDownhill(int sumDownhill) {
        this.sumDownhill = sumDownhill;
    }

    public int getAvgCadence() {
        return avgCadence;
    }

    public void setAvgCadence(int avgCadence) {
        this.avgCadence = avgCadence;
    }

    public int getSportFrequency() {
        return sportFrequency;
    }

    public void setSportFrequency(int sportFrequency) {
        this.sportFrequency = sportFrequency;
    }

    public int getRealTimLong() {
        return realTimLong;
    }

    public void setRealTimLong(int realTimLong) {
        this.realTimLong = realTimLong;
    }

    public int getRealTimLat() {
        return realTimLat;
    }

    public void setRealTimLat(int realTimLat) {
        this.realTimLat = realTimLat;
    }

    public int getRealTimHr() {
        return realTimHr;
    }

    public void setRealTimHr(int realTimHr) {
        this.realTimHr = realTimHr;
    }

    public int getRealTimSpeed() {
        return realTimSpeed;
    }

    public void setRealTimSpeed(int realTimSpeed) {
        this.realTimSpeed = realTimSpeed;
    }

    public String getHrList() {
        return hrList;
    }

    public void setHrList(String hrList) {
        this.hrList = hrList;
    }

    @Override
    public String toString() {
        // String-valued fields are wrapped in single quotes, so a null string prints as 'null'
        // inside quotes; numbers print bare.
        final StringBuffer sb = new StringBuffer("SportDataTable{");
        sb.append("dataId='").append(dataId).append('\'');
        sb.append(", startTime=").append(startTime);
        sb.append(", uid='").append(uid).append('\'');
        sb.append(", date='").append(date).append('\'');
        sb.append(", step=").append(step);
        sb.append(", pacing=").append(pacing);
        sb.append(", dataType='").append(dataType).append('\'');
        sb.append(", latLngList='").append(latLngList).append('\'');
        sb.append(", locations='").append(locations).append('\'');
        sb.append(", heartRates='").append(heartRates).append('\'');
        sb.append(", secondPerKm='").append(secondPerKm).append('\'');
        sb.append(", stepPerMin='").append(stepPerMin).append('\'');
        sb.append(", meterPerMin='").append(meterPerMin).append('\'');
        sb.append(", altitude='").append(altitude).append('\'');
        sb.append(", sportType=").append(sportType);
        sb.append(", sportTime=").append(sportTime);
        sb.append(", distance=").append(distance);
        sb.append(", calorie=").append(calorie);
        sb.append(", avgSpeed=").append(avgSpeed);
        sb.append(", maxSpeed=").append(maxSpeed);
        sb.append(", avgHr=").append(avgHr);
        sb.append(", minHr=").append(minHr);
        sb.append(", maxHr=").append(maxHr);
        sb.append(", avgAltitude=").append(avgAltitude);
        sb.append(", sumClimb=").append(sumClimb);
        sb.append(", sumDownhill=").append(sumDownhill);
        sb.append(", avgCadence=").append(avgCadence);
        sb.append(", sportFrequency=").append(sportFrequency);
        sb.append(", realTimLong=").append(realTimLong);
        sb.append(", realTimLat=").append(realTimLat);
        sb.append(", realTimHr=").append(realTimHr);
        sb.append(", realTimSpeed=").append(realTimSpeed);
        sb.append('}');
        return sb.toString();
    }
}
