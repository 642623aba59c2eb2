package com.app.cy.mtkwatch.database.skin;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

/**
 * 设备皮肤: an image of a watch model, looked up by model and type.
 */
public class DeviceSkinEntity {

    @PrimaryKey(AssignType.BY_MYSELF)
    private String imageId;

    private String model;

    private int type;

    public String getImageId() {
        return imageId;
    }
}
