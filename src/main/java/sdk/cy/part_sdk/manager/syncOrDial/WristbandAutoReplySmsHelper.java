/*
 * Sends auto-reply SMS data to the wristband. push packs the list with
 * WristbandAutoReplySmsWorker, and a Handler runnable then sends one packet every 10 ms until all
 * are out. At the end it clears the pushing flag and the buffer.
 */
package sdk.cy.part_sdk.manager.syncOrDial;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import sdk.cy.part_data.data.wristband.autoReplySms.WristbandAutoReplySmsData;
import sdk.cy.part_data.dataProcessor.wristband.WristbandAutoReplySmsWorker;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_extra.utils.BtDataUtil;
import sdk.cy.part_sdk.manager.core.BtManager;

/*
 * 自动回复短信推送的帮助类
 *
 */
public class WristbandAutoReplySmsHelper {

    /**
     * Eagerly built singleton; its Handler is created with the no-argument constructor, so the
     * thread that first loads this class needs a Looper.
     */
    private static WristbandAutoReplySmsHelper instance = new WristbandAutoReplySmsHelper();

    private boolean pushing = false;
    private int sentIndex = 0;
    private int totalCount = 0;
    private List<byte[]> packets = new ArrayList<>();

    private WristbandAutoReplySmsHelper() {
    }

    public static WristbandAutoReplySmsHelper getInstance() {
        return instance;
    }


    public boolean isPushing() {
        return pushing;
    }


    /**
     * Calls made while a push is in progress are dropped, not queued.
     */
    public void push(List<WristbandAutoReplySmsData> dataList) {
        if (isPushing()) {
            return;
        }
        packets.clear();
        List<byte[]> packetList = WristbandAutoReplySmsWorker.getInstance().packReplyData(dataList);
        packets.addAll(packetList);
        totalCount = packets.size();
        sentIndex = 0;
        setPushing(true);
        // An empty packet list still runs once: the first run goes straight to the completion
        // branch and clears the flag.
        handler.post(runnablePush);
    }


    private Handler handler = new Handler();
    Runnable runnablePush = new Runnable() {
        @Override
        public void run() {
            if (sentIndex < totalCount) {
                byte[] array = packets.get(sentIndex);
                CYLog.logAndSave("array = " + BtDataUtil.byte2HexStr(array));
                BtManager.getInstance().getBaseConnService().sendByByte(array);
                sentIndex++;
                // Rescheduling itself spaces the packets 10 ms apart in list order; the run after
                // the last packet does the cleanup.
                handler.postDelayed(this, 10);
            } else {
                handler.removeCallbacks(this);
                sentIndex = 0;
                totalCount = 0;
                CYLog.log("推送完成:");
                setPushing(false);
                packets.clear();
            }
        }
    };


    public void setPushing(boolean pushing) {
        this.pushing = pushing;
    }


}
