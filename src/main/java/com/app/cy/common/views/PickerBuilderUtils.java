/*
 * Builds styled wheel pickers from the Android-PickerView library and supplies the string lists
 * they scroll through. Each public picker method takes a base builder from
 * getBaseOptionPickerBuilder or getBaseTimePickerBuilder, sets title, labels and the first
 * selected index, calls build(), and only then loads data with setPicker. The listener passed in
 * receives positions in these lists, so each list's order is what turns a picked position back
 * into a value. No state is kept between calls; several lists read localized strings through the
 * application context from MainApplication.
 */
package com.app.cy.common.views;

import android.content.Context;
import android.graphics.Color;

import com.app.cy.common.MainApplication;
import com.app.cy.common.utils.UnitChangeHelper;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import npBase.BaseCommon.util.common.DateTimeUtils;

import npLog.nopointer.core.NpLog;

import pack.common.cy.R;

public class PickerBuilderUtils {


    /*
  体温选择器
   */

    public static OptionsPickerView getTemperaturePickerView(Context context, String title, int option1, OnOptionsSelectListener listener)

    {
        // The shared builder supplies button texts, colors and sizes; this method only adds the
        // title, the degree label and the start position.
        OptionsPickerBuilder pickerView = getBaseOptionPickerBuilder(context, listener);
        pickerView.setTitleText(title);
        // One label for the single column; the two empty strings fill the second and third column
        // slots.
        pickerView.setLabels("℃", "", "");
        // option1 is a position in getTemperatureValues, not a temperature: index 0 is -40 and
        // index 76 is 36.
        pickerView.setSelectOptions(option1);
        OptionsPickerView pickView = pickerView.build();
        // Data is attached after build(), so the start position set on the builder must fall
        // inside this 91-entry list.
        pickView.setPicker(getTemperatureValues());
        return pickView;

    }




    /*
   久坐提醒
    */
    public static OptionsPickerView getSedentaryTimePickerView(Context context, OnOptionsSelectListener listener, String title, String labels, int defaultSelectIndex) {
        OptionsPickerBuilder pickerView = getBaseOptionPickerBuilder(context, listener);
        pickerView.setLabels(labels, "", "");
        pickerView.setTitleText(title);
        pickerView.setSelectOptions(defaultSelectIndex);
        OptionsPickerView pickView = pickerView.build();
        // Five fixed entries, so defaultSelectIndex must lie in 0..4, where 0 is 20 and 4 is 60.
        pickView.setPicker(getSedentaryDataArrayList());
        return pickView;

    }

    /*
   心率采集间隔提醒
    */
    public static OptionsPickerView getHrTimePickerView(Context context, OnOptionsSelectListener listener, String title, String labels, int defaultSelectIndex) {
        OptionsPickerBuilder pickerView = getBaseOptionPickerBuilder(context, listener);
        pickerView.setLabels(labels, "", "");
        pickerView.setTitleText(title);
        pickerView.setSelectOptions(defaultSelectIndex);
        OptionsPickerView pickView = pickerView.build();
        // Entries run 10 to 60 in steps of 10, so index 0 is 10 and index 5 is 60.
        pickView.setPicker(getHrDataArrayList());
        return pickView;

    }

    /*
    单位转换提醒
     */
    public static OptionsPickerView getTempUnitPickerView(Context context, OnOptionsSelectListener listener, String title, String labels, int defaultSelectIndex) {
        OptionsPickerBuilder pickerView = getBaseOptionPickerBuilder(context, listener);
        pickerView.setLabels(labels, "", "");
        pickerView.setTitleText(title);
        pickerView.setSelectOptions(defaultSelectIndex);
        OptionsPickerView pickView = pickerView.build();
        pickView.setPicker(getTempUnitTextArrayList());
        return pickView;

    }

    public static OptionsPickerView getDlhUnitPickerView(Context context, OnOptionsSelectListener listener, String title, String labels, int defaultSelectIndex) {
        OptionsPickerBuilder pickerView = getBaseOptionPickerBuilder(context, listener);
        pickerView.setLabels(labels, "", "");
        pickerView.setTitleText(title);
        pickerView.setSelectOptions(defaultSelectIndex);
        OptionsPickerView pickView = pickerView.build();
        pickView.setPicker(getUnitLengthDataArrayList());
        return pickView;

    }

