/*
 * Holds one display switch for a deck. Most fields are only written through setters, while type
 * and show are the only values read back.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class DeckDisplaySwitchModel implements Serializable {
    int deckId;
    String switchName;
    int display;
    int type;
    int version;
    /**
     * show has no setter and is separate from the int display, so setDisplay does not change what
     * isShow returns.
     */
    boolean show;
    public void setDeckId(int deckId) {
        this.deckId = deckId;
    }
    public void setSwitchName(String switchName) {
        this.switchName = switchName;
    }
    public void setDisplay(int display) {
        this.display = display;
    }
    public void setType(int type) {
        this.type = type;
    }
    public void setVersion(int version) {
        this.version = version;
    }
    public int getType() {
        return type;
    }
    public boolean isShow() {
        return show;
    }
}
