/*
 * Serializable pair of strings, a data type label and a resource URL, each read and written
 * through its own getter and setter.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;

public class UpdateUrlModel implements Serializable {
    String dataType;
    String resourceUrl;

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }
}
