/*
 * Describes one video set for a listing: ids, type, title, cover image, prices, flags for new
 * content and activity, two time strings, a validity number and the teachers shown with it. It
 * offers getters only, and the boolean ones use the is prefix, as in isHasNew and isActivityType.
 */
package com.drasato.recite.models.vmodel;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class VideoSetModel implements Serializable {
    /**
     * Unlike VideoModel, id and productID are ints here, so an unset value reads as 0 rather than
     * null.
     */
    int id;
    int productID;
    String type;
    String title;
    int freeState;
    String price;
    String originalPrice;
    String imageUrl;
    boolean hasNewSubject;
    boolean hasNew;
    /**
     * activityType is a boolean despite its name, while type is a string.
     */
    boolean activityType;
    /**
     * wordStTime and campEndTime are kept as strings; nothing here parses them.
     */
    String wordStTime;
    String campEndTime;
    /**
     * validity is a plain int; this class gives it no unit.
     */
    int validity;
    List<VideoSetModelTeacherNames> teacherNames;
    public int getId() {
        return id;
    }
    public int getProductID() {
        return productID;
    }
    public String getType() {
        return type;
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
    public String getImageUrl() {
        return imageUrl;
    }
    public boolean isHasNewSubject() {
        return hasNewSubject;
    }
    public boolean isHasNew() {
        return hasNew;
    }
    public boolean isActivityType() {
        return activityType;
    }
    public String getWordStTime() {
        return wordStTime;
    }
    public String getCampEndTime() {
        return campEndTime;
    }
    public int getValidity() {
        return validity;
    }
    public List<VideoSetModelTeacherNames> getTeacherNames() {
        return teacherNames;
    }
    /**
     * Each teacher entry pairs a display name with a picture address.
     */
    public static class VideoSetModelTeacherNames implements Serializable {
        String teacherName;
        String teacherPic;
        public String getTeacherName() {
            return teacherName;
        }
        public String getTeacherPic() {
            return teacherPic;
        }
    }
}
