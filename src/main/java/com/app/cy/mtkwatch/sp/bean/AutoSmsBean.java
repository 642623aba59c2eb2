/*
 * Serializable holder for one text string, set at construction.
 */
package com.app.cy.mtkwatch.sp.bean;

import java.io.Serializable;

public class AutoSmsBean implements Serializable {
    public String content;

    public AutoSmsBean(String content) {
        this.content = content;
    }
}
