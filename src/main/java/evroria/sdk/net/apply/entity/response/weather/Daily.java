/*
 * Holds one day's forecast: temperatures, humidity and conditions.
 */
package evroria.sdk.net.apply.entity.response.weather;

import java.util.List;

/**
 * 一天的预报
 */
public class Daily {
    /**
     * The day's max and min.
     */
    private Temp temp;
    private String humidity;// 湿度 %
    private List<Weather> weather;

    public Temp getTemp() {
        return temp;
    }

    public String getHumidity() {
        return humidity;
    }

    public List<Weather> getWeather() {
        return weather;
    }
}
