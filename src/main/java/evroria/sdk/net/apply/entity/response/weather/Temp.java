/*
 * Both temperatures are kept as strings.
 */
package evroria.sdk.net.apply.entity.response.weather;

/**
 * 一天的最高、最低温度(摄氏度)
 */
public class Temp {
    private String max;
    private String min;

    public String getMax() {
        return max;
    }

    public String getMin() {
        return min;
    }
}
