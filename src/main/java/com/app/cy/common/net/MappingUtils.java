/*
 * Copies the five location fields one by one from the app's LocationEntity into a new ReqLocation
 * for requests; the entity must not be null, since its fields are read directly.
 */
package com.app.cy.common.net;

import com.app.cy.mtkwatch.netModule.entity.baseBean.LocationEntity;

import evroria.sdk.net.apply.entity.req.ReqLocation;

/**
 * App的实体与网络请求实体之间的转换
 */
public class MappingUtils {

    public static ReqLocation mapping(LocationEntity locationEntity) {
        ReqLocation reqLocation = new ReqLocation();
        reqLocation.country = locationEntity.country;
        reqLocation.state = locationEntity.state;
        reqLocation.city = locationEntity.city;
        reqLocation.lon = locationEntity.lon;
        reqLocation.lat = locationEntity.lat;
        return reqLocation;
    }
}