    /**
     * 喝水提醒时间选择
     * @param context
     * @param listener
     * @param title
     * @param labels
     * @param defaultSelectIndex
     * @return
     */
    public static OptionsPickerView getDrinkTimePickerView(Context context, OnOptionsSelectListener listener, String title, String labels, int defaultSelectIndex) {
        OptionsPickerBuilder pickerView = getBaseOptionPickerBuilder(context, listener);
        pickerView.setLabels(labels, "", "");
        pickerView.setTitleText(title);
        pickerView.setSelectOptions(defaultSelectIndex);
        OptionsPickerView pickView = pickerView.build();
        // Entries run 5 to 120 in steps of 5, so defaultSelectIndex 11 starts the wheel on 60.
        pickView.setPicker(getDrinkDataArrayList());
        return pickView;

    }


    /*
    获取出生日期选择器，可设置默认显示时间
     */
    public static TimePickerView getBirtydayPickerView(Context context, OnTimeSelectListener listener, Calendar defaultDate, String title) {

        TimePickerBuilder pickerView = getBaseTimePickerBuilder(context, listener);
        // Passing the current moment as the end date keeps later dates out of the wheel; the null
        // start leaves the lower bound to the library.
        pickerView.setRangDate(null, Calendar.getInstance());

        //年月日时分秒 的显示与否，不设置则默认全部显示
        boolean[] type = new boolean[]{true, true, true, false, false, false};
        // Only year, month and day wheels show, so the listener's Date carries the time of day the
        // picker holds internally.
        pickerView.setType(type);
        pickerView.setLabel("", "", "", "", "", "");
        pickerView.setTitleText(title);
        TimePickerView pickView = pickerView.build();
        // With a null defaultDate the picker keeps its own initial date and nothing is logged.
        if (defaultDate != null) {
            NpLog.log("选择的日期:" + DateTimeUtils.getDateByMillisecond(defaultDate.getTime().getTime()));
            // Set on the built view, after the range, so the date is shown within the bounds fixed
            // above.
            pickView.setDate(defaultDate);
        }
        return pickView;
    }



    public static OptionsPickerView getOptionTimePickerView(Context context, OnOptionsSelectListener listener, String title, int option1, int option2) {

        OptionsPickerBuilder pickerView = getBaseOptionPickerBuilder(context, listener);

        pickerView.setTitleText(title);

        // option1 picks the hour position (0..23) and option2 the minute position (0..59); because
        // the lists are zero-padded counts from 0, each position equals the hour or minute itself.
        pickerView.setSelectOptions(option1, option2);
        OptionsPickerView pickView = pickerView.build();
        // Two linked columns: the second argument holds one minute list per hour, matched by
        // position to the hour list.
        pickView.setPicker(getTimeDataArrayList(), getTimeDataArrayListOpt2());

        return pickView;

    }

    public static OptionsPickerView getDefaultPickerView(Context context, OnOptionsSelectListener listener, String title, String labels, int defaultIndex, ArrayList arrayList) {


        OptionsPickerBuilder pickerView = getBaseOptionPickerBuilder(context, listener);

        pickerView.setTitleText(title);
        // Null or empty labels skip the call, leaving the wheel without a unit label.
        if (labels != null && !labels.isEmpty())
            pickerView.setLabels(labels, "", "");

        NpLog.log("argDefualtValue = " + defaultIndex);
        // defaultIndex is a position in arrayList, not a value from it.
        pickerView.setSelectOptions(defaultIndex);


        OptionsPickerView pickView = pickerView.build();
        // The caller's list is shown as given; the listener returns positions in it, which the
        // caller must map back to its own values.
        pickView.setPicker(arrayList);
        return pickView;


    }


