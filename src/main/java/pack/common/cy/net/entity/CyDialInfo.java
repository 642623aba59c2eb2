/*
 * Extends the dial response entity with public mutable progress, custom-dial flag and state
 * fields.
 */
package pack.common.cy.net.entity;

import evroria.sdk.net.apply.entity.response.dial.RespDialInfo;

public class CyDialInfo extends RespDialInfo {
    public float progress;
    public boolean isCustomDial = false;
    public int dialState = 0;
}
