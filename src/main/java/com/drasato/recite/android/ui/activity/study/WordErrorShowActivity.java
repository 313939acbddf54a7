/*
 * The word arrives as a parcelable inside the "word" bundle extra, and the screen closes at once
 * without one. autoPlayCount is the budget of plays: WordErrorPlayTask starts the playing, and
 * each autoPlayWord call spends one play. The call plays the cached voice file, or downloads it
 * first through SoundDownloadTask. The shared AudioPlayer singleton gets this screen's completion
 * and error listeners, and it is reset whenever the screen goes back, is destroyed, or a word is
 * picked in the detail view.
 */
package com.drasato.recite.android.ui.activity.study;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drasato.recite.R;
import com.drasato.recite.android.application.ApplicationRecite;
import com.drasato.recite.android.ui.fragment.study.WordDetailFragment;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.audio.AudioPlayer;
import com.drasato.recite.config.configs.DomainConfig;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.dbsync.NetworkTypeHelper;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.download2.SoundDownloadTask;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.skin.SkinResource;
import com.drasato.recite.skin.ThemeResource;

import java.io.File;

/**
 * Shown after a wrong or unknown answer in the error-prone quiz: the word, its phonetic and
 * definition, auto-played as often as the set says. "Switch" opens the full word detail, "next"
 * and the dimmed area return to the quiz with RESULT_OK.
 */
public class WordErrorShowActivity extends StudyBaseActivity implements View.OnClickListener {

    FrameLayout mFlWordInfo;
    View mViewDissmiss;
    LinearLayout mLLPopWordInfoHolder;
    TextView mTvPopWord;
    ImageView mIvPopWordVoice;
    TextView mTvPopWordPhonetic;
    TextView mTvPopWordParaphrase;
    TextView mTvPopWordSwitch;
    TextView mTvPopWordNext;

    /** Plays left; WordErrorPlayTask reads it from the set. */
    int autoPlayCount;

    private WordModel wordModel;
    /**
     * Ensures the detail fragment is added only once, however often "switch" is tapped.
     */
    private boolean detailShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSunView(ThemeResource.WordErrorShowActivity, this);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getBundleExtra("word");
        if (bundle != null) {
            wordModel = bundle.getParcelable("word");
        }
        // Returning here keeps every later line from touching a null word.
        if (wordModel == null) {
            finish();
            return;
        }
        mTvPopWord.setText(wordModel.getWord());
        // Type 0 shows the British symbol, any other value the US one. A missing symbol shows
        // empty text instead of "[null]".
        String phonetic = getPhoneticType() == 0 ? wordModel.getPhoneticSymbolEn() : wordModel.getPhoneticSymbolUs();
        mTvPopWordPhonetic.setText(phonetic == null ? "" : "[" + phonetic + "]");
        mTvPopWordParaphrase.setText(wordModel.getDefinition());
        mIvPopWordVoice.setOnClickListener(this);
        mTvPopWordSwitch.setOnClickListener(this);
        mTvPopWordNext.setOnClickListener(this);
        mViewDissmiss.setOnClickListener(this);
        // The player is app-wide, so these listeners replace those of any earlier screen. This is
        // why each exit path resets it.
        AudioPlayer.getInstance().setCompletionCallback(new WordVoicePlayCompleteListener(this));
        AudioPlayer.getInstance().setErrorCallback(new WordVoiceErrorListener(this));
        new WordErrorPlayTask(this).execute();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_pop_word_voice) {
            // A tap sets the budget to one, so the play below leaves it at zero and any remaining
            // automatic plays are dropped.
            autoPlayCount = 1;
            autoPlayWord();
        } else if (id == R.id.tv_pop_word_switch) {
            showDetail();
        } else if (id == R.id.tv_pop_word_next || id == R.id.view_dissmiss) {
            back();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        // Stops the voice before leaving, so it does not keep playing over the quiz.
        AudioPlayer.getInstance().reset();
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /** Shows the full word detail in place of the short definition. */
    private void showDetail() {
        if (detailShown) {
            return;
        }
        detailShown = true;
        mFlWordInfo.setVisibility(View.VISIBLE);
        // commitAllowingStateLoss keeps the add from throwing if the state is already saved. The
        // fragment fills fl_word_info, which was made visible just above.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_word_info, WordDetailFragment.newInstance(wordModel))
                .commitAllowingStateLoss();
    }

    /** Word cards picked a word in the detail: stop this word's voice. */
    public void onPickWord() {
        AudioPlayer.getInstance().reset();
    }

    /** Plays the word once more while plays are left: from disk, else downloaded first. */
    void autoPlayWord() {
        // The play is counted before the sound file is checked, so a word with no sound, or one
        // that fails to download, still uses up a play. For example, a count of 2 becomes 1 on
        // each call.
        if (autoPlayCount <= 0 || wordModel == null) {
            return;
        }
        autoPlayCount--;
        // The women's voice file is picked to match the phonetic type shown on screen.
        String soundFile = getPhoneticType() == 0 ? wordModel.getEnWomenSoundFile() : wordModel.getUsWomenSoundFile();
        if (soundFile == null || soundFile.length() == 0) {
            return;
        }
        // The cache path depends on the file name, the VOICE type, the vocabulary id and the word
        // id, so the download is saved where the next check looks.
        String filePath = FileUtils2.getWordFilePath(soundFile, ResourceType.VOICE, wordModel.getVocabularyId(), wordModel.getId());
        File file = new File(filePath);
        if (file.exists()) {
            playSoundFile(file);
        } else if (NetworkTypeHelper.isConnected(this)) {
            String url = DomainConfig.getInstance().getSoundBaseUrl() + soundFile;
            // When enabled, the current time in milliseconds is added as a query value, so each
            // request URL is different.
            if (ApplicationRecite.getInstance().isResUrlAddTimeEnabled()) {
                url = url + "?t=" + System.currentTimeMillis();
            }
            // The task saves the URL's data to filePath. WordSoundDownloadListener then hands the
            // result back to this screen.
            new SoundDownloadTask(mIvPopWordVoice, new WordSoundDownloadListener(this)).execute(url, filePath);
        } else {
            // With no file and no connection, the toast is all that happens, and the play is still
            // counted.
            UiHelper.showLayoutToastById(R.string.notify_network_not_connected);
        }
    }

    void playSoundFile(File file) {
        // The icon switches to the theme's playing image, and it animates only when that image is
        // an AnimationDrawable.
        mIvPopWordVoice.setImageResource(ThemeResolver.resolveResId(SkinResource.error_play));
        Drawable drawable = mIvPopWordVoice.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
        // The file is prepared before start, so playback begins from this word's sound.
        AudioPlayer.getInstance().prepareFile(file);
        AudioPlayer.getInstance().start();
    }

    @Override
    protected void onDestroy() {
        // The player is reset before the base teardown, so no sound outlives the screen.
        AudioPlayer.getInstance().reset();
        super.onDestroy();
    }
}
