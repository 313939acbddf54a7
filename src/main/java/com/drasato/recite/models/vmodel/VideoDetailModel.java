/*
 * Adds a complimented flag to BaseVideoModel's fields; it is false on a new object until
 * setComplimented runs.
 */
package com.drasato.recite.models.vmodel;

import com.drasato.recite.models.model.BaseVideoModel;

public class VideoDetailModel extends BaseVideoModel {
     boolean complimented;

     public boolean isComplimented() {
          return complimented;
     }

     public void setComplimented(boolean complimented) {
          this.complimented = complimented;
     }
}
