/*
 * Parses a home-page ad reply on top of BaseModel into a single HomePageAdPackData object that
 * holds display text, a link type, ids and a request URL. All of it is read-only through getters.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class HomePageAdPack extends BaseModel implements Serializable {
    HomePageAdPackData data;
    public HomePageAdPackData getData() {
        return data;
    }
    public static class HomePageAdPackData implements Serializable {
        String label;
        String title;
        /**
         * linkType, sourceId and productId default to 0 when not filled, so a 0 cannot be told
         * apart from an absent value.
         */
        int linkType;
        int sourceId;
        int productId;
        String requestUrl;
        public String getLabel() {
            return label;
        }
        public String getTitle() {
            return title;
        }
        public int getLinkType() {
            return linkType;
        }
        public int getSourceId() {
            return sourceId;
        }
        public int getProductId() {
            return productId;
        }
        public String getRequestUrl() {
            return requestUrl;
        }
    }
}
