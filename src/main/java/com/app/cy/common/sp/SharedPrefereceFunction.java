/*
 * Stores a FunctionBean under "cfg_dev_func_bean". save first logs the bean as JSON, so clear,
 * which saves null, also produces a log line before writing. read returns getObject's result.
 */
package com.app.cy.common.sp;

import com.app.cy.mtkwatch.sp.bean.FunctionBean;
import com.google.gson.Gson;

import npBase.BaseCommon.util.sharedpreferences.SaveObjectUtils;

import npLog.nopointer.core.NpLog;

public class SharedPrefereceFunction {
    public static void save(FunctionBean cfg){

        NpLog.log("保存功能列表？" + new Gson().toJson(cfg));
        SaveObjectUtils.setObject("cfg_dev_func_bean", cfg);
    }
    public static void clear(){
        SharedPrefereceFunction.save(null);
    }
    public static FunctionBean read(){
        FunctionBean cfg = null;
        cfg = SaveObjectUtils.getObject("cfg_dev_func_bean", FunctionBean.class);
        return cfg;
    }
}
