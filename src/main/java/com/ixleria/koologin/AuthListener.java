package com.ixleria.koologin;

import java.io.Serializable;

public interface AuthListener extends Serializable {
    /**
     * Authorization callback
     *
     * @param token the token from the login result
     */
    void onTokenReceived(String token);
}
