/*
 * Maps a sport record's pair of codes, a data type that picks the code table and a sport type
 * within it, to a label, an icon and a yes/no on showing short data. Data types 0 and 1 use fixed
 * switch tables. Data type 2 indexes the new_sport_mode string array and
 * SportIcons.newSportModeIcons by the sport type read as an unsigned byte. Both view methods reset
 * the view before matching, so codes that no table covers end up as empty text or the default run
 * icon. No state is kept between calls.
 */
package com.app.cy.common.main.sport;

import android.widget.ImageView;
import android.widget.TextView;

import com.app.cy.common.MainApplication;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.database.sport.SportDataTable;

import npLog.nopointer.core.NpLog;

import sdk.cy.part_data.data.wristband.deviceSport.DeviceSportType;
import sdk.cy.part_extra.log.CYLog;

public class SportUtils {
    /**
     * Only writes each entry of the new_sport_mode array to the log; nothing is stored or
     * returned.
     */
    public static void loadNewSportMode() {
        String[] texts = MainApplication.getMainApplication().getResources().getStringArray(R.array
                .new_sport_mode);
        for (String s : texts) {
            NpLog.log("string = " + s);
        }
    }

    /**
     * Label table: data type 0 covers codes 0 to 3 and data type 1 covers codes 1 to 18. Data type
     * 2 looks the code up in the string array. Any other data type, or a code outside its table,
     * leaves the text empty.
     */
    public static void showSportType(TextView textView, int dataType, int sportType) {
        // Cleared first so that an unmatched code does not keep the text from an earlier call on
        // the same view.
        textView.setText("");
        if (dataType == 0) {
            switch (sportType) {
                case 0:
                    textView.setText(pack.common.cy.R.string.sport_type_1);
                    break;
                case 1:
                    textView.setText(pack.common.cy.R.string.sport_type_2);
                    break;
                case 2:
                    textView.setText(pack.common.cy.R.string.sport_type_3);
                    break;
                case 3:
                    textView.setText(pack.common.cy.R.string.sport_type_4);
                    break;
            }
        } else if (dataType == 1) {
            switch (sportType) {
                case 1:
                    textView.setText(pack.common.cy.R.string.sport_device_1);
                    break;
                case 2:
                    textView.setText(pack.common.cy.R.string.sport_device_2);
                    break;
                case 3:
                    textView.setText(pack.common.cy.R.string.sport_device_3);
                    break;
                case 4:
                    textView.setText(pack.common.cy.R.string.sport_device_4);
                    break;
                case 5:
                    textView.setText(pack.common.cy.R.string.sport_device_5);
                    break;
                case 6:
                    textView.setText(pack.common.cy.R.string.sport_device_6);
                    break;
                case 7:
                    textView.setText(pack.common.cy.R.string.sport_device_7);
                    break;
                case 8:
                    textView.setText(pack.common.cy.R.string.sport_device_8);
                    break;
                case 9:
                    textView.setText(pack.common.cy.R.string.sport_device_9);
                    break;
                case 10:
                    textView.setText(pack.common.cy.R.string.sport_device_10);
                    break;
                case 11:
                    textView.setText(pack.common.cy.R.string.sport_device_11);
                    break;
                case 12:
                    textView.setText(pack.common.cy.R.string.sport_device_12);
                    break;
                case 13:
                    textView.setText(pack.common.cy.R.string.sport_device_13);
                    break;
                case 14:
                    textView.setText(pack.common.cy.R.string.sport_device_14);
                    break;
                case 15:
                    textView.setText(pack.common.cy.R.string.sport_device_15);
                    break;
                case 16:
                    textView.setText(pack.common.cy.R.string.sport_device_16);
                    break;
                case 17:
                    textView.setText(pack.common.cy.R.string.sport_device_17);
                    break;
                case 18:
                    textView.setText(pack.common.cy.R.string.sport_device_18);
                    break;
            }
        } else if (dataType == 2) {
            String[] texts = MainApplication.getMainApplication().getResources().getStringArray
                    (R.array
                            .new_sport_mode);
            CYLog.log("sportType = " + sportType);
            try {
                // A negative code is shifted by 256 so a signed byte reaches its unsigned slot: -1
                // becomes 255, -128 becomes 128, and 5 stays 5. An index past the array end, or
                // below zero for codes under -256, throws and is caught and printed, so the text
                // stays empty.
                textView.setText(texts[sportType >= 0 ? sportType : (sportType + 256)]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Icon table: it uses the same codes as the label method, but device codes 6, 10, 11 and 15
     * have no case here and keep the run icon. Several codes share one icon; for example, 1, 4 and
     * 7 all show the run icon.
     */
    public static void showSportType(ImageView imageView, int dataType, int sportType) {
        // Set before matching, so this run icon is what shows for any unmatched code and for data
        // types other than 0, 1 and 2.
        imageView.setImageResource(pack.common.cy.R.mipmap.ico_sport_run);
        if (dataType == 0) {
            switch (sportType) {
                case 0:
                    imageView.setImageResource(pack.common.cy.R.mipmap.ico_sport_run);
                    break;
                case 1:
                    imageView.setImageResource(pack.common.cy.R.mipmap.ico_sport_run_door);
                    break;
                case 2:
                    imageView.setImageResource(pack.common.cy.R.mipmap.ico_sport_walk);
                    break;
                case 3:
                    imageView.setImageResource(pack.common.cy.R.mipmap.ico_sport_rading);
                    break;
            }
        } else if (dataType == 1) {
            switch (sportType) {
                case 1:
                    imageView.setImageResource(pack.common.cy.R.mipmap.ico_sport_run);
                    break;
                case 2:
                    imageView.setImageResource(pack.common.cy.R.mipmap.ico_sport_rading);
                    break;
                case 3:
                    imageView.setImageResource(pack.common.cy.R.mipmap.ico_sport_walk);
                    break;
                case 4:
                    imageView.setImageResource(pack.common.cy.R.mipmap.ico_sport_run);
                    break;
                case 5:
                    imageView.setImageResource(pack.common.cy.R.mipmap.ico_sport_jump_rope);
                    break;
                case 7:
                    imageView.setImageResource(pack.common.cy.R.mipmap.ico_sport_run);
                    break;
                case 8:
                    imageView.setImageResource(pack.common.cy.R.mipmap.ico_sport_walk);
                    break;
                case 9:
                    imageView.setImageResource(pack.common.cy.R.mipmap.ico_sport_rading);
                    break;
                case 12:
                    imageView.setImageResource(pack.common.cy.R.mipmap.ico_sport_basketball);
                    break;
                case 13:
                    imageView.setImageResource(pack.common.cy.R.mipmap.ico_sport_football);
                    break;
                case 14:
                    imageView.setImageResource(pack.common.cy.R.mipmap.ico_sport_mountaineering);
                    break;
                case 16:
                    imageView.setImageResource(pack.common.cy.R.mipmap.ico_sport_yoga);
                    break;
                case 17:
                    imageView.setImageResource(pack.common.cy.R.mipmap.ico_sport_badminton);
                    break;
                case 18:
                    imageView.setImageResource(pack.common.cy.R.mipmap.ico_sport_pingpong);
                    break;
            }
        } else if (dataType == 2) {
            try {
                // Uses the same unsigned-byte shift as the label lookup. If the index is out of
                // range, the exception is caught and the default run icon stays in place.
                imageView.setImageResource(SportIcons.newSportModeIcons[sportType >= 0 ? sportType :
                        (sportType + 256)]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns false for every data type 0 record and for the listed running and walking sports.
     * Every other combination returns true, including codes that the mapping methods do not match
     * to one of the listed constants.
     */
    public static boolean isNeedShowShortData(SportDataTable sportDataTable) {
        int dataType = sportDataTable.getDataType();
        int sportType = sportDataTable.getSportType();

        CYLog.log("dataType = " + dataType + " , sportType = " + sportType);

        if (dataType == 0) {
            return false;
        } else if (dataType == 1) {
            // Any result other than these three constants, whatever mapping returns for an unknown
            // code, falls through to the final return true.
            DeviceSportType deviceSportType = DeviceSportType.mapping(sportType);
            if (deviceSportType == DeviceSportType.run2
                    || deviceSportType == DeviceSportType.run1
                    || deviceSportType == DeviceSportType.onFoot) {
                return false;
            }
        } else {
            // This branch takes every data type other than 0 and 1, not just 2, so a record with
            // data type 3 is also read with the V2 table. The view methods show nothing for such a
            // type.
            DeviceSportType deviceSportType = DeviceSportType.mappingV2(sportType);
            if (deviceSportType == DeviceSportType.SPORT_MODE_GENERAL_RUN
                    || deviceSportType == DeviceSportType.SPORT_MODE_GENERAL_HIKE) {
                return false;
            }

        }
        // Reached for data type 1 or the V2 branch whenever the sport is not one of the excluded
        // types. For example, data type 1 with a code that mapping does not turn into run1, run2
        // or onFoot returns true.
        return true;

    }
}
