/*
 * Wraps any Serializable payload with a type string and an int version, all set by the
 * constructor; no setters are declared, only getters.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;

public class TempleModel implements Serializable {
    Serializable serializable;
    String type;
    int version;

    public TempleModel(Serializable serializable, String type, int version) {
        this.serializable = serializable;
        this.type = type;
        this.version = version;
    }

    public Serializable getSerializable() {
        return serializable;
    }

    public String getType() {
        return type;
    }

    public int getVersion() {
        return version;
    }
}
