/*
 * Serializable holder for a list of UserApiDataModel entries under users, null until set through
 * setUsers.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

public class UserApisModel implements Serializable {
    List<UserApiDataModel> users;

    public List<UserApiDataModel> getUsers() {
        return users;
    }

    public void setUsers(List<UserApiDataModel> users) {
        this.users = users;
    }
}
