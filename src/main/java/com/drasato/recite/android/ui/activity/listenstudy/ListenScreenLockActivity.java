/*
 * Shows a player over the lock screen. onCreate lets the window appear above the keyguard, binds
 * the views, and links the slide-away bar to a FinishHandler. It also sets the volume bar to the
 * music stream, registers a receiver for the update, stop, play and 3G-notice broadcasts, and
 * binds ListenStudyService. The service field can be null, so showWord and every control method
 * check it before use. onDestroy clears the service's locked flag, then unregisters the receiver
 * and undoes both the service binding and the view binding.
 */
package com.drasato.recite.android.ui.activity.listenstudy;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.drasato.recite.R;
import com.drasato.recite.android.service.ListenStudyService;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;
import com.drasato.recite.android.ui.views.widget.UnderView;
import com.drasato.recite.models.model.SentenceModel;
import com.drasato.recite.models.model.WordModel;

import java.util.List;

/**
 * The listen-and-learn player over the lock screen (ScreenOnReceiver starts it while
 * ListenStudyService plays): the current word, its definition and a sentence, play/pause,
 * previous and next word, the volume; sliding the bar away unlocks.
 */
public class ListenScreenLockActivity extends BaseActivity {

    TextView wordView;
    TextView briefdefView;
    TextView sentenceView;
    TextView translationView;
    CheckBox playBtn;
    SeekBar volumeView;
    UnderView underView;
    View moveView;

    ListenStudyService service;

    private Unbinder unbinder;
    private LockScreenServiceConnection connection;
    private ListenActionReceiver actionReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SHOW_WHEN_LOCKED draws this window above the lock screen, and FLAG_DISMISS_KEYGUARD
        // dismisses a non-secure keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        setContentView(R.layout.activity_listen_screen_lock);
        unbinder = ButterKnife.bind(this);

        underView.setMoveView(moveView);
        underView.setHandler(new FinishHandler(this));

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The bar's range equals the music stream's volume steps, so progress maps one-to-one onto
        // the volume index, e.g. a stream maximum of 15 gives a 0–15 bar.
        volumeView.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeView.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        volumeView.setOnSeekBarChangeListener(new VolumeSeekBarListener(this, audioManager));

        actionReceiver = new ListenActionReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.drasato.listen.update");
        filter.addAction("com.drasato.listen.stop");
        filter.addAction("com.drasato.listen.play");
        filter.addAction("com.drasato.listen.3gnotice");
        // The receiver stays registered until onDestroy unregisters it.
        registerReceiver(actionReceiver, filter);

        connection = new LockScreenServiceConnection(this);
        // BIND_AUTO_CREATE creates the service if it is not already running.
        bindService(new Intent(this, ListenStudyService.class), connection, Context.BIND_AUTO_CREATE);
    }

    void showWord(WordModel wordModel) {
        // A null word leaves the previous word on screen.
        if (wordModel == null) {
            return;
        }
        wordView.setText(wordModel.getWord());
        briefdefView.setText(wordModel.getDefinition());
        List<SentenceModel> sentences = wordModel.getSentenceModels();
        // Only the first sentence is shown; with none, both lines are cleared so the previous
        // word's sentence does not remain.
        if (sentences != null && !sentences.isEmpty()) {
            sentenceView.setText(sentences.get(0).getDecryptContent());
            translationView.setText(sentences.get(0).getDecryptTranslation());
        } else {
            sentenceView.setText("");
            translationView.setText("");
        }
        if (service != null) {
            // The play button is synced with the service's real state each time a word is shown.
            playBtn.setChecked(service.isPlaying());
        }
    }

    /** Playing needs the mobile network: ask before going on over 3G/4G. */
    void show3gNotice() {
        ConfirmDialog dialog = ConfirmDialog.createDialog(this, true);
        dialog.setTitleText("您即将播放未下载的音频，会消耗部分流量，是否继续");
        dialog.setCancelListener(new DismissDialogClickListener(this, dialog));
        dialog.setSubmitListener(new DismissStopClickListener(this, dialog));
        dialog.show();
    }

    public void playOrPause() {
        if (service == null) {
            return;
        }
        // Play and pause go through the service's lock-screen variants.
        if (service.isPlaying()) {
            service.lockPause();
        } else {
            service.lockPlay();
        }
    }

    public void previousWord() {
        if (service != null) {
            service.playPrevious();
        }
    }

    public void nextWord() {
        if (service != null) {
            service.playNext();
        }
    }

    @Override
    protected void onDestroy() {
        // The locked flag is cleared while the service reference is still held, before
        // unbindService below.
        if (service != null) {
            service.setLocked(false);
        }
        unregisterReceiver(actionReceiver);
        unbindService(connection);
        unbinder.unbind();
        super.onDestroy();
    }
}
