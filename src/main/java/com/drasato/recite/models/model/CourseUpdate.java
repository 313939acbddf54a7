/*
 * Models a course update response: a code, a message kept in the massage field, and a data object
 * whose list describes video courses. The two nested types are inner classes rather than static
 * ones, so each instance is tied to an enclosing CourseUpdate and can only be created through one.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

public class CourseUpdate implements Serializable {
    private int code;
    /**
     * Read and written through getMassage and setMassage.
     */
    private String massage;
    private CourseUpdateData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMassage() {
        return massage;
    }

    public void setMassage(String massage) {
        this.massage = massage;
    }

    public CourseUpdateData getData() {
        return data;
    }

    public void setData(CourseUpdateData data) {
        this.data = data;
    }

    /**
     * Holds only the list of VideoCourse entries, which stays null until setVideoCourses is
     * called.
     */
    public class CourseUpdateData implements Serializable {
        private List<VideoCourse> videoCourses;

        public List<VideoCourse> getVideoCourses() {
            return videoCourses;
        }

        public void setVideoCourses(List<VideoCourse> videoCourses) {
            this.videoCourses = videoCourses;
        }
    }

    /**
     * Describes one video course with its id, name, video count, creation and expiry times kept as
     * strings, and an expiry flag.
     */
    public class VideoCourse implements Serializable {
        private int videoCourseId;//当前课程id
        private String videoCourseName;//当前课程名称
        private int videoTotals;//当前课程视频数量
        private String createTime;//课程创建时间
        private String disabledTime;//课程过期时间
        /**
         * Read with isDisabled() and written with setDisabled(); it is stored on its own and not
         * derived from disabledTime.
         */
        private boolean isDisabled;//是否过期

        public int getVideoCourseId() {
            return videoCourseId;
        }

        public void setVideoCourseId(int videoCourseId) {
            this.videoCourseId = videoCourseId;
        }

        public int getVideoTotals() {
            return videoTotals;
        }

        public void setVideoTotals(int videoTotals) {
            this.videoTotals = videoTotals;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getDisabledTime() {
            return disabledTime;
        }

        public void setDisabledTime(String disabledTime) {
            this.disabledTime = disabledTime;
        }

        public boolean isDisabled() {
            return isDisabled;
        }

        public void setDisabled(boolean disabled) {
            isDisabled = disabled;
        }

        public String getVideoCourseName() {
            return videoCourseName;
        }

        public void setVideoCourseName(String videoCourseName) {
            this.videoCourseName = videoCourseName;
        }
    }

}
