package evroria.sdk.net.apply.entity.response.weather;

/**
 * 天气状况，id 为 OpenWeatherMap 的天气代码(如 800 晴)
 */
public class Weather {
    private String id;

    public String getId() {
        return id;
    }
}
