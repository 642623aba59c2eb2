/*
 * Holds one automatic SMS reply: its position among the total replies and its text. total starts
 * at 3, and smsData starts empty rather than null.
 */
package sdk.cy.part_data.data.wristband.autoReplySms;

import sdk.cy.part_data.data.wristband.WristbandData;

public class WristbandAutoReplySmsData extends WristbandData {


    /**
     * 总数
     */
    public int total = 3;
    /**
     * 序号
     */
    public int number;

    /**
     * 自动回复内容
     */
    public String smsData = "";

    @Override
    public String toString() {
        // Prints smsData inside single quotes, so an empty reply shows as smsData=''.
        final StringBuffer sb = new StringBuffer("WristbandAutoReplySmsData{");
        sb.append("total=").append(total);
        sb.append(", number=").append(number);
        sb.append(", smsData='").append(smsData).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
