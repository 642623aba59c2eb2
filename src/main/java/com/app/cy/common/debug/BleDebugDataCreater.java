/*
 * Replays fixed tables of 20-byte values into the Bluetooth stack through BtManager.simulateData,
 * always under the wristband's normal service and notify UUIDs. The tables and the replay logic
 * are grouped in the nested Sleep class. noData and hadData each choose a table, reset the shared
 * static cursor, cancel anything pending and post the runnable. The runnable reports one row and
 * reposts itself every 200 ms until the cursor reaches the table length. All of this state is
 * static and shared, so only one replay can be in progress at a time.
 */
package com.app.cy.common.debug;

import android.os.Handler;

import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_sdk.manager.core.BtManager;
import sdk.cy.part_sdk.manager.core.WristbandUuid;
import sdk.cy.part_sdk.uuid.BtServiceCharacteristicUUID;

/**
 * Holds the characteristic identifier shared by every replay; the tables and the stepping logic
 * live in Sleep.
 */
public class BleDebugDataCreater {
    /**
     * Pairs the normal service UUID with the normal notify UUID, and every simulated row is handed
     * to simulateData together with this pair.
     */
    static BtServiceCharacteristicUUID serviceCharacteristicUUID = new BtServiceCharacteristicUUID(WristbandUuid.getNormalServiceUUID(), WristbandUuid.getNormalNotifyUUID());

