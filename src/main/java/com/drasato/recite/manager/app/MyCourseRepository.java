/*
 * A singleton that asks the server, through NetRequestDispatcher at CHECK_RED_POINT, whether the
 * courses have news since a given read time. The reply is parsed as NoticeMyCourseModel and handed
 * to the listener.
 */
package com.drasato.recite.manager.app;

import com.drasato.recite.android.application.ApplicationRecite;
import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.manager.AppDataFacade;
import com.drasato.recite.model.ApiEndpoint;
import com.drasato.recite.models.vmodel.NoticeMyCourseModel;
import com.drasato.recite.net.NetRequestDispatcher;
import com.drasato.recite.service.UserSession;

import java.util.HashMap;

import app.core.base.data.cache.SystemCache;

/**
 * Whether the user's courses have news since the courses page was last read.
 */
public class MyCourseRepository {

    private static MyCourseRepository instance;

    public static MyCourseRepository getInstance() {
        if (instance == null) {
            instance = new MyCourseRepository();
        }
        return instance;
    }

    /** The result is a NoticeMyCourseModel. */
    public void fetch(RequestCallback listener) {
        try {
            // The last read time is stored per user, under courseLastReadTime joined with the
            // session uid by an underscore, so accounts on one device each keep their own.
            String courseLastReadTime = SystemCache.getInstance().getString2(ApplicationRecite.getInstance().getApplicationContext(), "courseLastReadTime" + "_" + UserSession.getInstance().getUid2());
            // When the time was never stored or is stored as "0", it falls back to
            // getDayOffsetTime(-7), so only the last week counts.
            if (StringUtils.isEmpty(courseLastReadTime) || courseLastReadTime.equals("0")) {
                courseLastReadTime = DateUtils.getDayOffsetTime(-7) + "";
            }
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("uid", String.valueOf(AppDataFacade.getInstance().getCurrentBookId()));
            params.put("courseLastReadTime", courseLastReadTime);
            NetRequestDispatcher.dispatchRequest(ApiEndpoint.CHECK_RED_POINT, params, listener, NoticeMyCourseModel.class);
        } catch (Exception e) {
            // Any failure while building the request is only printed, and the listener is not
            // called.
            e.printStackTrace();
        }
    }
}
