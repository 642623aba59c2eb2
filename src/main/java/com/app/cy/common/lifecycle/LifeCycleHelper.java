package com.app.cy.common.lifecycle;

import com.app.cy.common.ble.MsgPushHelper;
import com.app.cy.common.sp.SharedPrefereceFunction;
import com.app.cy.common.sp.SpMap;
import com.app.cy.mtkwatch.sp.bean.FunctionBean;

import pack.common.cy.ble.CommonLifeCycleHelper;

/**
 * Eager singleton. The private constructor makes getInstance() the only source of an instance.
 */
public class LifeCycleHelper extends CommonLifeCycleHelper {

    static LifeCycleHelper lifeCycleHelper = new LifeCycleHelper();

    private LifeCycleHelper(){

    }

    public static LifeCycleHelper getInstance() {
        return lifeCycleHelper;
    }

    /**
     * 是否处于可以发送指令状态
     * @return true : 可以发送
     *          false : 不可以发送
     */
    @Override
    public boolean isCanSendCommand() {
        return MsgPushHelper.isCanPush();
    }

    /**
     * 长按退出键是否控制音乐
     * @return true 开启
     */
    @Override
    public boolean isBleMusicControl() {
        FunctionBean functionBean  = SharedPrefereceFunction.read();
        // No stored function settings counts as true. Otherwise the stored bleMusicControl flag is
        // returned inverted.
        if(functionBean == null) return true;
        return !functionBean.bleMusicControl;
    }

    /**
     * 是否应该发送指令
     * @return true : 应该发送
     *          false : 不应该发送
     */
    @Override
    public boolean shouldSendCommand(){
        // Only a ring is refused; every other type gets true.
        return SpMap.Device.getDevType() != SpMap.Device.DevTypeRing;
    }
}
