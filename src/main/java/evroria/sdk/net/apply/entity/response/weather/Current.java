/*
 * Holds current conditions as a humidity string and a list of Weather entries.
 */
package evroria.sdk.net.apply.entity.response.weather;

import java.util.List;

/**
 * 当前天气
 */
public class Current {
    private String humidity;// 湿度 %
    /**
     * Each entry carries a condition id.
     */
    private List<Weather> weather;

    public String getHumidity() {
        return humidity;
    }

    public List<Weather> getWeather() {
        return weather;
    }
}
