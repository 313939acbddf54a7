/*
 * Carries an ad reply on top of BaseModel: data holds the kaiPingAds list, and each AdsEntity
 * describes one ad. Most entity fields have both a getter and a setter, so an entity can be filled
 * by the parser or built and changed in code. redirectType and redirectSource have getters only.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class AdsModel extends BaseModel implements Serializable {
    AdsModelData data;
    public AdsModelData getData() {
        return data;
    }
    /**
     * One ad entry. Its int fields default to 0 and its String fields to null when the reply
     * leaves them out, so a 0 here cannot be told apart from a missing value.
     */
    public static class AdsEntity implements Serializable {
        String name;
        int adType;
        String picture;
        String address;
        String createTime;
        /**
         * The validity window is kept as two raw strings; nothing in this class parses or compares
         * them, so any date check has to happen in the caller.
         */
        String validStartTime;
        String validEndTime;
        /**
         * skip, showCount, showTime and openCount are plain ints with no bounds enforced here;
         * setters accept any value, negatives included.
         */
        int skip;
        int showCount;
        int showTime;
        String lastModified;
        int openCount;
        /**
         * showDay is a String, not a number or a date, and is returned exactly as stored.
         */
        String showDay;
        int id;
        /**
         * redirectType and redirectSource have no setters, so code outside this package that
         * builds an entity through setters leaves them at 0 and null.
         */
        int redirectType;
        String redirectSource;
        public String getRedirectSource() {
            return redirectSource;
        }
        public String getName() {
            return name;
        }
        public int getAdType() {
            return adType;
        }
        public String getPicture() {
            return picture;
        }
        public String getAddress() {
            return address;
        }
        public String getCreateTime() {
            return createTime;
        }
        public String getValidStartTime() {
            return validStartTime;
        }
        public String getValidEndTime() {
            return validEndTime;
        }
        public int getSkip() {
            return skip;
        }
        public int getShowCount() {
            return showCount;
        }
        public int getShowTime() {
            return showTime;
        }
        public String getLastModified() {
            return lastModified;
        }
        public int getOpenCount() {
            return openCount;
        }
        public String getShowDay() {
            return showDay;
        }
        public int getId() {
            return id;
        }
        public void setId(int id) {
            this.id = id;
        }
        public void setName(String name) {
            this.name = name;
        }
        public void setAdType(int adType) {
            this.adType = adType;
        }
        public void setPicture(String picture) {
            this.picture = picture;
        }
        public void setAddress(String address) {
            this.address = address;
        }
        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
        public void setValidStartTime(String validStartTime) {
            this.validStartTime = validStartTime;
        }
        public void setValidEndTime(String validEndTime) {
            this.validEndTime = validEndTime;
        }
        public void setSkip(int skip) {
            this.skip = skip;
        }
        public void setShowCount(int showCount) {
            this.showCount = showCount;
        }
        public void setShowTime(int showTime) {
            this.showTime = showTime;
        }
        public void setLastModified(String lastModified) {
            this.lastModified = lastModified;
        }
        public void setOpenCount(int openCount) {
            this.openCount = openCount;
        }
        public void setShowDay(String showDay) {
            this.showDay = showDay;
        }
        public int getRedirectType() {
            return redirectType;
        }
    }
    public static class AdsModelData implements Serializable {
        /**
         * Defaults to null, so callers should check for null as well as for an empty list before
         * iterating.
         */
        List<AdsEntity> kaiPingAds;
        public List<AdsEntity> getKaiPingAds() {
            return kaiPingAds;
        }
    }
}
