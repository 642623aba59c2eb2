/*
 * Defines the callback contract for OTA runs; every method carries a plat value, PlatformMTK or
 * PlatformJX, naming the update path that produced the event.
 */
package com.app.cy.common.ble.ota;

public interface OTAHelpCallback {

    static final int PlatformMTK = 1;
    static final int PlatformJX = 2;

    // progress,nowByteLength,totalByteLength
    void onProgress(float progress, int nowByteLength, int totalByteLength,int plat);

    void onSuccess(int plat);

    // code,subCode
    // code为-1的时候代表无法读取bin文件
    void onFailure(int code,int subCode,int plat);
}
