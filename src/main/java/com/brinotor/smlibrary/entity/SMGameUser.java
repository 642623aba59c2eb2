/*
 * Holds one game user's profile and session values (nickname, head image, OTP token, server URL,
 * uid and user token) as a Serializable bean whose fields are only read and written through plain
 * getters and setters, with no checks or defaults beyond Java's.
 */
package com.brinotor.smlibrary.entity;

import java.io.Serializable;

public class SMGameUser implements Serializable {

    /**
     * A fixed stream version id keeps serialized instances readable as long as the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = -5629015502728439990L;

    private String userNickname; //用户昵称

    private String headImage; //用户头像

    private String otpToken;

    private String serverUrl;

    /**
     * As a primitive long, uid reads 0 until setUid is called, unlike the String fields, which
     * start null.
     */
    private long uid;

    private String userToken;

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getOtpToken() {
        return otpToken;
    }

    public void setOtpToken(String otpToken) {
        this.otpToken = otpToken;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
