/*
 * Describes one video item for display: ids, type, cover image address, title, a free-state code
 * and two prices. The prices are strings, so any arithmetic on them needs parsing first.
 */
package com.drasato.recite.models.vmodel;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class VideoModel implements Serializable {
    /**
     * id and productID are strings here, while VideoSetModel keeps the same names as ints.
     */
    String id;
    String productID;
    String type;
    String imageUrl;
    String title;
    /**
     * freeState is an int code whose values this class does not interpret.
     */
    int freeState;
    String price;
    String originalPrice;
    public String getId() {
        return id;
    }
    public String getProductID() {
        return productID;
    }
    public String getType() {
        return type;
    }
    public String getImageUrl() {
        return imageUrl;
    }
    public String getTitle() {
        return title;
    }
    public int getFreeState() {
        return freeState;
    }
    public String getPrice() {
        return price;
    }
    public String getOriginalPrice() {
        return originalPrice;
    }
}
