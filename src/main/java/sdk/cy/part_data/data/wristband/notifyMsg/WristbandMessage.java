/*
 * Pairs a message text with its WristbandMessageType so both travel together as one WristbandData
 * value; each field is null until its setter runs.
 */
package sdk.cy.part_data.data.wristband.notifyMsg;

import sdk.cy.part_data.data.wristband.WristbandData;

public class WristbandMessage extends WristbandData {

    private String messageContent;//消息内容
    /**
     * Takes one of the WristbandMessageType constants, or null when no type has been set.
     */
    private WristbandMessageType wristbandMessageType;//类型

    public String getMessageContent() {
        return messageContent;
    }

    public WristbandMessageType getWristbandMessageType() {
        return wristbandMessageType;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public void setWristbandMessageType(WristbandMessageType wristbandMessageType) {
        this.wristbandMessageType = wristbandMessageType;
    }
}
