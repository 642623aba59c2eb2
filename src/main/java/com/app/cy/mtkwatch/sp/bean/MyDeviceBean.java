/*
 * Public name and mac strings for one device, null until assigned.
 */
package com.app.cy.mtkwatch.sp.bean;

import java.io.Serializable;

public class MyDeviceBean implements Serializable {
    public String name;
    public String mac;
}
