/*
 * Supplies reconnect delays in milliseconds from one shared instance. After start, successive
 * getNextDelay calls walk an escalating table from 3000 up to 600000; before start or after cancel
 * every call returns 1500. cancel also resets the position and, if a BtManager was set, cancels
 * its pending reconnect.
 */
package sdk.cy.part_sdk.assist;

import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_sdk.manager.core.BtManager;

public class BackDelayHelper {

    private static BackDelayHelper instance = new BackDelayHelper();
    private BtManager btManager;

    private int[] delays = {
            3000,//3s
            6000,//6s
            12000,//12s
            18000,//18s
            25000,//25s
            40000,//40s
            1 * 60 * 1000,//1分钟
            2 * 60 * 1000,//2分钟
            3 * 60 * 1000,//3分钟
            4 * 60 * 1000,//4分钟
            5 * 60 * 1000,//5分钟
            6 * 60 * 1000,//6分钟
            7 * 60 * 1000,//7分
            8 * 60 * 1000,//8分
            9 * 60 * 1000,//9分
            10 * 60 * 1000//10分
    };

    private boolean userDelayStrategy = false;
    private int delayIndex = 0;

    private BackDelayHelper() {

    }

    public static BackDelayHelper getInstance() {
        return instance;
    }

    public void cancel() {
        userDelayStrategy = false;
        delayIndex = 0;
        CYLog.log("取消使用延时连接策略");
        if (null != btManager) {
            btManager.cancelReConn();
        }
    }

    /**
     * Example after start: calls return 3000, 6000, 12000 and so on; the table has 16 entries, so
     * the 17th and later calls return 600000 while delayIndex stays at 16.
     */
    public int getNextDelay() {
        CYLog.logAndSave("userDelayStrategy = " + userDelayStrategy);
        if (userDelayStrategy) {
            if (delayIndex < delays.length) {
                int delay = delays[delayIndex];
                delayIndex++;
                return delay;
            } else {
                return delays[delays.length - 1];
            }
        } else {
            return 1500;
        }
    }

    public void setBtManager(BtManager btManager) {
        this.btManager = btManager;
    }

    public void start() {
        userDelayStrategy = true;
        delayIndex = 0;
        CYLog.log("开始使用延时连接策略");
    }

}
