/*
 * Turns a list of dial entries into a short log string: the number of codes followed by the codes
 * as a JSON array.
 */
package com.app.cy.common.utils;

import com.app.cy.common.net.entity.CyDialInfo;
import com.google.gson.Gson;

import evroria.sdk.net.apply.entity.response.dial.RespDialInfo;

import java.util.ArrayList;
import java.util.List;

public class LogDataFilterUtils {


    public static String filterDialList(List<CyDialInfo> dialInfoList){
        List<String> codes = new ArrayList<>();
        if (dialInfoList != null && dialInfoList.size() > 0) {
            // Each CyDialInfo is read through its RespDialInfo type, which is where the code field
            // comes from.
            for (RespDialInfo dialInfo : dialInfoList) {
                codes.add(dialInfo.code);
            }
        }
        // Example: codes "a" and "b" give 2 = ["a","b"]. A null or empty list gives 0 = [].
        return codes.size() + " = " + new Gson().toJson(codes);
    }
}
