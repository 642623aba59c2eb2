/*
 * Serializable value holder for a place (country, province, city, longitude, latitude) that can
 * join the non-empty names into one underscore-separated string, which toString also prints.
 */
package com.app.cy.mtkwatch.netModule.entity.baseBean;

import android.text.TextUtils;

import java.io.Serializable;

public class LocationEntity implements Serializable {
    public String country;//国家
    public String state;//省份
    public String city;//城市
    public double lon;
    public double lat;

    public String getCityFormat() {
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(country)) {
            stringBuilder.append(country).append("_");
        }
        if (!TextUtils.isEmpty(state)) {
            stringBuilder.append(state).append("_");
        }
        if (!TextUtils.isEmpty(city)) {
            stringBuilder.append(city).append("_");
        }
        // Each non-empty part adds at least two characters, so a non-empty builder always ends
        // with one extra underscore; e.g. country "CN", state null and city "Shenzhen" give
        // "CN_Shenzhen", and all parts empty give an empty string.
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
