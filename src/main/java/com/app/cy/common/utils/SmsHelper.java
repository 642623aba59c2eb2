package com.app.cy.common.utils;

import android.content.Context;
import android.telephony.SmsManager;

import com.app.cy.common.sp.SharedPrefereceAutoSms;
import com.app.cy.mtkwatch.sp.bean.AutoSmsBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import pack.common.cy.R;

import sdk.cy.part_extra.log.CYLog;

public class SmsHelper {

    public static String phoneNumber;

    /**
     * smsIndex below 5 indexes innerSmsArray directly. Values of 5 and up select saved entries,
     * e.g. 7 picks the third one. If fewer entries are saved, content stays empty.
     */
    public static void sendSms(Context context, String phone, int smsIndex) {
        CYLog.log("phone = " + phone + " , smsIndex = " + smsIndex);
        String content = "";
        // the first 5 indexes are built-in messages, the rest are user-defined ones
        if (smsIndex < 5) {
            content = context.getResources().getStringArray(R.array.innerSmsArray)[smsIndex];
        } else {

            List<AutoSmsBean> autoSmsBeanList = SharedPrefereceAutoSms.read();
            CYLog.logAndSave("autoSmsBeanList = " + new Gson().toJson(autoSmsBeanList));
            if (autoSmsBeanList != null && autoSmsBeanList.size() > smsIndex - 5) {
                AutoSmsBean smsBean = autoSmsBeanList.get(smsIndex - 5);
                content = smsBean.content;
            }
        }
        sendSms(phone, content);
    }


    public static void sendSms(String phone, String message) {
        try {

            SmsManager smsManager = SmsManager.getDefault();
            // Long text is split into parts, and each part is sent as its own message with no sent
            // or delivery intents.
            ArrayList<String> divideMessages = smsManager.divideMessage(message);
            for (String msg : divideMessages) {
                smsManager.sendTextMessage(phone, null, msg, null, null);
            }
        } catch (Exception e) {
            // Failures are only printed; the caller is not told.
            e.printStackTrace();
        }
    }
}
