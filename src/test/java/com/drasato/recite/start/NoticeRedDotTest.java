package com.drasato.recite.start;

import android.view.View;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.fragment.main.MainFragmentFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;

/** The main screen's notice red dot (CHECK_RED_POINT): lit by a notice the server published since the last read. */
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
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.click(main, R.id.tab_me);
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
        TestApp.click(main, R.id.ll_new_notice);
        assertEquals(View.GONE, main.findViewById(R.id.notifyRedPoint).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.notice_red_point).getVisibility());
    }
}
