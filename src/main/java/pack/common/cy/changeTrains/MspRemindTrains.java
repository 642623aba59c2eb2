/*
 * Serializable set of notification-reminder switches, one public boolean per source: calls,
 * messages, a list of chat and social apps, and an "other" catch-all. Every flag starts false, so
 * a newly created instance enables no reminders until callers set fields directly.
 */
package pack.common.cy.changeTrains;

import java.io.Serializable;

public class MspRemindTrains implements Serializable {
    public boolean boolEnableCall = false;
    public boolean boolEnableMessage = false;
    public boolean boolEnableWecaht = false;
    public boolean boolEnableQQ = false;
    public boolean boolEnableFacebook = false;
    public boolean boolEnableTwitter = false;
    public boolean boolEnableWhatsApp = false;
    public boolean boolEnableLinkedin = false;
    public boolean boolEnableLine = false;
    public boolean boolEnableTelegram = false;
    public boolean boolEnableInstagram = false;
    public boolean boolEnableTim = false;
    public boolean boolEnableSkype = false;
    public boolean boolEnableSnapchat = false;
    public boolean boolEnableViber = false;
    public boolean boolEnableKaKaoTalk = false;
    public boolean boolEnableOther = false;
    public boolean boolEnableDiscord = false;
}
