/*
 * Singleton holding one lazily created CyOtaImpl and a pushing flag. startPush refuses while
 * pushing, otherwise sets the flag and delegates. next forwards to CyOtaImpl.next. The flag stays
 * true until setPushing(false), which also calls resetAndClear.
 */
package sdk.cy.part_sdk.manager.syncOrDial;

import sdk.cy.part_data.data.wristband.ota.WristbandOtaPushPara;
import sdk.cy.part_sdk.callback.WristbandDialOrWallPushCallback;

/**
 * OTA的处理类
 */
public class WristbandOtaHelper {

    private static WristbandOtaHelper instance = new WristbandOtaHelper();
    /*** 推送OTA的对象类 */
    CyOtaImpl otaImpl = null;
    /*** 是否正在推送中 */
    private boolean pushing = false;

    /**
     * 获取工具类单例对象
     */
    public static WristbandOtaHelper getInstance(){
        return instance;
    }

    private WristbandOtaHelper(){

    }

    /**
     * Returns false until the first startPush creates otaImpl.
     */
    public boolean isOtaFileWriting(){
        if(otaImpl==null){
            return false;
        }
        return otaImpl.isOtaFileWriting();
    }

    /*** 当前是否再推送中 */
    public boolean isPushing(){
        return pushing;
    }

    public void stopPush(){

    }

    public void next(){
        if(otaImpl!=null){
            otaImpl.next();
        }
    }

    public void setPushing(boolean pushing){
        this.pushing = pushing;
        // Setting false releases the implementation's data; setting true touches only the flag.
        if(!pushing && otaImpl!=null){
            //释放掉相关的数据
            otaImpl.resetAndClear();
        }
    }

    /***
     * 开始推送
     */
    public void startPush(WristbandOtaPushPara para, WristbandDialOrWallPushCallback callback){
        if(pushing){
            return;
        }
        pushing = true;
        // The same CyOtaImpl is reused for every later push.
        if(otaImpl==null){
            otaImpl = new CyOtaImpl();
        }
        otaImpl.startPush(para, callback);
    }

}
