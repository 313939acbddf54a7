// Stand-in for the Koo live-classroom SDK's SessionManager (the users in the room); not served.
// Written from its callers in com/renlania and com/widget. User type 1 is the teacher.
package com.renlania.core;

import com.renlania.model.LocalUserInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SessionManager implements Iterable<LocalUserInfo> {
    private static SessionManager instance;
    private final List<LocalUserInfo> users = new ArrayList<LocalUserInfo>();
    private LocalUserInfo currentUser;

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public synchronized Iterator<LocalUserInfo> iterator() {
        return new ArrayList<LocalUserInfo>(users).iterator();
    }

    public synchronized void add(LocalUserInfo user) {
        removeUser(user.getUserId());
        users.add(user);
    }

    public synchronized void removeUser(String userId) {
        for (Iterator<LocalUserInfo> it = users.iterator(); it.hasNext(); ) {
            String id = it.next().getUserId();
            if (id != null && id.equals(userId)) {
                it.remove();
            }
        }
    }

    public synchronized void setCurrentUser(LocalUserInfo user) {
        currentUser = user;
    }

    public synchronized LocalUserInfo getCurrentUser() {
        return currentUser;
    }

    public synchronized LocalUserInfo getLocalUser() {
        return currentUser;
    }

    public synchronized LocalUserInfo getTeacher() {
        for (LocalUserInfo u : users) {
            if (u.getUserType() == 1) {
                return u;
            }
        }
        return null;
    }

    public LocalUserInfo getPresenter() {
        return getTeacher();
    }

    public LocalUserInfo getPraiseUser() {
        return getTeacher();
    }

    public boolean isTeacherOnline() {
        return getTeacher() != null;
    }

    public synchronized void clear() {
        users.clear();
    }

    public synchronized void reset() {
        users.clear();
        currentUser = null;
    }

    public synchronized void release() {
        reset();
        instance = null;
    }
}
