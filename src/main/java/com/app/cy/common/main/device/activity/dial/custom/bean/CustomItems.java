/*
 * Holds one selectable entry as a display name paired with an integer value. The name is either
 * passed in directly or looked up once from a string resource id through the application's
 * resources.
 */
package com.app.cy.common.main.device.activity.dial.custom.bean;

import com.app.cy.common.MainApplication;

public class CustomItems {
    private int nameId;
    private String name;
    private int dataValue;

    public int getNameId() {
        return nameId;
    }

    public CustomItems(String name, int dataValue) {
        this.name = name;
        this.dataValue = dataValue;
    }

    public CustomItems(int nameId, int dataValue) {
        this.nameId = nameId;
        // The name is resolved here at construction, so a later setNameId does not change what
        // getName returns.
        this.name = MainApplication.getMainApplication().getResources().getString(nameId);
        this.dataValue = dataValue;
    }

    public void setNameId(int nameId) {
        this.nameId = nameId;
    }

    public int getDataValue() {
        return dataValue;
    }

    public void setDataValue(int dataValue) {
        this.dataValue = dataValue;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
