/*
 * Creates one shared instance on first use and hands study-plan requests to TeamManager, so the
 * UserStudyPlanModel reply reaches the given callback.
 */
package com.drasato.recite.manager.app;

import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.manager.TeamManager;

/**
 * The user's study plans on the server.
 */
public class UserStudyPlanRepository {

    private static UserStudyPlanRepository instance;

    public static UserStudyPlanRepository getInstance() {
        if (instance == null) {
            instance = new UserStudyPlanRepository();
        }
        return instance;
    }

    /** The result is a UserStudyPlanModel. */
    public void fetch(RequestCallback listener) {
        TeamManager.getInstance().getStudyPlan(listener);
    }

    /**
     * Identical to fetch: it sends a new request and registers nothing lasting.
     */
    public void addListener(RequestCallback listener) {
        fetch(listener);
    }
}
