/*
 * Exposes two values from an optional inner DeckShareModel through null-guarded getters instead of
 * returning the inner object.
 */
package com.drasato.recite.models.vmodel;

import com.drasato.recite.models.model.BaseModel;

import java.io.Serializable;

public class DeckShareResultModel extends BaseModel implements Serializable{
    private DeckShareModel data;

    /**
     * @return canShare，无数据时为 -1
     */
    public int getCanShare() {
        // Reads the inner class's private field directly, which Java allows from the enclosing
        // class; with data holding flag 1, the result is 1.
        return data == null ? -1 : data.flag;
    }

    /**
     *
     * @return 分享图片的url
     */
    public String getDeckBigImgUrl() {
        // Also null when data exists but bigImage was never set, so callers cannot tell the two
        // cases apart.
        return data == null ? null : data.bigImage;
    }

    class DeckShareModel {
        private String bigImage;
        private int flag;

        public String getBigImage() {
            return bigImage;
        }

        public void setBigImage(String bigImage) {
            this.bigImage = bigImage;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }
    }
}
