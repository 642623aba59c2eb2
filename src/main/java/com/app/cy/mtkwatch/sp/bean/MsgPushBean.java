/*
 * Stores eighteen on/off switches, one per source named by its field: call, message, a series of
 * chat apps and "other". Every switch starts false. Seventeen are private fields, each read and
 * written through an is/set pair that only returns or overwrites that field. The Discord switch is
 * a public field with no pair, so code reaches it directly. The class is Serializable, so a whole
 * set of switches can be stored or handed on as one object, and toString prints every switch for
 * logging.
 */
package com.app.cy.mtkwatch.sp.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding,
 * removing or renaming a field changes it, and instances serialized before the change then fail to
 * load with InvalidClassException.
 */
public class MsgPushBean implements Serializable {
    /**
     * The explicit false matches Java's default for boolean fields, so a fresh bean has every
     * source switched off until a setter runs.
     */
    private boolean boolEnableCall = false;
    private boolean boolEnableMessage = false;
    private boolean boolEnableWecaht = false;
    private boolean boolEnableQQ = false;
    private boolean boolEnableFacebook = false;
    private boolean boolEnableTwitter = false;
    private boolean boolEnableWhatsApp = false;
    private boolean boolEnableLinkedin = false;
    private boolean boolEnableLine = false;
    private boolean boolEnableTelegram = false;
    private boolean boolEnableInstagram = false;
    private boolean boolEnableTim = false;
    private boolean boolEnableSkype = false;
    private boolean boolEnableSnapchat = false;
    private boolean boolEnableViber = false;
    private boolean boolEnableKaKaoTalk = false;
    private boolean boolEnableOther = false;
    /**
     * Unlike the others, this switch is public and has no is/set pair, so tools that find
     * properties through accessors will not see it. toString still prints it, as the last entry.
     */
    public boolean boolEnableDiscord = false;

    /**
     * Each getter and setter below reads or overwrites exactly one field, with no checks or side
     * effects. They are not in field order, so search by name when adding a source.
     */
    public boolean isBoolEnableCall() {
        return boolEnableCall;
    }

    public void setBoolEnableCall(boolean boolEnableCall) {
        this.boolEnableCall = boolEnableCall;
    }

    public boolean isBoolEnableMessage() {
        return boolEnableMessage;
    }

    public void setBoolEnableMessage(boolean boolEnableMessage) {
        this.boolEnableMessage = boolEnableMessage;
    }

    public boolean isBoolEnableWecaht() {
        return boolEnableWecaht;
    }

    public void setBoolEnableWecaht(boolean boolEnableWecaht) {
        this.boolEnableWecaht = boolEnableWecaht;
    }

    public boolean isBoolEnableQQ() {
        return boolEnableQQ;
    }

    public void setBoolEnableQQ(boolean boolEnableQQ) {
        this.boolEnableQQ = boolEnableQQ;
    }

    public boolean isBoolEnableFacebook() {
        return boolEnableFacebook;
    }

    public void setBoolEnableFacebook(boolean boolEnableFacebook) {
        this.boolEnableFacebook = boolEnableFacebook;
    }

    public boolean isBoolEnableTwitter() {
        return boolEnableTwitter;
    }

    public void setBoolEnableTwitter(boolean boolEnableTwitter) {
        this.boolEnableTwitter = boolEnableTwitter;
    }

    public boolean isBoolEnableWhatsApp() {
        return boolEnableWhatsApp;
    }

    public void setBoolEnableWhatsApp(boolean boolEnableWhatsApp) {
        this.boolEnableWhatsApp = boolEnableWhatsApp;
    }

    public boolean isBoolEnableLinkedin() {
        return boolEnableLinkedin;
    }

    public void setBoolEnableLinkedin(boolean boolEnableLinkedin) {
        this.boolEnableLinkedin = boolEnableLinkedin;
    }

    public boolean isBoolEnableSkype() {
        return boolEnableSkype;
    }

    public void setBoolEnableSkype(boolean boolEnableSkype) {
        this.boolEnableSkype = boolEnableSkype;
    }

    public boolean isBoolEnableLine() {
        return boolEnableLine;
    }

    public void setBoolEnableLine(boolean boolEnableLine) {
        this.boolEnableLine = boolEnableLine;
    }

    public boolean isBoolEnableKaKaoTalk() {
        return boolEnableKaKaoTalk;
    }

    public void setBoolEnableKaKaoTalk(boolean boolEnableKaKaoTalk) {
        this.boolEnableKaKaoTalk = boolEnableKaKaoTalk;
    }

    public boolean isBoolEnableViber() {
        return boolEnableViber;
    }

    public void setBoolEnableViber(boolean boolEnableViber) {
        this.boolEnableViber = boolEnableViber;
    }

    public boolean isBoolEnableInstagram() {
        return boolEnableInstagram;
    }

    public void setBoolEnableInstagram(boolean boolEnableInstagram) {
        this.boolEnableInstagram = boolEnableInstagram;
    }

    public boolean isBoolEnableTelegram() {
        return boolEnableTelegram;
    }

    public void setBoolEnableTelegram(boolean boolEnableTelegram) {
        this.boolEnableTelegram = boolEnableTelegram;
    }

    public boolean isBoolEnableOther() {
        return boolEnableOther;
    }

    public void setBoolEnableOther(boolean boolEnableOther) {
        this.boolEnableOther = boolEnableOther;
    }

    public boolean isBoolEnableTim() {
        return boolEnableTim;
    }

    public void setBoolEnableTim(boolean boolEnableTim) {
        this.boolEnableTim = boolEnableTim;
    }

    public boolean isBoolEnableSnapchat() {
        return boolEnableSnapchat;
    }

    public void setBoolEnableSnapchat(boolean boolEnableSnapchat) {
        this.boolEnableSnapchat = boolEnableSnapchat;
    }

    @Override
    public String toString() {
        // Appends the fields in declaration order, ending with the Discord flag. A new source must
        // be added here by hand or it will be missing from the output. For example, a bean with
        // only calls on prints boolEnableCall=true followed by false for every other switch.
        return new StringBuffer("MsgPushBean{").append("boolEnableCall=").append(boolEnableCall).append(", boolEnableMessage=").append(boolEnableMessage).append(", boolEnableWecaht=").append(boolEnableWecaht).append(", boolEnableQQ=").append(boolEnableQQ).append(", boolEnableFacebook=").append(boolEnableFacebook).append(", boolEnableTwitter=").append(boolEnableTwitter).append(", boolEnableWhatsApp=").append(boolEnableWhatsApp).append(", boolEnableLinkedin=").append(boolEnableLinkedin).append(", boolEnableLine=").append(boolEnableLine).append(", boolEnableTelegram=").append(boolEnableTelegram).append(", boolEnableInstagram=").append(boolEnableInstagram).append(", boolEnableTim=").append(boolEnableTim).append(", boolEnableSkype=").append(boolEnableSkype).append(", boolEnableSnapchat=").append(boolEnableSnapchat).append(", boolEnableViber=").append(boolEnableViber).append(", boolEnableKaKaoTalk=").append(boolEnableKaKaoTalk).append(", boolEnableOther=").append(boolEnableOther).append(", boolEnableDiscord=").append(boolEnableDiscord).append('}').toString();
    }
}
