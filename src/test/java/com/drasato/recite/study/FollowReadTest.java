package com.drasato.recite.study;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.TestApp;
import com.drasato.recite.more.MeTab;
import com.drasato.recite.android.ui.activity.study.FollowReadActivity;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.service.WordManager2;
import com.drasato.recite.speech.WordSpeakManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Follow-read (FollowReadActivity, started by name with the "word" its opener puts: the card's follow-read button
 * shows only with a panel switch nothing turns on): the word, its phonetic and the kept score; the microphone
 * records with a count-down, a second tap sends the take to the scoring engine (a cloud service: its stand-in
 * refuses, so the take is kept unscored); the dimmed top closes the screen. The kept scores' upload: FollowReadUploadTest.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowReadTest {
    private ReciteServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void wordIsRecordedAndSentForScoring() throws Exception {
        server = StudyDay.start(7306);
        TestApp.network(ConnectivityManager.TYPE_WIFI);
        WordSpeakManager.getInstance().saveRecord(900101, "apple", 78, 86, WordSpeakManager.getInstance().getRecordPath(900101));
        WordModel apple = WordManager2.getInstance().getWord(900101, 9001);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FollowReadActivity.class).putExtra("word", apple);
        final FollowReadActivity read = Robolectric.buildActivity(FollowReadActivity.class, open).setup().get();
        assertEquals("apple", text(read, R.id.tv_word));
        assertEquals("[ˈæpəl]", text(read, R.id.tv_phonetic));
        assertEquals("86", text(read, R.id.las_progress_txt));

        // The speaker: the word's sound is fetched from the app's sound host onto the phone and played.
        final File sound = new File(FileUtils2.getWordFilePath(apple.getSoundFile(DeckService.getInstance().getSetModel().getPhoneticType()),
                ResourceType.VOICE, apple.getVocabularyId(), apple.getId()));
        assertFalse(sound.exists());
        MeTab.tap(read.findViewById(R.id.follow_read_sound_layout));
        TestApp.await("the word's sound on the phone", () -> sound.length() > 0);
        // It plays under the speaker's playing frames.
        final ImageView speaker = (ImageView) read.findViewById(R.id.sbv_word_play).findViewById(R.id.studyimgView);
        TestApp.await("the speaker's playing frames", () -> speaker.getDrawable() instanceof AnimationDrawable
                && ((AnimationDrawable) speaker.getDrawable()).isRunning());

        // The microphone: a recording with its count-down; the next tap ends it and asks the engine for a score.
        pause();
        MeTab.tap(read.findViewById(R.id.stop_layout));
        assertTrue(text(read, R.id.follow_read_hint_txt).matches("录音剩余\\d+秒，点击结束"));
        pause();
        MeTab.tap(read.findViewById(R.id.stop_layout));
        assertEquals("正在评分", text(read, R.id.follow_read_hint_txt));
        // The scoring engine is a cloud service: its stand-in refuses to start, so no score comes and the kept one stays.
        assertEquals("86", text(read, R.id.las_progress_txt));

        MeTab.tap(read.findViewById(R.id.view_top));
        assertTrue(read.isFinishing());
    }

    @Test
    public void unplayableTakeLeavesReplayIdle() throws Exception {
        server = StudyDay.start(7306);
        WordSpeakManager.getInstance().saveRecord(900101, "apple", 78, 86, WordSpeakManager.getInstance().getRecordPath(900101));
        // The kept take was cut off while it was written: three bytes that no player opens (the player stand-in,
        // which plays any file, is told so).
        File take = WordSpeakManager.getInstance().getRecordFile(900101);
        take.getParentFile().mkdirs();
        java.nio.file.Files.write(take.toPath(), new byte[] {1, 2, 3});
        org.robolectric.shadows.ShadowMediaPlayer.addException(org.robolectric.shadows.util.DataSource.toDataSource(take.getAbsolutePath()),
                new java.io.IOException("not a sound"));
        WordModel apple = WordManager2.getInstance().getWord(900101, 9001);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FollowReadActivity.class).putExtra("word", apple);
        final FollowReadActivity read = Robolectric.buildActivity(FollowReadActivity.class, open).setup().get();

        // 重播: the take doesn't play, so the button goes back to its still icon rather than playing on.
        MeTab.tap(read.findViewById(R.id.follow_read_record_layout));
        pause();
        assertFalse(((TextView) read.findViewById(R.id.las_progress_txt)).getCompoundDrawables()[0]
                instanceof android.graphics.drawable.AnimationDrawable);
    }

    /** The panel takes a tap only half a second after the last one. */
    private static void pause() throws Exception {
        final long from = System.currentTimeMillis();
        TestApp.await("half a second", () -> System.currentTimeMillis() - from > 600);
    }

    private static String text(FollowReadActivity a, int id) {
        return String.valueOf(((TextView) a.findViewById(id)).getText());
    }
}
