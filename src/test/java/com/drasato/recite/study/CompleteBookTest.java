package com.drasato.recite.study;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.share.OtherShareActivity;
import com.drasato.recite.android.ui.activity.study.ActivityCompleteBook;
import com.drasato.recite.more.MeTab;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The book-finished screen (ActivityCompleteBook, started by name: nothing in the build opens it): its button draws
 * the screen into a picture and opens the share sheet with it; coming back from the share sheet closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CompleteBookTest {
    private ReciteServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void buttonSharesTheScreenAsAPicture() throws Exception {
        server = StudyDay.start(7304);
        ActivityController<ActivityCompleteBook> controller = Robolectric.buildActivity(ActivityCompleteBook.class).setup();
        ActivityCompleteBook done = controller.get();
        MeTab.tap(done.findViewById(R.id.mainButton).findViewById(R.id.container));

        Intent share = shadowOf(done).getNextStartedActivityForResult().intent;
        assertEquals(OtherShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(2, share.getIntExtra("type", 0));
        File picture = new File(share.getStringExtra("imagePath"));
        assertTrue(picture.getName().equals("share.png") && picture.length() > 0);
        assertNotNull(BitmapFactory.decodeFile(picture.getPath()));
        assertFalse(done.isFinishing());

        // Back from the share sheet, shared or not: the screen closes.
        shadowOf(done).receiveResult(share, Activity.RESULT_CANCELED, null);
        assertTrue(done.isFinishing());
    }
}
