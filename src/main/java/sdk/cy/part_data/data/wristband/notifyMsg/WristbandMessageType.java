package sdk.cy.part_data.data.wristband.notifyMsg;

/**
 * 消息类型
 */
public  enum WristbandMessageType{
    /**
     * Ordinals follow declaration order, starting at 0 here; add new types at the end so the
     * ordinals of existing entries stay the same.
     */
    MsgTypeCall,        // 电话
    MsgTypeSMS,         // 短信
    MsgTypeQQ,          // QQ
    MsgTypeWechat,      // 微信
    MsgTypeEndCall,
    MsgTypeFacebook,     // FB
    MsgTypeTwitter,      // Twitter
    MsgTypeLinkin,       // Linking
    MsgTypeWhatsApp,     // WhatsApp
    MsgTypeLine,         // Line
    MsgTypeSkype,        // Skype
    MsgTypeFacebookMessenger, // FB Messenger
    MsgTypeInstagram,   // Instgram
    MsgTypeWhatsAppBusiness, // Whats App Business
    MsgTypeViber,       // Viber
    MsgTypeTelegram,    // Telegram
    MsgTypeSnapchat,    // Snapchat
    MsgTypeZalo,        // Zalo
    MsgTypeOutlook,     // outLook
    MsgTypeSinaWeibo,    // 新浪微博
    MsgTypeVK,          // VK
    MsgTypeTim,         // tim
    MsgTypeOther,       // 其他
    MsgTypeKaKao,        // KaKao
    MsgTypeDiscord    // Discord
}