    /**
     * Static row tables plus one replay cursor. The tables are never modified here; debugDataArray
     * only points at one of them.
     */
    public static class Sleep{
        /**
         * Each row is one complete 20-byte value passed whole to simulateData. Rows are not parsed
         * here, only replayed in array order.
         */
        static byte[][] sleepPartData1 = {
                {85, -16, 23, 6, 8, 1, 5, 0, 0, 1, 1, 88, 0, 0, 0, 0, 0, 0, 0, -55},
                {85, 23, 6, 8, 1, 5, 0, 0, 0, 24, 1, 0, 25, 2, 0, 28, 1, 0, 55, 13},
                {85, 23, 6, 8, 1, 5, 1, 12, 1, 37, 1, 1, 47, 2, 1, 53, 1, 2, 23, 54},
                {85, 23, 6, 8, 1, 5, 2, 12, 3, 19, 1, 3, 27, 2, 3, 31, 1, 3, 45, 24},
                {85, 23, 6, 8, 1, 5, 3, 12, 4, 19, 1, 4, 46, 2, 5, 19, 1, 5, 36, 29},
                {85, 23, 6, 8, 1, 5, 4, 4, 6, 9, -1, -1, -1, -1, -1, -1, -1, -1, -1, -114},
        };
        static byte[][] sleepPartData2 = {
                {85, -16, 23, 7, 6, 1, 5, 30, 0, 1, 1, 88, 0, 0, 0, 0, 0, 0, 0, -25},
                {85, 23, 7, 6, 0, 5, 0, 0, 0, 30, 1, 0, 25, 2, 0, 28, 1, 0, 55, 12},
                {85, 23, 7, 6, 0, 5, 1, 12, 1, 37, 1, 1, 47, 2, 1, 53, 1, 2, 23, 52},
                {85, 23, 7, 6, 0, 5, 2, 12, 3, 19, 1, 3, 27, 2, 3, 31, 1, 3, 45, 22},
                {85, 23, 7, 6, 0, 5, 3, 12, 4, 19, 1, 4, 46, 2, 5, 19, 1, 5, 36, 27},
                {85, 23, 7, 6, 0, 5, 4, 4, 6, 9, -1, -1, -1, -1, -1, -1, -1, -1, -1, -116},
        };
        static byte[][] sleepPartData3 = {
                {85, -16, 23, 7, 16, 1, 3, 0, 0, 126, 0, 36, 0, 27, 0, 0, 0, 0, 0, 52},
                {85, 23, 7, 16, 0, 3, 0, 0, 13, 33, 1, 13, 34, 2, 13, 39, 1, 13, 58, 98},
                {85, 23, 7, 16, 0, 3, 1, 12, 14, 52, 1, 15, 19, 2, 15, 52, 1, 16, 9, 87},
                {85, 23, 7, 16, 0, 3, 2, 14, 16, 42, -1, -1, -1, -1, -1, -1, -1, -1, -1, -57},
        };
        static byte[][] sleepPartData4 = {
                {85, -16, 23, 7, 18, 2, 2, 0, 0, 108, 0, 0, 0, 0, 0, 0, 0, 0, 0, -27},
                {85, 23, 7, 18, 0, 2, 0, 0, 11, 23, 1, 11, 24, 14, 12, 53, -1, -1, -1, 25},
                {85, 23, 7, 18, 1, 2, 1, 0, 13, 42, 1, 13, 43, 14, 14, 0, -1, -1, -1, 18},
        };
        static byte[][] sleepPartData5 = {
                {85, -16, 23, 7, 18, 3, 3, 0, 0, -114, 0, 0, 0, 0, 0, 0, 0, 0, 0, 9},
                {85, 23, 7, 18, 0, 3, 0, 0, 11, 23, 1, 11, 24, 14, 12, 53, -1, -1, -1, 26},
                {85, 23, 7, 18, 1, 3, 1, 0, 13, 42, 1, 13, 43, 14, 14, 0, -1, -1, -1, 19},
                {85, 23, 7, 18, 2, 3, 2, 0, 16, 57, 1, 16, 58, 14, 17, 31, -1, -1, -1, 91},
        };
        static byte[][] sleepPartData6 = {
                {85, -16, 23, 7, 19, 7, 14, 4, 0, -52, 0, 44, 0, 19, 0, 0, 0, 0, 0, -102},
                {85, 23, 7, 19, 0, 14, 0, 0, 0, 48, 1, 0, 49, 2, 0, 59, 1, 1, 14, 67},
                {85, 23, 7, 19, 0, 14, 1, 12, 1, 21, 3, 1, 40, 1, 1, 44, 1, 1, 48, 67},
                {85, 23, 7, 19, 0, 14, 2, 2, 1, 53, 1, 1, 56, 4, 2, 3, -1, -1, -1, 14},
                {85, 23, 7, 19, 1, 14, 3, 0, 3, 2, 1, 3, 3, 1, 3, 10, 2, 3, 20, -53},
                {85, 23, 7, 19, 1, 14, 4, 1, 3, 24, 4, 3, 34, -1, -1, -1, -1, -1, -1, -40},
                {85, 23, 7, 19, 2, 14, 5, 0, 3, 49, 1, 3, 50, 1, 3, 56, 2, 4, 3, 74},
                {85, 23, 7, 19, 2, 14, 6, 1, 4, 6, 4, 4, 14, -1, -1, -1, -1, -1, -1, -73},
                {85, 23, 7, 19, 3, 14, 7, 0, 4, 44, 1, 4, 45, 1, 4, 55, 2, 5, 8, 75},
                {85, 23, 7, 19, 3, 14, 8, 1, 5, 15, 4, 5, 28, -1, -1, -1, -1, -1, -1, -45},
                {85, 23, 7, 19, 4, 14, 9, 0, 6, 15, 1, 6, 16, 1, 6, 28, 2, 6, 43, 35},
                {85, 23, 7, 19, 4, 14, 10, 1, 6, 51, 4, 7, 6, -1, -1, -1, -1, -1, -1, -25},
                {85, 23, 7, 19, 5, 14, 11, 0, 7, 18, 1, 7, 19, 4, 7, 32, -1, -1, -1, 0},
                {85, 23, 7, 19, 6, 14, 12, 0, 8, 4, 1, 8, 5, 1, 8, 12, 2, 8, 20, -13},
                {85, 23, 7, 19, 6, 14, 13, 1, 8, 24, 4, 8, 34, -1, -1, -1, -1, -1, -1, -16},
                {85, -16, 23, 7, 18, 1, 2, 0, 0, 76, 0, 13, 0, 0, 0, 0, 0, 0, 0, -47},
                {85, 23, 7, 18, 0, 2, 0, 0, 19, 49, 1, 19, 50, 1, 20, 11, 2, 20, 37, 108},
                {85, 23, 7, 18, 0, 2, 1, 1, 20, 50, 4, 21, 18, -1, -1, -1, -1, -1, -1, -12},
                {85, -1, 23, 7, 17, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -125},
                {85, -1, 23, 7, 16, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -126},
                {85, -1, 23, 7, 15, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -127},
                {85, -1, 23, 7, 14, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -128},
                {85, -1, 23, 7, 13, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 127},
        };
        /**
         * Holds the same rows, in the same order, as sleepPartData6. This is the table hadData
         * replays, 23 rows in all.
         */
        static byte[][] sleepPartData7_for_JE = {
                {85, -16, 23, 7, 19, 7, 14, 4, 0, -52, 0, 44, 0, 19, 0, 0, 0, 0, 0, -102},
                {85, 23, 7, 19, 0, 14, 0, 0, 0, 48, 1, 0, 49, 2, 0, 59, 1, 1, 14, 67},
                {85, 23, 7, 19, 0, 14, 1, 12, 1, 21, 3, 1, 40, 1, 1, 44, 1, 1, 48, 67},
                {85, 23, 7, 19, 0, 14, 2, 2, 1, 53, 1, 1, 56, 4, 2, 3, -1, -1, -1, 14},
                {85, 23, 7, 19, 1, 14, 3, 0, 3, 2, 1, 3, 3, 1, 3, 10, 2, 3, 20, -53},
                {85, 23, 7, 19, 1, 14, 4, 1, 3, 24, 4, 3, 34, -1, -1, -1, -1, -1, -1, -40},
                {85, 23, 7, 19, 2, 14, 5, 0, 3, 49, 1, 3, 50, 1, 3, 56, 2, 4, 3, 74},
                {85, 23, 7, 19, 2, 14, 6, 1, 4, 6, 4, 4, 14, -1, -1, -1, -1, -1, -1, -73},
                {85, 23, 7, 19, 3, 14, 7, 0, 4, 44, 1, 4, 45, 1, 4, 55, 2, 5, 8, 75},
                {85, 23, 7, 19, 3, 14, 8, 1, 5, 15, 4, 5, 28, -1, -1, -1, -1, -1, -1, -45},
                {85, 23, 7, 19, 4, 14, 9, 0, 6, 15, 1, 6, 16, 1, 6, 28, 2, 6, 43, 35},
                {85, 23, 7, 19, 4, 14, 10, 1, 6, 51, 4, 7, 6, -1, -1, -1, -1, -1, -1, -25},
                {85, 23, 7, 19, 5, 14, 11, 0, 7, 18, 1, 7, 19, 4, 7, 32, -1, -1, -1, 0},
                {85, 23, 7, 19, 6, 14, 12, 0, 8, 4, 1, 8, 5, 1, 8, 12, 2, 8, 20, -13},
                {85, 23, 7, 19, 6, 14, 13, 1, 8, 24, 4, 8, 34, -1, -1, -1, -1, -1, -1, -16},
                {85, -16, 23, 7, 18, 1, 2, 0, 0, 76, 0, 13, 0, 0, 0, 0, 0, 0, 0, -47},
                {85, 23, 7, 18, 0, 2, 0, 0, 19, 49, 1, 19, 50, 1, 20, 11, 2, 20, 37, 108},
                {85, 23, 7, 18, 0, 2, 1, 1, 20, 50, 4, 21, 18, -1, -1, -1, -1, -1, -1, -12},
                {85, -1, 23, 7, 17, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -125},
                {85, -1, 23, 7, 16, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -126},
                {85, -1, 23, 7, 15, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -127},
                {85, -1, 23, 7, 14, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -128},
                {85, -1, 23, 7, 13, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 127},
        };
        /** 发送没数据的命令 */
        static byte[][] sleepPartDataForNotData = {
                {85, -1, 23, 6, 8, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 121},
        };

