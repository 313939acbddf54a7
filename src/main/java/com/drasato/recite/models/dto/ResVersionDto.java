/*
 * Serializable record of the current version number for one resource data type. getJson renders it
 * as a JSONObject with the keys dataType and currentVersion.
 */
package com.drasato.recite.models.dto;

import java.io.Serializable;

import org.json.JSONObject;

public class ResVersionDto implements Serializable {
    //数据类型 audio 音频，word 单词，big_img大图,soundchinese, 中词义mp3,now 20s,3s,17s,lesson mp3,flip图片
    String dataType = "";
    /**
     * An object that was never set still has usable values: an empty type and version 0.
     */
    int currentVersion = 0;

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public int getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(int currentVersion) {
        this.currentVersion = currentVersion;
    }

    public ResVersionDto() {
    }

    public JSONObject getJson() {
        JSONObject res = new JSONObject();
        try {
            res.put("dataType", dataType);
            res.put("currentVersion", currentVersion);
        } catch (Exception e) {
        }
        return res;
    }

}
