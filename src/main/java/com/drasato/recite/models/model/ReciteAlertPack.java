/*
 * Wraps an hours string, a minutes string and an open status string in a data object that callers
 * fill through setters.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class ReciteAlertPack implements Serializable {
    /**
     * data starts as a new empty instance, so getData on a new pack returns a non-null object
     * whose setters can be called at once.
     */
    ReciteAlertPackData data = new ReciteAlertPackData();
    public ReciteAlertPackData getData() {
        return data;
    }
    public static class ReciteAlertPackData implements Serializable {
        String hours;
        String minutes;
        /**
         * openStatus has a setter but no getter here.
         */
        String openStatus;
        public String getHours() {
            return hours;
        }
        public String getMinutes() {
            return minutes;
        }
        public void setHours(String hours) {
            this.hours = hours;
        }
        public void setMinutes(String minutes) {
            this.minutes = minutes;
        }
        public void setOpenStatus(String openStatus) {
            this.openStatus = openStatus;
        }
    }
}
