/*
 * Holds the current conditions and the daily forecast list.
 */
package evroria.sdk.net.apply.entity.response.weather;

import java.util.List;

/**
 * OpenWeatherMap one call 的天气数据：当前天气与逐日预报
 */
public class WeatherEntity {
    private Current current;
    /**
     * One Daily per forecast day.
     */
    private List<Daily> daily;

    public Current getCurrent() {
        return current;
    }

    public List<Daily> getDaily() {
        return daily;
    }
}
