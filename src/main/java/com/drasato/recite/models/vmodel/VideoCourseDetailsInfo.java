/*
 * Describes one video course's details inside a BaseModel reply: data holds a courseDetail with
 * title, description and image addresses, and a course list whose entries each carry a title and a
 * description. Nothing in this file fills the fields, so each stays null until set from outside,
 * and callers check data, course and courseDetail before reading further down.
 */
package com.drasato.recite.models.vmodel;

import com.drasato.recite.models.model.BaseModel;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class VideoCourseDetailsInfo extends BaseModel implements Serializable {
    DataEntity data;
    public DataEntity getData() {
        return data;
    }
    public static class DataEntity implements Serializable {
        List<VideoCourseDetailsInfo.DataEntity.CourseEntity> course;
        VideoCourseDetailsInfo.DataEntity.CourseDetailEntity courseDetail;
        public List<VideoCourseDetailsInfo.DataEntity.CourseEntity> getCourse() {
            return course;
        }
        public VideoCourseDetailsInfo.DataEntity.CourseDetailEntity getCourseDetail() {
            return courseDetail;
        }
        public static class CourseDetailEntity implements Serializable {
            String title;
            String desc;
            /**
             * imgs holds image addresses as plain strings and may be null.
             */
            List<String> imgs;
            public String getTitle() {
                return title;
            }
            public String getDesc() {
                return desc;
            }
            public List<String> getImgs() {
                return imgs;
            }
        }
        /**
         * A course entry has title and desc only; the images belong to CourseDetailEntity alone.
         */
        public static class CourseEntity implements Serializable {
            String title;
            String desc;
            public String getTitle() {
                return title;
            }
            public String getDesc() {
                return desc;
            }
        }
    }
}
