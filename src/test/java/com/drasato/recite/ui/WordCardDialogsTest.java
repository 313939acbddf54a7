package com.drasato.recite.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.more.MeTab;
import com.drasato.recite.android.ui.activity.study.WordCardListActivity;
import com.drasato.recite.study.StudyDay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The word card's input dialogs from DialogFactory: 写笔记 (createAddNoteDialog, WORD_NOTE_UPLOAD) and 纠错
 * (createFeedbackDialog with its problem types, WORD_FEEDBACK, then createFeedbackSuccessDialog), opened from the card
 * that the plan page's start button opens. Native graphics: texts measure as on a phone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WordCardDialogsTest {
    private ReciteServer server;
    private WordCardListActivity cards; // today's cards from the app's start, apple's first

    @Before
    public void setUp() throws Exception {
        server = StudyDay.start(7111);
        cards = StudyDay.cardsFromStart(server, 7111);
        TestApp.await("apple's card", () -> cards.findViewById(R.id.write_note_tv) != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * 写笔记 (its input a line wide): a blank note is refused, a note is kept (WORD_NOTE_UPLOAD), 取消 sends nothing. The cards again show it:
     * its popup's 编辑 opens createEditNoteDialog (as wide) with the note (WORD_NOTE_EDIT); 删除 asks, then deletes it.
     */
    @Test
    public void noteIsKeptEditedAndDeleted() throws Exception {
        Dialog note = open(R.id.write_note_tv);
        EditText text = (EditText) note.findViewById(R.id.dialog_edit);
        MeTab.tap(text);
        DialogsTest.assertLineWide(text);
        text.setText("   ");
        MeTab.tap(note.findViewById(R.id.commit));
        assertEquals("不能为空", TestApp.toast());
        assertTrue(note.isShowing());
        text.setText(" 红色的 apple ");
        MeTab.tap(note.findViewById(R.id.commit));
        assertFalse(note.isShowing());
        TestApp.await("the note on the server", () -> !server.words.notesOf(7111, 900101).isEmpty());
        Dialog again = open(R.id.write_note_tv);
        ((EditText) again.findViewById(R.id.dialog_edit)).setText("另一条");
        MeTab.tap(again.findViewById(R.id.cancel));
        assertFalse(again.isShowing());

        cards = StudyDay.openCards();
        final View noteRow = TestApp.awaitText(cards, "红色的 apple");
        assertEquals(1, server.words.notesOf(7111, 900101).size());
        Dialog edit = notePopup(R.id.tv_edit_notes);
        text = (EditText) edit.findViewById(R.id.dialog_edit);
        assertEquals("红色的 apple", text.getText().toString());
        MeTab.tap(text);
        DialogsTest.assertLineWide(text);
        text.setText("青色的 apple");
        MeTab.tap(edit.findViewById(R.id.commit));
        assertFalse(edit.isShowing());
        TestApp.awaitText(cards, "青色的 apple");
        assertEquals("青色的 apple", server.words.notesOf(7111, 900101).get(0));

        Dialog confirm = notePopup(R.id.tv_delete_notes);
        assertTrue(TestApp.shows(confirm.getWindow().getDecorView(), "确认删除该笔记吗？"));
        com.drasato.recite.more.MeTab.tap(confirm.findViewById(R.id.submit_textview));
        TestApp.await("the note deleted", () -> server.words.notesOf(7111, 900101).isEmpty());
        TestApp.await("the card without it", () -> !noteRow.isShown());
    }

    @Test
    public void feedbackNeedsATypeThenIsSent() throws Exception {
        final Dialog feedback = open(R.id.feed_back_tv);
        GridView types = (GridView) feedback.findViewById(R.id.grid_view);
        ShadowLooper.idleMainLooper(); // the dialog's window lays itself out
        assertEquals(5, types.getChildCount());
        // Each type stands whole, its word on one line and readable on the dialog's frame; so do the input and 提交.
        int frame = ((android.graphics.drawable.ColorDrawable) ((android.view.ViewGroup) feedback.findViewById(android.R.id.content)).getChildAt(0).getBackground()).getColor();
        for (int i = 0; i < 5; i++) {
            CheckBox type = (CheckBox) types.getChildAt(i).findViewById(R.id.wordcard_feedback_type);
            MeTab.assertWhole(type);
            assertEquals(type.getText() + " on one line", 1, type.getLineCount());
            MeTab.assertReadable(type, frame);
        }
        MeTab.assertWhole((EditText) feedback.findViewById(R.id.feedback_desc_edit));
        MeTab.assertWhole((TextView) feedback.findViewById(R.id.submit_btn));
        TextView notice = (TextView) feedback.findViewById(R.id.notice_text);
        assertEquals(View.INVISIBLE, notice.getVisibility());
        // No type checked: the notice shows and nothing is sent.
        MeTab.tap(feedback.findViewById(R.id.submit_btn));
        assertEquals(View.VISIBLE, notice.getVisibility());
        MeTab.assertWhole(notice);
        assertTrue(feedback.isShowing());

        CheckBox pronunciation = (CheckBox) types.getChildAt(2).findViewById(R.id.wordcard_feedback_type);
        assertEquals("发音有误", pronunciation.getText().toString());
        MeTab.tap(pronunciation);
        assertTrue(pronunciation.isChecked());
        MeTab.tap(feedback.findViewById(R.id.feedback_desc_edit));
        ((EditText) feedback.findViewById(R.id.feedback_desc_edit)).setText("读音不对");
        MeTab.tap(feedback.findViewById(R.id.submit_btn));
        TestApp.await("the feedback dialog to close", () -> !feedback.isShowing());
        List<Map<String, Object>> reports = server.words.reportsOf(7111);
        assertEquals(1, reports.size());
        assertEquals(900101, ((Number) reports.get(0).get("wordId")).intValue());
        assertEquals("3", reports.get(0).get("options"));
        assertEquals("读音不对", reports.get(0).get("description"));
        // The thanks dialog shows, then closes by itself.
        final Dialog thanks = ShadowDialog.getLatestDialog();
        assertTrue(thanks.isShowing() && TestApp.shows(thanks.getWindow().getDecorView(), "反馈成功"));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(thanks.isShowing());
    }

    /** Taps the shown note's button, then this entry of the popup beside it; returns the dialog the entry opens. */
    private Dialog notePopup(int entry) throws Exception {
        final Dialog before = ShadowDialog.getLatestDialog();
        MeTab.tap(cards.findViewById(R.id.imgview_my_note_item));
        View popup = null;
        for (View window : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            if (window.isShown() && window.findViewById(entry) != null) {
                popup = window;
            }
        }
        assertTrue("the note's popup", popup != null);
        MeTab.tap(popup.findViewById(entry));
        TestApp.await("the dialog", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the card's button (the card takes one tap a second) and returns the dialog it opens. */
    private Dialog open(int button) throws Exception {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        final Dialog before = ShadowDialog.getLatestDialog();
        MeTab.tap(cards.findViewById(button));
        TestApp.await("the dialog", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }
}