        /**
         * Created when Sleep is first initialized, so it binds to the Looper of that thread. The
         * no-argument Handler constructor throws if that thread has no Looper. Every repost and
         * every run happens on that thread.
         */
        static Handler handler = new Handler();
        /**
         * Position of the next row to report; noData and hadData reset it to 0 before each replay.
         */
        static int index = 0;
        /**
         * Row count of debugDataArray, cached when a replay starts; the runnable stops once index
         * reaches it.
         */
        static int total = 0;
        /**
         * Null until noData or hadData first runs. While total is still 0, the runnable only logs
         * completion and never indexes this array.
         */
        static byte[][] debugDataArray = null;
        static Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // For example, after hadData total is 23, so rows 0 to 22 are reported at roughly
                // 200, 400, … 4600 ms, and the run at about 4800 ms logs completion and stops
                // reposting.
                if (index < total){
                    CYLog.log("数据模拟上报 index = " + index);
                    // The row array is passed directly rather than copied.
                    BtManager.getInstance().simulateData(serviceCharacteristicUUID, debugDataArray[index]);
                    // this::run creates a new Runnable object on every post. For that reason
                    // removeCallbacksAndMessages(null), and not removeCallbacks(runnable), is what
                    // cancels a replay that is in progress.
                    handler.postDelayed(this::run, 200);
                    // Incrementing after posting is fine because the posted run executes later on
                    // the same thread, so it already sees the new index.
                    index++;
                } else {
                    CYLog.log("数据模拟上报完成");
                }
            }
        };


        /**
         * Replays the single no-data row. With total = 1, row 0 is reported about 200 ms after the
         * call, and the completion log follows about 200 ms after that.
         */
        public static void noData(){
            index = 0;
            debugDataArray = sleepPartDataForNotData;
            total = debugDataArray.length;

            // Clears every pending post, including an earlier replay's self-reposted step. Without
            // this, the old chain would keep running against the shared index and new array,
            // interleaving with the new chain.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(runnable, 200);
        }

        /**
         * Replays sleepPartData7_for_JE from row 0, one row every 200 ms, 23 rows in total.
         */
        public static void hadData(){
            index = 0;
            debugDataArray = sleepPartData7_for_JE;
            total = debugDataArray.length;

            // Cancels any replay in progress for the same reason as in noData.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(runnable, 200);
        }
    }
}
