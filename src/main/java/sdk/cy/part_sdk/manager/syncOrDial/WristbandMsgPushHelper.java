/*
 * Singleton that packs each WristbandMessage into byte packets with WristbandNotifyMsgPacker and
 * writes them to the band, one packet per run of a Handler Runnable, 10 ms apart. A message pushed
 * while a send is running is appended to the same list and totalCount is raised, so the running
 * Runnable sends it before stopping. When sentIndex reaches totalCount, the list and counters are
 * cleared and pushing becomes false. Nothing is queued or sent when the band is not connected.
 */
package sdk.cy.part_sdk.manager.syncOrDial;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import sdk.cy.part_data.data.wristband.notifyMsg.WristbandMessage;
import sdk.cy.part_data.dataProcessor.wristband.WristbandNotifyMsgPacker;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_sdk.manager.core.BtManager;

/**
 * 消息推送的助手类
 */
public class WristbandMsgPushHelper {

    /*** 是否正在推送消息中 */
    private boolean pushing = false;
    /*** 已经发送包的 index */
    private int sentIndex = 0;
    /*** 总包数量 */
    private int totalCount = 0;
    private List<byte[]> packets = new ArrayList<>();
    /**
     * Handler() binds to the current thread's Looper; because the instance is built at class load,
     * the first thread to touch this class must have a Looper, and every send runs on it.
     */
    private Handler handler = new Handler();

    private static WristbandMsgPushHelper instance = new WristbandMsgPushHelper();

    private WristbandMsgPushHelper(){
    }

    /**
     * 获取工具类的单例对象
     */
    public static WristbandMsgPushHelper getInstance(){
        return instance;
    }

    /*** 是否正在推送中 */
    public boolean isPushing(){
        return pushing;
    }

    /*** 推送消息 */
    public void pushMsg(WristbandMessage message){
        //未连接手環的情况下,直接结束
        if(!BtManager.getInstance().isBtConnected()){
            return;
        }

        //如果当前正在推送消息，将当前的消息切割之后直接放到队列当中
        if(isPushing()){
            CYLog.log("当前正在推送消息，插入队列里面去");
            //拆包处理
            packets.addAll(WristbandNotifyMsgPacker.getInstance().packMsgContent(message));
            //需要发送的包的总数设置
            totalCount = packets.size();
            return;
        }

        //清空上一次的
        packets.clear();
        //拆包处理
        packets.addAll(WristbandNotifyMsgPacker.getInstance().packMsgContent(message));
        //需要发送的包的总数初始化
        totalCount = packets.size();

        //已经发送包的 index 设置为 0
        sentIndex = 0;
        //设置正在推送的标记
        setPushing(true);
        // The first packet goes out on a later turn of the Looper, not inside pushMsg.
        handler.post(new Runnable() {
            @Override
            public void run() {
                //未发送完成的情况下,继续发送当前的
                if(sentIndex<totalCount){
                    byte[] packet = packets.get(sentIndex);
                    //发送数据到手環
                    BtManager.getInstance().getBaseConnService().sendByByte(packet);
                    //已经发送的数量自增
                    sentIndex++;

                    //10毫秒后,继续发送
                    handler.postDelayed(this, 10);
                }else {
                    //移除掉队列
                    handler.removeCallbacks(this);
                    //完成之后清空数据
                    sentIndex = 0;
                    // Resetting both counters here lets the next pushMsg start a fresh run.
                    totalCount = 0;
                    CYLog.log("消息推送完成:");
                    //设置不在推送的标记
                    setPushing(false);

                    //清空掉所有的包数据
                    packets.clear();
                }
            }
        });
    }

    /*** 设置当前的推送标记 */
    public void setPushing(boolean pushing){
        this.pushing = pushing;
    }

}
