/*
 * Serializable record of one user database: its name, the last login time kept as a string, and
 * whether it is the current one. The constructor sets all three fields at once.
 */
package com.drasato.recite.models.dto;

import java.io.Serializable;

public class UserDb implements Serializable {

        String dbName;
        String lastLoginTime;
        /**
         * The boolean accessors are isCurrent and setCurrent, the JavaBeans pattern, so bean-based
         * tools see a property named current rather than isCurrent.
         */
        boolean isCurrent;

        public UserDb(String dbName, String lastLoginTime, boolean isCurrent) {
            this.dbName = dbName;
            this.lastLoginTime = lastLoginTime;
            this.isCurrent = isCurrent;
        }

        public String getDbName() {
            return dbName;
        }

        public void setDbName(String dbName) {
            this.dbName = dbName;
        }

        public String getLastLoginTime() {
            return lastLoginTime;
        }

        public void setLastLoginTime(String lastLoginTime) {
            this.lastLoginTime = lastLoginTime;
        }

        public boolean isCurrent() {
            return isCurrent;
        }

        public void setCurrent(boolean current) {
            isCurrent = current;
        }
}
