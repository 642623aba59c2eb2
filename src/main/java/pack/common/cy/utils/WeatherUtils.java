/*
 * Turns a WeatherEntity into one wristband weather record per daily forecast entry, numbered from
 * day 0. Day 0 takes its condition from current rather than daily, and takes its humidity from
 * current when that is present. A null current or a null daily list returns null. Parse failures
 * and missing nested values end the whole call with an exception.
 */
package pack.common.cy.utils;

import android.text.TextUtils;

import evroria.sdk.net.apply.entity.response.weather.Current;
import evroria.sdk.net.apply.entity.response.weather.Daily;
import evroria.sdk.net.apply.entity.response.weather.Temp;
import evroria.sdk.net.apply.entity.response.weather.Weather;
import evroria.sdk.net.apply.entity.response.weather.WeatherEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import sdk.cy.part_data.data.wristband.weather.WristbandWeatherData;
import sdk.cy.part_data.enums.wristband.WristbandWeatherEnum;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_extra.utils.BtTimeUtils;

public class WeatherUtils {


    public static List<WristbandWeatherData> packWeather(WeatherEntity weatherEntity) throws Exception {

        Current current = weatherEntity.getCurrent();

        List<Daily> dailyList = weatherEntity.getDaily();

        if (current == null) {
            return null;
        }

        if (dailyList == null) {
            return null;
        }



        List<WristbandWeatherData> list = new ArrayList<>();

        final int size = dailyList.size();
        // The record count equals dailyList.size(); an empty list yields an empty result.
        for (int i = 0; i < size; i++) {

            WristbandWeatherData wristbandWeatherModel = new WristbandWeatherData();
            wristbandWeatherModel.setDayNumber(i);

            SimpleDateFormat ft_start = new SimpleDateFormat("yyyy-MM-dd");
            // Formatting and then parsing "yyyy-MM-dd" drops the time of day, leaving today's
            // local midnight.
            Date startDate = ft_start.parse(ft_start.format(new Date()));
            Date date = BtTimeUtils.getTheDayAfterDate(startDate,i);
            // Stored in seconds, not milliseconds.
            wristbandWeatherModel.setDateTime(date.getTime()/1000);

            Daily daily = dailyList.get(i);
            Temp temp = daily.getTemp();
            // Parsed as a float, then truncated: "63.7" gives 63. A non-numeric string throws
            // NumberFormatException out of packWeather.
            wristbandWeatherModel.setHumidity(Float.valueOf(daily.getHumidity()).intValue());

            List<Weather> weatherList;
            if (i == 0){
                weatherList = current.getWeather();

                // For day 0, an empty current humidity keeps the daily value set above.
                if (!TextUtils.isEmpty(current.getHumidity())){
                    wristbandWeatherModel.setHumidity(Float.valueOf(current.getHumidity()).intValue());
                }

            }else {
                weatherList = daily.getWeather();
            }

            // Only the first condition is used; an empty list throws.
            Weather weather = weatherList.get(0);


            // Truncated toward zero: "24.9" gives 24 and "-2.8" gives -2.
            wristbandWeatherModel.setMax(Float.valueOf(temp.getMax()).intValue());
            wristbandWeatherModel.setMin(Float.valueOf(temp.getMin()).intValue());
            wristbandWeatherModel.setWristbandWeatherEnum(weatherCodeSameIOS(weather.getId()));
            CYLog.logAndSave("天气 = " + wristbandWeatherModel.toString());
            list.add(wristbandWeatherModel);
        }

        return list;

    }


    /**
     * Maps a numeric condition code using its first and last characters. An empty or null code
     * gives Clear, and so does "800". Codes that end in "0" and do not start with "8" map by their
     * first digit: "3" or "5" gives Rain, "6" Snow, "7" Smog, "2" Thunder, and any other digit
     * Clear. Everything else gives Cloudy, for example "501", "741" and "803".
     */
    public static WristbandWeatherEnum weatherCodeSameIOS(String code) {

        if (TextUtils.isEmpty(code)) {
            return WristbandWeatherEnum.Clear;
        }

        if (code.equals("800")) {
            return WristbandWeatherEnum.Clear;
        }

        if (!code.startsWith("8") && code.endsWith("0")) {
            if (code.startsWith("3") || code.startsWith("5")){
                return WristbandWeatherEnum.Rain;
            }

            if (code.startsWith("6")){
                return WristbandWeatherEnum.Snow;
            }

            if (code.startsWith("7")){
                return WristbandWeatherEnum.Smog;
            }

            if (code.startsWith("2")){
                return WristbandWeatherEnum.Thunder;
            }

            return WristbandWeatherEnum.Clear;
        }

        return WristbandWeatherEnum.Cloudy;
    }


}
