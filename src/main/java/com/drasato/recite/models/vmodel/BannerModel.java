/*
 * Carries a list of banner operations under one data object, each Operation holding a type string,
 * source and product ids, a tag name, a request URL, content and an image. Callers reach the list
 * through getData().getOperations(), and either step yields null if nothing assigned it.
 */
package com.drasato.recite.models.vmodel;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class BannerModel implements Serializable {
    BannerModelData data;
    public BannerModelData getData() {
        return data;
    }
    public static class Operation implements Serializable {
        String type;
        /**
         * sourceId and productID are ints, so an id that was never set reads as 0, and a caller
         * cannot tell it from a real 0.
         */
        int sourceId;
        int productID;
        String tagName;
        String requestUrl;
        String content;
        String image;
        public String getType() {
            return type;
        }
        public int getSourceId() {
            return sourceId;
        }
        public int getProductID() {
            return productID;
        }
        public String getTagName() {
            return tagName;
        }
        public String getRequestUrl() {
            return requestUrl;
        }
        public String getContent() {
            return content;
        }
        public String getImage() {
            return image;
        }
    }
    public static class BannerModelData implements Serializable {
        List<BannerModel.Operation> operations;
        public List<BannerModel.Operation> getOperations() {
            return operations;
        }
    }
}
