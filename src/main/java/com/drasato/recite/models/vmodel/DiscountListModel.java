/*
 * Returns one data object holding a version, a file name, two sound-file names and a list of
 * discounts. Each DiscountInfo carries a name, an int type, a disCount string, an id, a double
 * discPro and a discAom string; only name, type and disCount have setters.
 */
package com.drasato.recite.models.vmodel;

import com.drasato.recite.models.model.BaseModel;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class DiscountListModel extends BaseModel implements Serializable {
    DiscountListModel.Data data;
    public DiscountListModel.Data getData() {
        return data;
    }
    public static class Data implements Serializable {
        /**
         * version is an int, so a value never set reads as 0.
         */
        int version;
        String fileName;
        /**
         * The getter returns this list itself, not a copy, so a caller that edits it edits this
         * object.
         */
        List<DiscountListModel.DiscountInfo> discountList;
        String enWomenSoundFile;
        String usManSoundFile;
        // ?? class QQ
        public int getVersion() {
            return version;
        }
        public String getFileName() {
            return fileName;
        }
        public List<DiscountListModel.DiscountInfo> getDiscountList() {
            return discountList;
        }
        public String getEnWomenSoundFile() {
            return enWomenSoundFile;
        }
        public String getUsManSoundFile() {
            return usManSoundFile;
        }
    }
    public static class DiscountInfo implements Serializable {
        String discountName;
        int type;
        String disCount;
        int id;
        /**
         * The discount appears in three values at once, discPro as a double and disCount and
         * discAom as strings; nothing here keeps them consistent, so a caller picks which one it
         * shows.
         */
        double discPro;
        String discAom;
        public String getDiscountName() {
            return discountName;
        }
        public int getType() {
            return type;
        }
        public String getDisCount() {
            return disCount;
        }
        public int getId() {
            return id;
        }
        public double getDiscPro() {
            return discPro;
        }
        public String getDiscAom() {
            return discAom;
        }
        /**
         * These setters change an entry in place, so every holder of the same list sees the new
         * name, type or disCount.
         */
        public void setDiscountName(String discountName) {
            this.discountName = discountName;
        }
        public void setType(int type) {
            this.type = type;
        }
        public void setDisCount(String disCount) {
            this.disCount = disCount;
        }
    }
}
