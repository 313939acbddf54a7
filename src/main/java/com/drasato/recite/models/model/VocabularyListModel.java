/*
 * Wraps the vocabulary book list answer. getData gives a DataEntity holding the list of
 * VocabularyEntity books, plus a data-level code, message and three more strings. Each
 * VocabularyEntity extends VocabularyInfoModel, so it carries the shared book fields and adds ids,
 * flags, prices, labels and activity fields of its own. FileEntity is also the element type of
 * VocabularyInfoModel's fileData, and LabelEntity holds one entry of specialLabelData. Only
 * wordSize, sellPrice, freeState and needDownload can be changed after the object is filled.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class VocabularyListModel extends BaseModel implements Serializable {
    /**
     * getData returns this field as stored, with no default, so an answer without data gives null
     * here.
     */
    DataEntity data;
    public DataEntity getData() {
        return data;
    }
    public static class DataEntity implements Serializable {
        /**
         * getDataVocabulary returns this same list, not a copy, so changes a caller makes to the
         * list show up in this object.
         */
        List<VocabularyListModel.DataEntity.VocabularyEntity> dataVocabulary;
        /**
         * dataCode and dataMessage sit inside data, separate from any fields inherited from
         * BaseModel, so this answer has a second code at this level.
         */
        int dataCode;
        String dataMessage;
        String androidgroupkey;
        String tagDes;
        String prompt;
        public List<VocabularyListModel.DataEntity.VocabularyEntity> getDataVocabulary() {
            return dataVocabulary;
        }
        public int getDataCode() {
            return dataCode;
        }
        public String getDataMessage() {
            return dataMessage;
        }
        public String getAndroidgroupkey() {
            return androidgroupkey;
        }
        public String getTagDes() {
            return tagDes;
        }
        public String getPrompt() {
            return prompt;
        }
        /**
         * Adds the list-only fields to the shared book fields from VocabularyInfoModel. The four
         * setters in this class are the only ways it lets a caller alter the fields declared here.
         */
        public static class VocabularyEntity extends VocabularyInfoModel implements Serializable {
            public void setWordSize(int wordSize) {
                this.wordSize = wordSize;
            }
            public void setSellPrice(String sellPrice) {
                this.sellPrice = sellPrice;
            }
            /**
             * These four are ints here but Strings in VocabularyFileModel, so code that handles
             * both kinds of book must convert between them.
             */
            int targetId;
            int ordinal;
            int defaultSound;
            int authorId;
            /**
             * freeState is an int code with both a getter and a setter; this code gives its values
             * no meaning.
             */
            int freeState;
            /**
             * needDownload can be changed with setNeedDownload independently of the inherited int
             * isDownload, so the two can disagree.
             */
            boolean needDownload;
            int templateType;
            String tianmao;
            int wordSize;
            /**
             * All the price fields (startPrice, sellPrice, collagePrice, productPrice,
             * originalPrice) are Strings. Any arithmetic on them needs parsing that copes with
             * text that is not a number.
             */
            String startPrice;
            /**
             * Each LabelEntity carries only a labelName, and the list stays null when nothing was
             * filled in.
             */
            List<LabelEntity> specialLabelData;
            String orderState;
            String sellPrice;
            String selectionPic;
            String heading;
            String resume;
            boolean collage;
            String collagePrice;
            String productPrice;
            /**
             * activityStatus, activityID and productId read 0 when not filled in, which cannot be
             * told apart from an explicit 0.
             */
            int activityStatus;
            String originalPrice;
            int activityID;
            int productId;
            public int getTargetId() {
                return targetId;
            }
            public int getOrdinal() {
                return ordinal;
            }
            public int getDefaultSound() {
                return defaultSound;
            }
            public int getAuthorId() {
                return authorId;
            }
            public void setFreeState(int freeState) {
                this.freeState = freeState;
            }
            public boolean isNeedDownload() {
                return needDownload;
            }
            public int getTemplateType() {
                return templateType;
            }
            public String getTianmao() {
                return tianmao;
            }
            public int getWordSize() {
                return wordSize;
            }
            public String getStartPrice() {
                return startPrice;
            }
            public List<LabelEntity> getSpecialLabelData() {
                return specialLabelData;
            }
            public int getFreeState() {
                return freeState;
            }
            public String getOrderState() {
                return orderState;
            }
            public String getSellPrice() {
                return sellPrice;
            }
            public String getSelectionPic() {
                return selectionPic;
            }
            public String getHeading() {
                return heading;
            }
            public String getResume() {
                return resume;
            }
            public boolean isCollage() {
                return collage;
            }
            public String getCollagePrice() {
                return collagePrice;
            }
            public String getProductPrice() {
                return productPrice;
            }
            public int getActivityStatus() {
                return activityStatus;
            }
            public String getOriginalPrice() {
                return originalPrice;
            }
            public int getActivityID() {
                return activityID;
            }
            public int getProductId() {
                return productId;
            }
            public void setNeedDownload(boolean needDownload) {
                this.needDownload = needDownload;
            }
            /**
             * Although FileEntity is nested here, VocabularyInfoModel.fileData also uses it, so it
             * describes the files of both kinds of book. fileCode is an int, fileCodeName and
             * fileAdress are Strings, and none of them has a setter.
             */
            public static class FileEntity implements Serializable {
                String fileCodeName;
                public String getFileCodeName() {
                    return fileCodeName;
                }
                int fileCode;
                String fileAdress;
                public int getFileCode() {
                    return fileCode;
                }
                public String getFileAdress() {
                    return fileAdress;
                }
            }
            public static class LabelEntity implements Serializable {
                String labelName;
                public String getLabelName() {
                    return labelName;
                }
            }
        }
    }
}
