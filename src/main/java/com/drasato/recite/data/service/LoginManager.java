package com.drasato.recite.data.service;

import com.drasato.recite.manager.AppDataFacade;

import java.util.ArrayList;
import java.util.List;

/**
 * Whether a user is signed in (a ticket is held: AppDataFacade.isLoggedIn), and the screens
 * waiting for a sign-in, told by notifyLoggedIn when a sign-in is stored.
 */
public class LoginManager {

    /** A screen's interest in a later sign-in. */
    public interface Callback {
        void onLoggedIn();
    }

    private static LoginManager instance;

    private final List<Callback> callbacks = new ArrayList<Callback>();

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public boolean isLoggedIn() {
        return AppDataFacade.getInstance().isLoggedIn();
    }

    public void addCallback(Callback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /** A sign-in has been stored (StartupHandler's message 0, which every login sends): each waiting screen is told once. */
    public void notifyLoggedIn() {
        List<Callback> waiting = new ArrayList<Callback>(callbacks);
        callbacks.clear();
        for (Callback callback : waiting) {
            callback.onLoggedIn();
        }
    }
}
