/*
 * Enumerates the operation-type codes carried alongside wristband commands. CARD_DELETE and READ
 * share the value 0x01.
 */
package sdk.cy.part_data.ble.wristband;

public enum WristbandDataOpsType {
    CARD_GET(0x00),//获取
    CARD_DELETE(0x01),//删除

    READ(0x01),  // 0x01
    WRITE(0x02),
    RESET(0x03),

    SPORT_SUMMARY(0x029),//运动摘要
    SPORT_DETAIL(0x02b),//运动详情

    AUTO_REPLY_SMS_ENABLE_SET(0x04),//自动回复短信开关  设置
    AUTO_REPLY_SMS_ENABLE_GET(0x05);//自动回复短信开关  获取
    int type;

    WristbandDataOpsType(int type) {
        this.type = type;
    }

    /**
     * Only 0x01 and 0x02 resolve, so 0x01 always gives READ and never CARD_DELETE. Every other
     * value, such as 0x00 or 0x29, gives null.
     */
    public static WristbandDataOpsType mapping(int type) {
        switch (type) {
            case 0x01:
                return READ;
            case 0x02:
                return WRITE;
            default:
                return null;
        }
    }

    public int getType() {
        return type;
    }
}
