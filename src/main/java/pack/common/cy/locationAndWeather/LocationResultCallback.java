/*
 * Receives one provider's outcome: onError with source type and code, or onLocationResult with
 * coordinates.
 */
package pack.common.cy.locationAndWeather;

public interface LocationResultCallback {
    public int LOCATION_GOOGLE = 1;//谷歌定位
    public int LOCATION_ANDROID = 2;//安卓定位
    public int LOCATION_GAODE = 3;//高德地图定位

    void onError(int type, int code, String error);

    void onLocationResult(double longitude, double latitude, Object o);
}
