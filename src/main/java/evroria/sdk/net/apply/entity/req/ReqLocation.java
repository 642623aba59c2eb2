/*
 * Serializable location request holding country, state and city names plus longitude and latitude,
 * with getCityFormat joining the non-empty names for display and for toString.
 */
package evroria.sdk.net.apply.entity.req;

import android.text.TextUtils;

import java.io.Serializable;

public class ReqLocation implements Serializable {
    public String country;// 国家
    public String state;// 省份
    public String city;// 城市
    public double lon;// 经度
    public double lat;// 纬度

    /**
     * Appends each non-empty name in country, state, city order, each followed by an underscore,
     * then drops the last underscore; for example country A, state null, city C gives A_C_ and
     * then A_C. If all three are null or empty, nothing is appended and an empty string is
     * returned.
     */
    public String getCityFormat() {
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(country)) {
            stringBuilder.append(country);
            stringBuilder.append("_");
        }
        if (!TextUtils.isEmpty(state)) {
            stringBuilder.append(state);
            stringBuilder.append("_");
        }
        if (!TextUtils.isEmpty(city)) {
            stringBuilder.append(city);
            stringBuilder.append("_");
        }
        if (stringBuilder.length() > 1) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        return stringBuilder.toString();

    }

    @Override
    public String toString() {
        return "LocationEntity{" +
                "country='" + country + '\'' +
                ", state='" + state + '\'' +
                ", city='" + city + '\'' +
                ", lon=" + lon +
                ", lat=" + lat +
                ", getCityFormat=" + getCityFormat() +
                '}';
    }
}
