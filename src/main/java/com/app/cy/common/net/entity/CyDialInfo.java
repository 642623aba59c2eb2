/*
 * RespDialInfo extended with local fields: a progress value, a custom-dial flag and an integer
 * dial state.
 */
package com.app.cy.common.net.entity;

import evroria.sdk.net.apply.entity.response.dial.RespDialInfo;

public class CyDialInfo extends RespDialInfo {
    public float progress;

    public boolean isCustomDial = false; // 是否是自定义表盘
    public int dialState = 0; // 表盘状态
}
