/*
 * Callback receiving a UserDeckModel once it has been loaded.
 */
package com.drasato.recite.login2;

import com.drasato.recite.models.vmodel.UserDeckModel;

public interface UserDeckListener {
    void onDeckLoaded(UserDeckModel userdeck);
}
