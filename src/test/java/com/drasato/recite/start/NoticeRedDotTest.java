package com.drasato.recite.start;

import android.view.View;
import android.view.ViewGroup;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.more.NotificationActivity;
import com.drasato.recite.android.ui.fragment.main.MainFragmentFactory;
import com.drasato.recite.dao2.NotificationDao;
import com.drasato.recite.database.DbSchema;
import com.drasato.recite.more.MeTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import app.core.base.data.db.manager.DbManager;
import app.core.base.data.db.statement.SqlStatement;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;

/** The main screen's notice red dot (CHECK_RED_POINT): lit by a notice the server published since the last read; notices older than 30 days are dropped. */
@RunWith(RobolectricTestRunner.class)
public class NoticeRedDotTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        MainFragmentFactory.clearCache();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newNoticeLightsTheRedDotAndTheMeTabShowsIt() throws Exception {
        TestApp.login(server, 7401);
        server.home.publish("新的词书已经上线", 1, false);
        final long published = System.currentTimeMillis();
        // A phone-bind reminder kept from 40 days ago has expired: opening the notices' table drops
        // it (NotificationDao.deleteExpired, 30 days) and it is not counted.
        new NotificationDao();
        DbManager.getInstance().getOrCreateDb(new String[0], new String[0], DbSchema.getUserDbName(), 1).execute(new SqlStatement(
                "insert into notify (type,readed,time,bookid) values (?,?,?,?)", "102", "0", String.valueOf(System.currentTimeMillis() - 40L * 86400000L), "0"));
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = screen.get();
        MeTab.firstLook(main);
        MeTab.tap(main.findViewById(R.id.tab_me));
        MeTab.firstLook(main); // the 我 page's own first-run guide layer
        // The dot on the Me tab, and the dot of the Me page's notice row, which the check sets only
        // once it has merged the server's notice with the ones the app keeps (the book-download
        // reminder it adds for a user without a book counts as a second unread one).
        TestApp.await("the notice dots", new Callable<Boolean>() {
            public Boolean call() {
                View dot = main.findViewById(R.id.notice_red_point);
                return main.findViewById(R.id.notifyRedPoint).getVisibility() == View.VISIBLE
                        && dot != null && dot.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(2, main.getUnreadNoticeCount());

        // Opening the notices clears both dots.
        MeTab.tap(main.findViewById(R.id.ll_new_notice));
        assertEquals(View.GONE, main.findViewById(R.id.notifyRedPoint).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.notice_red_point).getVisibility());

        // The notices page keeps the time it showed them (to the second); back on the main screen
        // its check on resume finds nothing new and the dot stays off.
        TestApp.await("a second past the notice", new Callable<Boolean>() {
            public Boolean call() {
                return System.currentTimeMillis() / 1000 > published / 1000;
            }
        });
        final NotificationActivity notices = TestApp.next(main, NotificationActivity.class);
        TestApp.await("the notice listed", new Callable<Boolean>() {
            public Boolean call() {
                return ((ViewGroup) notices.findViewById(R.id.container)).getChildCount() > 0;
            }
        });
        screen.pause().resume();
        TestApp.await("the check on resume", new Callable<Boolean>() {
            public Boolean call() {
                return main.getUnreadNoticeCount() != 2;
            }
        });
        assertEquals(0, main.getUnreadNoticeCount());
        assertEquals(View.GONE, main.findViewById(R.id.notifyRedPoint).getVisibility());
    }
}
