/*
 * Serializable location value with country, state, city and coordinates; getCityFormat joins the
 * non-empty name parts with underscores, and toString includes that joined form.
 */
package pack.common.cy.changeTrains;

import android.text.TextUtils;

import java.io.Serializable;

public class LocationTrains implements Serializable {
    public String country;
    public String state;
    public String city;
    public double lon;
    public double lat;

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
        // Each appended part ends in "_", so the last one is trimmed; e.g. country "CN" and city
        // "X" with an empty state give "CN_X_" then "CN_X". If no part is set the builder stays
        // empty and "" is returned.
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
