/*
 * Writes an hour and a minute into a TextView, as 24-hour "HH:mm" or 12-hour with AM/PM, depending
 * on the system's 24-hour setting. The public overloads use PackCyCfgHelper.mContext, so that
 * context must be set before they are called.
 */
package pack.common.cy.utils;

import android.content.Context;
import android.text.format.DateFormat;
import android.widget.TextView;

import java.util.Locale;

import pack.common.cy.PackCyCfgHelper;

public class TimeUtils {

    public static final boolean isTime24(){
        return isTime24(PackCyCfgHelper.mContext);
    }
    static final boolean isTime24(Context context){
        return DateFormat.is24HourFormat(context);
    }

    public static final void showTime(TextView mTvTime, int mHour, int mMinute){
        showTime(PackCyCfgHelper.mContext,mTvTime,mHour,mMinute);
    }

    static final void showTime(Context mContext,TextView mTvTime, int mHour, int mMinute){
        if (isTime24(mContext)){
            mTvTime.setText(String.format(Locale.US,"%02d:%02d",mHour,mMinute));
        }else {
            // Cases in 12-hour mode: 9 gives "09:05 AM", 15 gives "03:05 PM", 0 gives "12:05 AM"
            // and 12 gives "12:05 PM". An hour outside 0–23 matches no branch and leaves the text
            // unchanged.
            if (mHour > 0 && mHour < 12){
                mTvTime.setText(String.format(Locale.US,"%02d:%02d AM",mHour,mMinute));
            }
            if (mHour>12 && mHour <= 23){
                mTvTime.setText(String.format(Locale.US,"%02d:%02d PM",(mHour-12),mMinute));
            }
            if (mHour == 0){
                mTvTime.setText(String.format(Locale.US,"12:%02d AM",mMinute));

            }
            if (mHour == 12){
                mTvTime.setText(String.format(Locale.US,"12:%02d PM",mMinute));
            }
        }
    }

}
