package com.drasato.recite.study;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.study.PickWordDetailActivity;
import com.drasato.recite.android.ui.activity.study.WordCardListActivity;
import com.drasato.recite.manager.WordStudyFacade;
import com.drasato.recite.more.MeTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Pick a word: on a word card, a tap on a word of the card's text (PickWordView) looks it up in the
 * local dictionary, shows it in the word popup (WordPopupWindow), whose star collects and uncollects it and
 * whose detail row opens PickWordDetailActivity with that word. The popup shows its own 查看详情 only, and its
 * window is as high as its content (texts measured as on a phone).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickWordDetailTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = StudyDay.start(7111);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pickedWordIsCollectedAndOpensItsDetail() throws Exception {
        StudyDay.saveMethod("water and apple");
        WordCardListActivity cards = StudyDay.openCards();
        // A finger on the first word of the method's text: "water".
        StudyDay.pick(StudyDay.awaitPickView(cards, "water and apple"));
        TestApp.await("the word popup with its detail row", new Callable<Boolean>() {
            public Boolean call() {
                return StudyDay.popup("water") != null && StudyDay.popup("water").findViewById(R.id.text_des).isShown();
            }
        });
        // Its own 查看详情 only (no second, dead one of WordPopup), the star and 查看详情 whole in the window.
        View popup = StudyDay.popup("water");
        // Its content drawn on a frame of its own (opaque), not over the card's text under it.
        android.graphics.drawable.Drawable frame = popup.findViewById(R.id.layer_content).getBackground();
        assertTrue("the popup's content draws no frame", frame != null && frame.getOpacity() == android.graphics.PixelFormat.OPAQUE);
        MeTab.layOut(popup.findViewById(R.id.text_des));
        assertEquals("查看详情 shown", 1, count(popup, "查看详情"));
        MeTab.assertWhole(popup.findViewById(R.id.imgview_collect_flag), popup.findViewById(R.id.imgview_collect_flag).getBackground().getIntrinsicHeight());
        MeTab.assertWhole((TextView) popup.findViewById(R.id.text_des));
        // The arrow under the content, whole at the window's lower edge, over the picked word.
        ImageView arrow = (ImageView) popup.findViewById(R.id.imgview_cursor);
        assertEquals(arrow.getDrawable().getIntrinsicHeight(), arrow.getHeight());
        assertEquals(popup.findViewById(R.id.layer_content).getHeight() + arrow.getHeight(), popup.getHeight());
        // The popup's star collects the word; a second tap takes it out again.
        assertFalse(WordStudyFacade.getInstance().isWordCollected(900102));
        MeTab.tap(StudyDay.popup("water").findViewById(R.id.imgview_collect_flag));
        assertTrue(WordStudyFacade.getInstance().isWordCollected(900102));
        // The first collect's tip (收藏提示 over 知道了, framed): 知道了 closes it.
        com.drasato.recite.ui.DialogsTest.assertFramed(ShadowDialog.getLatestDialog(), R.id.tv_title, R.id.tv_right_button);
        MeTab.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "知道了");
        MeTab.tap(StudyDay.popup("water").findViewById(R.id.imgview_collect_flag));
        assertFalse(WordStudyFacade.getInstance().isWordCollected(900102));
        MeTab.tap(StudyDay.popup("water").findViewById(R.id.text_des));
        PickWordDetailActivity detail = TestApp.next(cards, PickWordDetailActivity.class);
        TestApp.awaitText(detail, "water");
        TestApp.awaitText(detail, "水");
    }

    /** A long press on a word of the card's text picks it too: its popup shows while the finger is still down, and stays once it lifts. */
    @Test
    public void longPressPicksTheWord() throws Exception {
        StudyDay.saveMethod("water and apple");
        WordCardListActivity cards = StudyDay.openCards();
        StudyDay.pick(StudyDay.awaitPickView(cards, "water and apple"), () -> StudyDay.popup("water") != null);
        assertTrue(StudyDay.popup("water") != null);
    }

    /** How many shown text views under root say this text. */
    private static int count(View root, String text) {
        int n = root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString()) ? 1 : 0;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            n += count(((ViewGroup) root).getChildAt(i), text);
        }
        return n;
    }
}
