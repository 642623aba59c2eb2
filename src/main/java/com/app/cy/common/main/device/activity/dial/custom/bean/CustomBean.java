package com.app.cy.common.main.device.activity.dial.custom.bean;

import java.util.List;

/**
 * One option group of the custom dial (theme, colour, time position, top, bottom): its icon and
 * name resources and the items to choose from.
 */
public class CustomBean {
    private int iconId;
    private int nameId;
    private List<CustomItems> customItemsList;

    public CustomBean(int iconId, int nameId) {
        this.iconId = iconId;
        this.nameId = nameId;
    }

    public int getIconId() {
        return iconId;
    }

    public int getNameId() {
        return nameId;
    }

    public List<CustomItems> getCustomItemsList() {
        return customItemsList;
    }

    public void setCustomItemsList(List<CustomItems> customItemsList) {
        this.customItemsList = customItemsList;
    }
}
