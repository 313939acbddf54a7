/*
 * Describes one file to download by source table, source id, file type and file name, plus an
 * ordinal for several attachments of the same source. toJSON reduces it to a small object holding
 * only type and name. equals and hashCode both use the four string fields and ignore the ordinal,
 * so two models that differ only in orinal count as equal.
 */
package com.drasato.recite.models.model;

import com.drasato.recite.dbsync.StringUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.Serializable;

import org.json.JSONObject;

@NBSInstrumented
public class DownloadModel implements Serializable {

    /**
     * 同一sourceId的附件顺序，默认为0
     */
    int orinal;
    /**
     * 来源数据库
     */
    String sourceTable;
    /**
     * 来源id
     */
    String sourceId;
    /**
     * 下载类型
     */
    String fileType;

    public int getOrinal() {
        return orinal;
    }

    public void setOrinal(int orinal) {
        this.orinal = orinal;
    }

    /**
     * Sets the four string fields; orinal stays at its default of 0 until setOrinal is called.
     */
    public DownloadModel(String sourceTable, String sourceId, String fileType, String fileName) {
        this.sourceTable = sourceTable;
        this.sourceId = sourceId;
        this.fileType = fileType;
        this.fileName = fileName;
    }

    public String getSourceTable() {
        return sourceTable;
    }

    public void setSourceTable(String sourceTable) {
        this.sourceTable = sourceTable;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * 资源名称
     */
    String fileName;

    public DownloadModel() {
    }

    /**
     * Returns an empty string when StringUtils.isEmpty reports fileName empty. Otherwise it emits
     * only the type under key t and the name under key f; source table, source id and ordinal are
     * left out.
     */
    public String toJSON() {
        if (StringUtils.isEmpty(fileName)) {
            return "";
        }
        JSONObject js = new JSONObject();
        // A failing put is caught and ignored, and the method still returns whatever keys were
        // already added.
        try {
            js.put("t", fileType);
            js.put("f", fileName);
        } catch (Exception e) {
        }
        return NBSJSONObjectInstrumentation.toString(js);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DownloadModel)) {
            return false;
        }

        DownloadModel dm = (DownloadModel) o;
        // Matches only when fileName, fileType, sourceTable and sourceId are all equal, which
        // keeps it consistent with hashCode.
        return dm.getFileName().equals(fileName) && dm.getFileType().equals(fileType) &&
                dm.getSourceTable().equals(sourceTable) && dm.getSourceId().equals(sourceId);
    }

    @Override
    public int hashCode() {
        // Combines the same four fields as equals in the order name, type, table, id, multiplying
        // by 31 at each step and counting a null field as 0. For example, four null fields give 0.
        int h = fileName == null ? 0 : fileName.hashCode();
        h = 31 * h + (fileType == null ? 0 : fileType.hashCode());
        h = 31 * h + (sourceTable == null ? 0 : sourceTable.hashCode());
        h = 31 * h + (sourceId == null ? 0 : sourceId.hashCode());
        return h;
    }
}
