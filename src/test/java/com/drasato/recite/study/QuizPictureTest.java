package com.drasato.recite.study;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.study.TestImgShowActivity;
import com.drasato.recite.android.ui.activity.study.WordCardListActivity;
import com.drasato.recite.data.DataUpdateTest;
import com.drasato.recite.more.MeTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import server.DataUpdateApi;
import server.ReciteServer;

import static org.junit.Assert.assertTrue;

/**
 * A word's picture: a content update brings a picture for each word of the book; the plan page's start downloads the
 * day's word files with the pictures; the card shows the picture, and in the quiz the hint (提示) opens
 * TestImgShowActivity showing the asked word's picture.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizPictureTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        StringBuilder pictures = new StringBuilder();
        for (String word : StudyDay.MEANINGS.keySet()) {
            pictures.append(pictures.length() == 0 ? "" : ",").append("{\"id\":").append(StudyDay.wordId(word) - 900100)
                    .append(",\"wordId\":").append(StudyDay.wordId(word)).append(",\"filename\":\"").append(word).append(".png\"}");
        }
        DataUpdateTest.holdUpdates("{\"updates\":[{\"version\":2,\"vocabularyId\":9001,\"pictures\":[" + pictures + "]}]}");
        server = StudyDay.start(7114);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(DataUpdateApi.UPDATES_PROPERTY);
    }

    @Test
    public void hintOpensTheWordsPicture() throws Exception {
        DataUpdateTest.runUpdate(9001);
        // The plan page's start button: the day's word files (sounds and pictures) download, then the cards open.
        MainActivity main = MeTab.open(server, 7114);
        MeTab.tap(main.findViewById(R.id.tab_recite));
        TestApp.await("the plan page's start button", () -> main.findViewById(R.id.txtview_go_learn) != null && main.findViewById(R.id.txtview_go_learn).isShown());
        MeTab.tap(main.findViewById(R.id.txtview_go_learn));
        WordCardListActivity cards = TestApp.next(main, WordCardListActivity.class);
        // The card shows its word's picture too.
        TestApp.await("the card's picture", () -> cards.findViewById(R.id.imgview_prompt) != null && cards.findViewById(R.id.imgview_prompt).isShown());
        String word = StudyDay.startQuiz(cards);
        TestApp.await("the hint", () -> cards.findViewById(R.id.hint_word).isShown());
        MeTab.tap(cards.findViewById(R.id.hint_word));
        TestImgShowActivity picture = TestApp.next(cards, TestImgShowActivity.class);
        String path = picture.getIntent().getStringExtra("pic_path");
        assertTrue(path, path.endsWith(File.separator + word + ".png") && new File(path).length() > 0);
        ImageView shown = (ImageView) picture.findViewById(R.id.imgview_show);
        assertTrue(shown.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) shown.getDrawable()).getBitmap() != null);
    }
}
