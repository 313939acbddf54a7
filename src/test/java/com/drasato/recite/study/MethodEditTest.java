/*
 * Drives the user's own memory method on a word card through an edit and then a deletion, and
 * checks two places after each step: the method list the server stores and the card's text. Each
 * test gets a server from StudyDay on 7112 and stops it afterwards. The test saves a method, opens
 * the card list, and reaches the popup's edit or delete entry through methodPopup, which returns
 * the dialog that entry opens. Every check after a tap polls, because the server call and the
 * card's refresh finish later.
 */
package com.drasato.recite.study;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.more.MeTab;
import com.drasato.recite.android.ui.activity.study.WordCardListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The user's own memory method on a word card (LOCALMETHOD_EDIT): the button beside it opens a popup; 编辑 changes
 * its text on the server and on the card, 删除 asks, then deletes it from both.
 */
@RunWith(RobolectricTestRunner.class)
public class MethodEditTest {
    private ReciteServer server;
    private WordCardListActivity cards;

    @Before
    public void setUp() throws Exception {
        server = StudyDay.start(7112);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void ownMethodIsEditedThenDeleted() throws Exception {
        StudyDay.saveMethod("apple 像个红球");
        cards = StudyDay.openCards();
        // The card adds 【来自 我】 to the saved text, and the popup is opened only once that shows.
        StudyDay.awaitPickView(cards, "apple 像个红球【来自 我】");
        Dialog edit = methodPopup(R.id.tv_edit_notes);
        EditText text = (EditText) edit.findViewById(R.id.dialog_edit);
        // The edit dialog opens filled with the stored text, without the suffix.
        assertEquals("apple 像个红球", text.getText().toString());
        text.setText("apple 红红的");
        MeTab.tap(edit.findViewById(R.id.commit));
        // The server's list for 7112 and 900101 must hold exactly the new text, so an edit that
        // added a second method instead of replacing the first fails here.
        TestApp.await("the method changed on the server", () -> Collections.singletonList("apple 红红的").equals(server.words.methodsOf(7112, 900101)));
        StudyDay.awaitPickView(cards, "apple 红红的【来自 我】");

        Dialog confirm = methodPopup(R.id.tv_delete_notes);
        assertTrue(TestApp.shows(confirm.getWindow().getDecorView(), "确认删除该记忆法吗？"));
        MeTab.tap(confirm.findViewById(R.id.submit_textview));
        TestApp.await("the method deleted", () -> server.words.methodsOf(7112, 900101).isEmpty());
        // Searched without the suffix, so any view on the card still holding the old text keeps
        // the wait going.
        TestApp.await("the card without it", () -> TestApp.findText(cards.getWindow().getDecorView(), "apple 红红的") == null);
    }

    /** Taps the method's button, then this entry of the popup beside it; returns the dialog the entry opens. */
    private Dialog methodPopup(int entry) throws Exception {
        // Kept so the wait below can tell the entry's dialog from one that was latest before, such
        // as the edit dialog on the second call.
        final Dialog before = ShadowDialog.getLatestDialog();
        MeTab.tap(cards.findViewById(R.id.imgview_memory));
        View popup = null;
        // Every shown window that holds the entry's id is a match, and if several match, the last
        // one listed wins.
        for (View window : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            if (window.isShown() && window.findViewById(entry) != null) {
                popup = window;
            }
        }
        assertTrue("the method's popup", popup != null);
        MeTab.tap(popup.findViewById(entry));
        TestApp.await("the dialog", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }
}
