/*
 * Holds app feature switches; Device.showWeatherSet decides whether initFunction shows or hides
 * the weather-setting row inside the view it is given.
 */
package pack.common.cy.cfg;

import android.view.View;

import pack.common.cy.R;

public class AppFunctionCfg {

    /**
     * 设备相关信息
     */
    public static class Device {
        public static boolean showWeatherSet = false;

        public static void initFunction(View holderView) {
            try {
                holderView.findViewById(R.id.rl_item_weather_set).setVisibility(showWeatherSet ? View.VISIBLE : View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
