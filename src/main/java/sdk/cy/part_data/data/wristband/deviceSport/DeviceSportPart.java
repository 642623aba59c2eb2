/*
 * Holds one sport record from the device history as plain fields with a getter and setter each and
 * no validation between them. Start time is kept twice, as a long and as a separate string, and
 * sport type also appears twice, as an int and as a DeviceSportType object. Setting one form never
 * updates the other, so whoever fills the object must keep each pair consistent. Unlike the other
 * data classes here it does not extend WristbandData; WristbandDeviceSportData carries a list of
 * these records.
 */
package sdk.cy.part_data.data.wristband.deviceSport;

public class DeviceSportPart {
    //设备历史运动内容
    private DeviceSportType deviceSportType;

    /**
     * Stored as a long and never converted here; startTimeStr below is independent and may
     * disagree with it if only one is set.
     */
    private long startTime;

    private String startTimeStr;

    /**
     * Separate from deviceSportType above; the class never checks that the int code and the object
     * match.
     */
    private int sportType;

    /**
     * Distance, calorie and the speed fields below are ints with no range checks, so negative or
     * zero values are stored as given.
     */
    private int sportTime;

    private int distance;

    private int calorie;

    private int avgSpeed;

    private int maxSpeed;

    /**
     * The three heart-rate values are independent setters; nothing enforces minHr <= avgHr <=
     * maxHr, so a caller reading them should not assume that ordering.
     */
    private int avgHr;
    private int minHr;
    private int maxHr;

    /**
     * Altitude, climb, downhill and cadence summaries are kept as ints exactly as set, with 0 as
     * the value when never assigned.
     */
    private int avgAltitude;
    private int sumClimb;
    private int sumDownhill;
    private int avgCadence;

    /**
     * The realTim fields hold single int readings with the others; longitude and latitude are ints
     * here, so any scaling is up to whoever sets them.
     */
    private int sportFrequency;
    private int realTimLong;
    private int realTimLat;
    private int realTimHr;
    private int realTimSpeed;
    /**
     * Defaults to false, so a record whose parser never calls setNewSportMode reads as not using
     * the new mode.
     */
    private boolean isNewSportMode = false;
    /**
     * Declared last among the fields; like every int field here it reads 0 until setStep is
     * called.
     */
    private int step;

    public int getAvgAltitude() {
        return avgAltitude;
    }

    public int getAvgCadence() {
        return avgCadence;
    }

    public int getAvgHr() {
        return avgHr;
    }

    public int getAvgSpeed() {
        return avgSpeed;
    }

    public int getCalorie() {
        return calorie;
    }

    public DeviceSportType getDeviceSportType() {
        return deviceSportType;
    }

    public int getDistance() {
        return distance;
    }

    public int getMaxHr() {
        return maxHr;
    }

    public int getMaxSpeed() {
        return maxSpeed;
    }

    public int getMinHr() {
        return minHr;
    }

    public int getRealTimHr() {
        return realTimHr;
    }

    public int getRealTimLat() {
        return realTimLat;
    }

    public int getRealTimLong() {
        return realTimLong;
    }

    public int getRealTimSpeed() {
        return realTimSpeed;
    }

    public int getSportFrequency() {
        return sportFrequency;
    }

    public int getSportTime() {
        return sportTime;
    }

    public int getSportType() {
        return sportType;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public int getStep() {
        return step;
    }

    public int getSumClimb() {
        return sumClimb;
    }

    public int getSumDownhill() {
        return sumDownhill;
    }

    public boolean isNewSportMode() {
        return isNewSportMode;
    }

    public void setAvgAltitude(int avgAltitude) {
        this.avgAltitude = avgAltitude;
    }

    public void setAvgCadence(int avgCadence) {
        this.avgCadence = avgCadence;
    }

    public void setAvgHr(int avgHr) {
        this.avgHr = avgHr;
    }

    public void setAvgSpeed(int avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public void setDeviceSportType(DeviceSportType deviceSportType) {
        this.deviceSportType = deviceSportType;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setMaxHr(int maxHr) {
        this.maxHr = maxHr;
    }

    public void setMaxSpeed(int maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public void setMinHr(int minHr) {
        this.minHr = minHr;
    }

    public void setNewSportMode(boolean newSportMode) {
        isNewSportMode = newSportMode;
    }

    public void setRealTimHr(int realTimHr) {
        this.realTimHr = realTimHr;
    }

    public void setRealTimLat(int realTimLat) {
        this.realTimLat = realTimLat;
    }

    public void setRealTimLong(int realTimLong) {
        this.realTimLong = realTimLong;
    }

    public void setRealTimSpeed(int realTimSpeed) {
        this.realTimSpeed = realTimSpeed;
    }

    public void setSportFrequency(int sportFrequency) {
        this.sportFrequency = sportFrequency;
    }

    public void setSportTime(int sportTime) {
        this.sportTime = sportTime;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setSumClimb(int sumClimb) {
        this.sumClimb = sumClimb;
    }

    public void setSumDownhill(int sumDownhill) {
        this.sumDownhill = sumDownhill;
    }

    /**
     * Lists every field of this class, with startTimeStr in quotes and isNewSportMode printed last
     * after step; it does not append super.toString.
     */
    @Override
    public String toString() {
        return "DeviceSportPart{" +
                "deviceSportType=" + deviceSportType +
                ", startTime=" + startTime +
                ", startTimeStr='" + startTimeStr + '\'' +
                ", sportType=" + sportType +
                ", sportTime=" + sportTime +
                ", distance=" + distance +
                ", calorie=" + calorie +
                ", avgSpeed=" + avgSpeed +
                ", maxSpeed=" + maxSpeed +
                ", avgHr=" + avgHr +
                ", minHr=" + minHr +
                ", maxHr=" + maxHr +
                ", avgAltitude=" + avgAltitude +
                ", sumClimb=" + sumClimb +
                ", sumDownhill=" + sumDownhill +
                ", avgCadence=" + avgCadence +
                ", sportFrequency=" + sportFrequency +
                ", realTimLong=" + realTimLong +
                ", realTimLat=" + realTimLat +
                ", realTimHr=" + realTimHr +
                ", realTimSpeed=" + realTimSpeed +
                ", step=" + step +
                ", isNewSportMode=" + isNewSportMode +
                '}';
    }
}