    /*
    获取选择器基础样式,日期类型
     */
    private static TimePickerBuilder getBaseTimePickerBuilder(Context context, OnTimeSelectListener listener) {
        TimePickerBuilder pickerView = new TimePickerBuilder(context, listener);

        // Time pickers get white buttons and title on a primary-color title bar, unlike the
        // orange-on-white style of option pickers below.
        pickerView.setSubmitText(context.getString(R.string.sure))//确定按钮文字
                .setCancelText(context.getString(R.string.cancel))//取消按钮文字
                .setSubmitColor(Color.WHITE)//确定按钮文字颜色
                .setCancelColor(Color.WHITE)//取消按钮文字颜色
                .setTextColorCenter(context.getResources().getColor(npwidget.nopointer.R.color.colorPrimary))//中间选中项文字的颜色
                .setSubCalSize(16)//确定和取消文字大小
                .setTitleColor(Color.WHITE)//标题文字颜色
                .setTitleBgColor(context.getResources().getColor(npwidget.nopointer.R.color.colorPrimary))//标题背景颜色 Night mode
                .setTitleSize(16)//标题文字大小
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .isCenterLabel(true);// 是否只显示中间选中项的label文字，false则每项item全部都带有label
        return pickerView;
    }


    /*
    获取选择器基础样式，默认类型
    */
    private static OptionsPickerBuilder getBaseOptionPickerBuilder(Context context, OnOptionsSelectListener listener) {
        // Every public option picker in this class starts from this builder, so style changes here
        // reach all of them.
        OptionsPickerBuilder pickerView = new OptionsPickerBuilder(context, listener);

        pickerView.setSubmitText(context.getString(R.string.sure))//确定按钮文字
                .setCancelText(context.getString(R.string.cancel))//取消按钮文字
                .setSubmitColor(Color.parseColor("#FC6932"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#FC6932"))//取消按钮文字颜色
                .setTextColorCenter(context.getResources().getColor(npwidget.nopointer.R.color.colorPrimary))//中间选中项文字的颜色
                .setSubCalSize(16)//确定和取消文字大小
                .setTitleColor(Color.GRAY)//标题文字颜色
                .setTitleBgColor(context.getResources().getColor(R.color.white))//标题背景颜色 Night mode
                .setTitleSize(16)//标题文字大小
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .isCenterLabel(true);// 是否只显示中间选中项的label文字，false则每项item全部都带有label

        return pickerView;
    }


    public static List<String> getTemperatureValues() {
        List<String> str = new ArrayList<>();
        // Inclusive bounds give 91 entries, from -40 to 50.
        for (int i = -40; i <= 50; i++) {
            str.add("" + i);
        }
        return str;
    }
    //    性别 0=男, 1=女
    public static String[] getGender(Context context) {

        // Order fixes the meaning of the selected index: 0 is man, 1 is woman.
        List<String> list = new ArrayList<>();
        list.add(context.getResources().getString(R.string.gander_man));
        list.add(context.getResources().getString(R.string.gander_woman));
        return list.toArray(new String[0]);
    }

    public static String[] getHeightFt() {

        List<String> list = new ArrayList<>();
        // Feet 1 to 7, seven entries, so the index is the foot count minus one.
        for (int i = 1; i < 8; i++) {
            list.add(i + "");
        }
        return list.toArray(new String[0]);
    }

    public static String[] getHeightIn() {

        List<String> list = new ArrayList<>();
        // Inches 0 to 12, thirteen entries, so the index equals the inch count.
        for (int i = 0; i < 13; i++) {
            list.add(i + "");
        }
        return list.toArray(new String[0]);
    }

    public static String[] getBirthyear() {
        Date date = new Date();
        // Date.getYear counts years since 1900, so adding 1900 gives the calendar year.
        int year = date.getYear() + 1900;
        List<String> list = new ArrayList<>();
        // The list runs downward from ten to a hundred years ago, 91 entries: if the year is Y,
        // index 0 is Y-10 and index 90 is Y-100.
        for (int i = 10; i <= 100; i++) {
            list.add((year - i) + "");
        }


        return list.toArray(new String[0]);
    }

    public static String[] getHeight() {
        List<String> list = new ArrayList<>();
        // Heights 100 to 240 cm, 141 entries, in the same order as getHeightEN so one index
        // selects the same height in either unit.
        for (int i = 100; i <= 240; i++) {
            list.add(i + "");
        }
        return list.toArray(new String[0]);
    }

    public static String[] getHeightEN() {
        List<String> list = new ArrayList<>();
        for (int i = 100; i <= 240; i++) {
            float totalInches = UnitChangeHelper.cm2InValue(i);
            // Truncating the total inches divided by 12 gives the whole feet.
            int ft = Float.valueOf(totalInches / 12).intValue();
            // The remainder is rounded to one decimal through a string; Locale.US forces a dot
            // separator so Float.valueOf can parse it. If the helper returns 70.0 inches, ft is 5
            // and the label reads "5ft  10.0in".
            float restInches = Float.valueOf(String.format(Locale.US, "%.1f", totalInches - ft * 12));
            String label = ft + "ft  " + restInches + "in";
            list.add(label);
        }
        return list.toArray(new String[0]);
    }

    public static String[] getWeightKg() {
        List<String> list = new ArrayList<>();
        // Kilograms 40 to 200 give 161 entries.
        for (int i = 40; i <= 200; i++) {
            list.add(i + "");
        }
        return list.toArray(new String[0]);
    }

    public static String[] getWeightLb() {
        List<String> list = new ArrayList<>();
        // Pounds 40 to 400 give 361 entries, whole numbers listed separately from the kilogram
        // list, so an index here does not match one in getWeightKg.
        for (int i = 40; i <= 400; i++) {
            list.add(i + "");
        }
        return list.toArray(new String[0]);
    }

    public static ArrayList<String> getUnitLengthDataArrayList() {
        ArrayList<String> dataArrayList = new ArrayList<>();
        MainApplication.getMainApplication();
        return dataArrayList;
    }
    /*
    获取运动目标设置 时间数据
     */
    public static ArrayList<String> getSportTargetTypeTimeArrayList(Context context) {
        ArrayList<String> list = new ArrayList<>();
        // Entries run 10 to 240 minutes in steps of 5 (i=2 gives 10, i=48 gives 240), 47 in all.
        for (int i = 2; i <= 48; i++) {
            list.add(5 * i + "");
        }
        return list;
    }

    /*
    获取运动目标设置 卡路里数据
     */
    public static ArrayList<String> getSportTargetTypeKcalArrayList(Context context) {
        ArrayList<String> list = new ArrayList<>();
        // Twenty entries, 100 to 2000 in steps of 100.
        for (int i = 1; i <= 20; i++) {
            list.add(100 * i + "");
        }
        return list;
    }

    /*
   获取运动目标设置 距离数据
    */
    public static ArrayList<String> getSportTargetTypeDistanceArrayList(Context context) {
        ArrayList<String> list = new ArrayList<>();
        // One hundred entries, 1 to 100, so a position plus one is the distance.
        for (int i = 1; i <= 100; i++) {
            list.add("" + i);
        }
        return list;
    }
    //单位转换开始
    /*
    获取单位转换 温度  数据列表
     */
    public static ArrayList<String> getUnitTempDataArrayList(Context context) {
        ArrayList<String> dataArrayList = new ArrayList<>();
        return dataArrayList;
    }



    /*
      获取身高数据列表。cm
     */
    public static ArrayList<String> getHeightArrayList() {
        ArrayList<String> list = new ArrayList<>();
        // Heights 100 to 255 cm inclusive give 156 entries.
        for (int i = 100; i <= 255; i++) {
            list.add("" + i);
        }
        return list;
    }

    /*
      获取身高数据列表。cm
     */
    public static ArrayList<String> getHeightArrayListForSelect(boolean isEN) {
        ArrayList<String> list = new ArrayList<>();
        // Both branches loop over the same cm range, so position p always means 100+p cm whatever
        // the unit.
        for (int i = 100; i <= 255; i++) {
            if (isEN)
                list.add(String.format("%.2f", UnitChangeHelper.cm2InValue(i) / 12));
            else
                list.add("" + i);
        }
        return list;
    }

    /*
          获取体重数据列表。kg
         */
    public static ArrayList<String> getWeightArrayList() {
        ArrayList<String> list = new ArrayList<>();
        // Weights 30 to 300 give 271 entries.
        for (int i = 30; i <= 300; i++) {
            list.add("" + i);
        }
        return list;
    }


    /*
         获取体重数据列表。kg
        */
    public static ArrayList<String> getWeightArrayListForSelect(boolean isEN) {
        ArrayList<String> list = new ArrayList<>();
        // Both branches share the range, so position p means 30+p kg whether shown as kilograms or
        // pounds.
        for (int i = 30; i <= 300; i++) {
            if (isEN)
                list.add(String.format("%.1f", UnitChangeHelper.kg2Lb(i)));
            else
                list.add("" + i);
        }
        return list;
    }

    public static ArrayList<String> getStepArrayList() {
        ArrayList<String> list = new ArrayList<>();
        // Entries 30 to 200, 171 in all.
        for (int i = 30; i <= 200; i++) {
            list.add("" + i);
        }
        return list;
    }




    /*
获取年龄数据列表。
 */
    public static ArrayList<String> getAgeArrayList() {
        ArrayList<String> list = new ArrayList<>();
        // Ages 3 to 100, 98 entries, so age is position plus 3.
        for (int i = 3; i <= 100; i++) {
            list.add("" + i);
        }
        return list;
    }



    /**
     * 获取出生年列表
     *
     * @return
     */
    public static ArrayList<String> getBirthYearList() {
        ArrayList<String> birthYearList = new ArrayList<>();
        // The current year is read through a US-locale formatter so the digits parse as an int.
        int startYear = Integer.valueOf(new SimpleDateFormat("yyyy", Locale.US).format(new Date()));
        for (int i = 0; i <= 80; i++) {
            // Integer addition runs before the string concatenation: i=0 gives startYear-80 and
            // i=80 gives startYear, 81 ascending entries.
            birthYearList.add(i + startYear - 80 + "");
        }
        return birthYearList;
    }

    /*
           获取小时数据列表【0-23】
   */


    public static ArrayList<String> getTimeDataArrayList() {
        ArrayList<String> dataArrayList = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            // Single digits get a leading zero, so hours read 00 to 23.
            if (i < 10) {
                dataArrayList.add("0" + i);
            } else {
                dataArrayList.add(i + "");
            }
        }
        return dataArrayList;
    }




    public static List<List<String>> getTimeDataArrayListOpt2() {
        List<List<String>> options2Items = new ArrayList<>();

        // A separate minute list is built for each of the 24 hours, as linked option pickers
        // expect one second-column list per first-column entry.
        for (int i = 0; i < 24; i++) {
            List<String> options2 = new ArrayList<String>();
            for (int j = 0; j < 60; j++) {
                if (j < 10) {
                    options2.add("0" + j);
                } else {
                    options2.add(j + "");
                }
            }
            options2Items.add(options2);
        }
        return options2Items;
    }

    /**
     * Fixed values 20 to 60 in steps of 10, five entries.
     */
    public static ArrayList<String> getSedentaryDataArrayList() {
        ArrayList<String> dataArrayList = new ArrayList<>();


        dataArrayList.add("20");
        dataArrayList.add("30");
        dataArrayList.add("40");
        dataArrayList.add("50");
        dataArrayList.add("60");

        return dataArrayList;
    }

    public static ArrayList<String> getHrDataArrayList() {
        ArrayList<String> dataArrayList = new ArrayList<>();
        for (int i = 1; i <= 6; i++) {
            dataArrayList.add(i * 10 + "");
        }
        return dataArrayList;
    }

    public static ArrayList<String> getTempUnitTextArrayList() {
        ArrayList<String> dataArrayList = new ArrayList<>();
        return dataArrayList;
    }

    /**
     * The values 0 and 1 match the codes in the comment on getUnitTemp: 0 Celsius, 1 Fahrenheit.
     */
    public static ArrayList<Integer> getTempUnitDataArrayList() {
        ArrayList<Integer> dataArrayList = new ArrayList<>();
        dataArrayList.add(0);
        dataArrayList.add(1);
        return dataArrayList;
    }


    public static ArrayList<String> getDrinkDataArrayList() {
        ArrayList<String> dataArrayList = new ArrayList<>();
        for (int i = 1; i <= 24; i++) {
            dataArrayList.add(i * 5 + "");
        }
        return dataArrayList;
    }

    public static ArrayList<String> getMenstrualDaysArrayList() {
        ArrayList<String> dataArrayList = new ArrayList<>();
        // Days 3 to 8, six entries.
        for (int i = 3; i <= 8; i++) {
            dataArrayList.add("" + i);
        }
        return dataArrayList;
    }

    public static ArrayList<String> getMenstrualIntervalArrayList() {
        ArrayList<String> dataArrayList = new ArrayList<>();
        // Intervals 23 to 90, 68 entries.
        for (int i = 23; i <= 90; i++) {
            dataArrayList.add("" + i);
        }
        return dataArrayList;
    }


    public static String[] getLongSitSpace(boolean isShow45) {
        List<String> list = new ArrayList<>();

        list.add("30");
        // Inserting 45 shifts every later entry by one: index 1 is 45 when isShow45 is true but 60
        // when false, so callers must map indexes with the same flag.
        if (isShow45)
        {
            list.add("45");
        }
        list.add("60");
        list.add("90");
        list.add("120");
        list.add("150");
        list.add("180");
        return list.toArray(new String[0]);
    }
    public static String[] getTargetStep() {
        List<String> list = new ArrayList<>();
        // Steps 3000 to 50000 in thousands, 48 entries.
        for (int i = 3; i <= 50; i++) {
            list.add(i*1000+"");
        }
        return list.toArray(new String[0]);
    }

    public static String[] getTargetDistance(boolean isEN) {
        List<String> list = new ArrayList<>();
        // The true branch gives 2 to 30 (29 entries) and the false branch 2 to 19 (18 entries);
        // only the first 18 positions mean the same number in both.
        if (isEN) {
            for (int i = 2; i <= 30; i++) {
                list.add(i + "");
            }
        } else {
            for (int i = 2; i <= 19; i++) {
                list.add(i + "");
            }
        }
        return list.toArray(new String[0]);
    }

    public static String[] getTargetDistance() {
        List<String> list = new ArrayList<>();
        // Always the 2 to 30 range, the same list as the flagged version with true.
        for (int i = 2; i <= 30; i++) {
            list.add(i + "");
        }
        return list.toArray(new String[0]);
    }

    public static String[] getTargetCalorie() {
        List<String> list = new ArrayList<>();
        // Twenty entries from 100 to 2000, the same as getSportTargetTypeKcalArrayList but as an
        // array.
        for (int i = 1; i <= 20; i++) {
            list.add(i * 100 + "");
        }
        return list.toArray(new String[0]);
    }

    //  0=12小时, 1=24小时
    public static String[] getUnitTime() {
        // The application context is used because no Context parameter is passed; the array order
        // defines the stored code.
        Context context = MainApplication.getMainApplication();
        return new String[]{context.getString(R.string.time_12), context.getString(R.string.time_24)};
    }

    //  0=cm 1＝英尺
    public static String[] getUnitDistance() {
        Context context = MainApplication.getMainApplication();
        // Index 0 is the metric unit string and index 1 the imperial one.
        return new String[]{context.getString(R.string.unit_cn), context.getString(R.string.unit_en)};
    }

    // 温度 0=摄氏度, 1=华氏度
    public static String[] getUnitTemp() {
        Context context = MainApplication.getMainApplication();
        // Index 0 is Celsius and index 1 Fahrenheit, the same codes as getTempUnitDataArrayList.
        return new String[]{context.getString(R.string.temp_c), context.getString(R.string.temp_f)};
    }

    public static String[] getWearHabit() {
        Context context = MainApplication.getMainApplication();
        // Index 0 is the left hand and index 1 the right.
        return new String[]{context.getString(R.string.handLeft), context.getString(R.string.handRight)};
    }
}
