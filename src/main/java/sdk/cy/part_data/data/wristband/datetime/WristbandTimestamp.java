/*
 * Holds one long time value, fixed at construction and readable only through getTimestamp.
 */
package sdk.cy.part_data.data.wristband.datetime;

import sdk.cy.part_data.data.wristband.WristbandData;

/**
 * 秒级时间戳
 */
public class WristbandTimestamp extends WristbandData {

    private long timestamp;

    public WristbandTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
