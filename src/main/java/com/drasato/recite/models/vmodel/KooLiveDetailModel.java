/*
 * Describes one live course in three nested levels: ObjEntity holds the icon URL, next start time,
 * playback end time, intro and a list of items; each ItemListEntity has a name, a bought flag and
 * a list of knowledge entries; each KnowledgeListEntity is one session with a name, start date,
 * start and end times, teacher names, a play status and an id. A caller walks
 * getObj().getItemList() and then each item's getKnowledgeList(), and any level stays null if
 * nothing assigned it.
 */
package com.drasato.recite.models.vmodel;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class KooLiveDetailModel implements Serializable {
    /** The course platform answers its code as text ("0": found); the detail screen compares it so. */
    String code;
    /**
     * Stays null until assigned, so check code before reaching into it.
     */
    KooLiveDetailModel.ObjEntity obj;
    public String getCode() {
        return code;
    }
    public KooLiveDetailModel.ObjEntity getObj() {
        return obj;
    }
    public static class ObjEntity implements Serializable {
        String mobileIconUrl;
        /**
         * These times are strings in whatever format they arrive in; nothing here parses or checks
         * them.
         */
        String nextStartTime;
        String playbackEndTime;
        List<KooLiveDetailModel.ObjEntity.ItemListEntity> itemList;
        String intro;
        public String getMobileIconUrl() {
            return mobileIconUrl;
        }
        public String getNextStartTime() {
            return nextStartTime;
        }
        public String getPlaybackEndTime() {
            return playbackEndTime;
        }
        public List<KooLiveDetailModel.ObjEntity.ItemListEntity> getItemList() {
            return itemList;
        }
        public String getIntro() {
            return intro;
        }
        public static class ItemListEntity implements Serializable {
            /**
             * bought is the only value in this file with a setter, so a caller can mark an item
             * bought in place without reloading the whole detail.
             */
            boolean bought;
            List<KooLiveDetailModel.ObjEntity.ItemListEntity.KnowledgeListEntity> knowledgeList;
            String name;
            public void setBought(boolean bought) {
                this.bought = bought;
            }
            public List<KooLiveDetailModel.ObjEntity.ItemListEntity.KnowledgeListEntity> getKnowledgeList() {
                return knowledgeList;
            }
            public boolean isBought() {
                return bought;
            }
            public String getName() {
                return name;
            }
            public static class KnowledgeListEntity implements Serializable {
                String name;
                String startDate;
                /**
                 * Date and time are split: a session's start is startDate plus startTime, which a
                 * caller joins itself to get one moment.
                 */
                String startTime;
                String endTime;
                String teacherNameStr;
                /**
                 * playStatus and id are ints, so a value never set reads as 0, indistinguishable
                 * from a sent 0.
                 */
                int playStatus;
                int id;
                public String getName() {
                    return name;
                }
                public String getStartDate() {
                    return startDate;
                }
                public String getStartTime() {
                    return startTime;
                }
                public String getEndTime() {
                    return endTime;
                }
                public String getTeacherNameStr() {
                    return teacherNameStr;
                }
                public int getPlayStatus() {
                    return playStatus;
                }
                public int getId() {
                    return id;
                }
            }
        }
    }
}
