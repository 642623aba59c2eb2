/*
 * Stores and looks up DeviceSkinEntity rows through the shared LiteOrm instance from DbCfgUtil,
 * using one eagerly built singleton. Both save calls drop null or empty input without any signal.
 * The lookup returns the first row matching a model and type, or null when none match.
 */
package com.app.cy.mtkwatch.database.skin;

import android.text.TextUtils;

import com.app.cy.mtkwatch.database.DbCfgUtil;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.List;

public class DeviceSkinDbImpl {

   private static final DeviceSkinDbImpl ourInstance = new DeviceSkinDbImpl();

   public static DeviceSkinDbImpl getInstance() {
      return ourInstance;
   }

   private DeviceSkinDbImpl() {
   }

   public void save(List<DeviceSkinEntity> entities) {
      if (entities != null && entities.size() >= 1) {
         DbCfgUtil.getDbCfgUtil().getLiteOrm().save(entities);
      }
   }

   public void save(DeviceSkinEntity entity) {
      // An entity with an empty image id is skipped, so nothing is written for it.
      if (entity != null && !TextUtils.isEmpty(entity.getImageId())) {
         DbCfgUtil.getDbCfgUtil().getLiteOrm().save(entity);
      }
   }

   public DeviceSkinEntity queryByNameAndType(String model, int type) {
      List<DeviceSkinEntity> entities = DbCfgUtil.getDbCfgUtil().getLiteOrm()
              .query(QueryBuilder.create(DeviceSkinEntity.class)
                      .where("model=? and type=?", model, type));
      if (entities != null && entities.size() > 0) {
         return entities.get(0);
      }
      return null;
   }
}
