/*
 * Checks that the quiz's question-type boxes load the saved choice, save a changed choice when the
 * screen is left, and show that choice on the next visit. The test builds the screen directly
 * against a server on 7302, toggles boxes, and reads the stored choice back through DeckService's
 * SetModel.
 */
package com.drasato.recite.study;

import android.app.Activity;
import android.widget.CheckBox;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.more.MeTab;
import com.drasato.recite.android.ui.activity.study.QuestionSetActivity;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.models.vmodel.SetModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The quiz's question types (QuestionSetActivity, started by name: ActivityNavigator.openQuestionSet has no caller):
 * the boxes show the saved choice (a new user: English to Chinese only); leaving saves the changed boxes as the
 * user's own choice, which the quiz's question draw reads, and the next visit shows them.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionSetTest {
    private ReciteServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void chosenTypesAreKept() throws Exception {
        // Started inside the test, and tearDown stops it.
        server = StudyDay.start(7302);
        final QuestionSetActivity set = Robolectric.buildActivity(QuestionSetActivity.class).setup().get();
        // Polled rather than read once, so a box that is filled after setup still counts.
        TestApp.await("the saved types", () -> box(set, R.id.check_en_to_cn).isChecked());
        assertFalse(box(set, R.id.check_cn_to_en).isChecked());
        // The flag is false because a new user has no choice of their own yet.
        assertFalse(DeckService.getInstance().getSetModel().isSetQuestion());

        // Each tap toggles a box: English to Chinese goes off, while Chinese to English and sound
        // to Chinese go on.
        MeTab.tap(box(set, R.id.check_en_to_cn));
        MeTab.tap(box(set, R.id.check_cn_to_en));
        MeTab.tap(box(set, R.id.check_voice_to_cn));
        // Pressing back is what saves the choice; once the flag flips, the screen has set
        // RESULT_OK and is finishing.
        set.onBackPressed();
        TestApp.await("the types saved", () -> DeckService.getInstance().getSetModel().isSetQuestion());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(set).getResultCode());
        assertTrue(set.isFinishing());
        SetModel saved = DeckService.getInstance().getSetModel();
        assertFalse(saved.isHasEnToChQuestion());
        assertTrue(saved.isHasCnToEnQuestion() && saved.isHasVoiceToCnQuestion());
        // The two input types were never tapped, so they stay off.
        assertFalse(saved.isHasCnToInputQuestion() || saved.isHasVoiceToInputQuestion());

        // A new instance can only show the kept types if it reads them from the saved choice.
        final QuestionSetActivity again = Robolectric.buildActivity(QuestionSetActivity.class).setup().get();
        TestApp.await("the kept types", () -> box(again, R.id.check_cn_to_en).isChecked());
        assertFalse(box(again, R.id.check_en_to_cn).isChecked());
        assertTrue(box(again, R.id.check_voice_to_cn).isChecked());
    }

    private static CheckBox box(Activity a, int id) {
        return (CheckBox) a.findViewById(id);
    }
}
