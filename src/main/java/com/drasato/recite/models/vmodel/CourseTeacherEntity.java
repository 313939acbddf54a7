package com.drasato.recite.models.vmodel;

import com.drasato.recite.models.model.BaseModel;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class CourseTeacherEntity extends BaseModel implements Serializable {
    DataBean data;
    public DataBean getData() {
        return data;
    }
    public static class DataBean implements Serializable {
        int countFlag;
        String hintMsg;
        List<DataUpdateModel.DataBean.ReplaceBean> replace;
        List<DataUpdateModel.DataBean.UpdateBean> update;
        List<DataUpdateModel.DataBean.DeleteBean> delete;
        DataUpdateModel.DataBean.ResourceUpdateBean resourceUpdate;
        String name;
        String avatarMiddle;
        String description;
        public int getCountFlag() {
            return countFlag;
        }
        public String getHintMsg() {
            return hintMsg;
        }
        public List<DataUpdateModel.DataBean.ReplaceBean> getReplace() {
            return replace;
        }
        public List<DataUpdateModel.DataBean.UpdateBean> getUpdate() {
            return update;
        }
        public List<DataUpdateModel.DataBean.DeleteBean> getDelete() {
            return delete;
        }
        public DataUpdateModel.DataBean.ResourceUpdateBean getResourceUpdate() {
            return resourceUpdate;
        }
        public String getName() {
            return name;
        }
        public String getAvatarMiddle() {
            return avatarMiddle;
        }
        public String getDescription() {
            return description;
        }
    }
}
