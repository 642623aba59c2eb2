/*
 * Sends card-center data to the wristband. pushCard packs one WristbandCardData with
 * WristbandCardCenterWorker. A Handler runnable then sends the packets one by one, 10 ms apart,
 * through the sendByByte overload that takes only bytes. When all are out it resets the counters,
 * clears the flag and empties the buffer.
 */
package sdk.cy.part_sdk.manager.syncOrDial;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import sdk.cy.part_data.data.wristband.cardCenter.WristbandCardData;
import sdk.cy.part_data.dataProcessor.wristband.WristbandCardCenterWorker;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_extra.utils.BtDataUtil;
import sdk.cy.part_sdk.manager.core.BtManager;

/*
 * 卡片推送的帮助类
 *
 */
public class WristbandCardPushHelper {

    /**
     * Singleton created at class load; its Handler uses the Looper of the creating thread, which
     * must have one.
     */
    private static WristbandCardPushHelper instance = new WristbandCardPushHelper();

    private boolean pushing = false;
    private int sentIndex = 0;
    private int totalCount = 0;
    private List<byte[]> packets = new ArrayList<>();

    private WristbandCardPushHelper() {
    }

    public static WristbandCardPushHelper getInstance() {
        return instance;
    }


    public boolean isPushing() {
        return pushing;
    }


    /**
     * Ignored while a push is running; packets, counters and flag are all set before the first run
     * is posted.
     */
    public void pushCard(WristbandCardData cardData) {
        if (isPushing()) {
            return;
        }
        packets.clear();
        List<byte[]> packetList = WristbandCardCenterWorker.getInstance().packCardData(cardData);
        packets.addAll(packetList);
        totalCount = packets.size();
        sentIndex = 0;
        setPushing(true);
        handler.post(runnablePush);
    }


    private Handler handler = new Handler();
    Runnable runnablePush = new Runnable() {
        @Override
        public void run() {
            // sentIndex equal to totalCount, including 0 when there are no packets, sends nothing
            // and goes to the completion branch.
            if (sentIndex < totalCount) {
                byte[] array = packets.get(sentIndex);
                CYLog.logAndSave("array = " + BtDataUtil.byte2HexStr(array));
                BtManager.getInstance().getBaseConnService().sendByByte(array);
                sentIndex++;
                handler.postDelayed(this, 10);
            } else {
                handler.removeCallbacks(this);
                sentIndex = 0;
                totalCount = 0;
                CYLog.log("卡片推送完成:");
                setPushing(false);
                packets.clear();
            }
        }
    };


    public void setPushing(boolean pushing) {
        this.pushing = pushing;
    }

}
