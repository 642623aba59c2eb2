/*
 * Ends the ongoing phone call through the system telecom service and logs the outcome, so a
 * missing service or a refused permission never reaches the caller as an error.
 */
package com.app.cy.common.ble;

import android.content.Context;
import android.telecom.TelecomManager;

import sdk.cy.part_extra.log.CYLog;

public class PhoneUtils {

    /**
     * Ends the current call (needs ANSWER_PHONE_CALLS).
     */
    public static void endCall(Context context) {
        TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
        try {
            boolean ended = telecomManager != null && telecomManager.endCall();
            CYLog.logAndSave("挂断电话 = " + ended);
        } catch (SecurityException e) {
            CYLog.logAndSave("挂断电话失败 " + e.getMessage());
        }
    }
}
