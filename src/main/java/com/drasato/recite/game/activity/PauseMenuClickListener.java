/*
 * Dispatches the pause menu buttons by view id: one resumes the game, one toggles sound, one
 * restarts the game and one quits. A restart opens a new GameMainActivity and finishes the current
 * one. The sound toggle updates the activity flag, the button background in the dialog builder,
 * the shared SoundPlayer and the saved GameConfig setting, in that order. Ids not listed are
 * ignored.
 */
package com.drasato.recite.game.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.drasato.recite.R;
import com.drasato.recite.game.core.GameConfig;
import com.drasato.recite.game.core.SoundPlayer;
import com.drasato.recite.game.component.GamePauseDialog;

/**
 * 游戏暂停，菜单的点击事件
 */
class PauseMenuClickListener implements GamePauseDialog.ButtonClickListener {


    final GameMainActivity activity;
    final GamePauseDialog.Builder builder;

    PauseMenuClickListener(GameMainActivity gameMainActivity, GamePauseDialog.Builder builder) {

        activity = gameMainActivity;
        this.builder = builder;
    }

    @Override
    public void onButtonClick(View v, Dialog dialog) {
        int vId = v.getId();

        switch (vId) {
            case R.id.game_menu_name_restart:// 继续
                activity.resumeGame();
                break;
            case R.id.game_menu_name_music:// 音乐
                // The flag is flipped first, and the button image and the saved setting are both
                // taken from the new value: turning sound on shows game_sound_open.
                activity.soundEnabled = !activity.soundEnabled;

                int soundBtnBg = R.drawable.game_sound_close;
                if (activity.soundEnabled) {
                    soundBtnBg = R.drawable.game_sound_open;
                }
                builder.setSoundButtonBackground(soundBtnBg);

                // 更新音效播放器的开关
                SoundPlayer.getInstance().setEnabled(activity.soundEnabled);

                // 更新音效的配置
                GameConfig config = GameConfig.getInstance();
                config.setSoundEnabled(activity, Boolean.valueOf(activity.soundEnabled));
                break;
            case R.id.game_menu_name_immediately:// 重新开始
                // The new activity is started before finish, so the game screen is replaced rather
                // than left empty; the intent carries no extras.
                activity. startActivity(new Intent(activity,GameMainActivity.class));
                activity. finish();
                break;
            case R.id.game_menu_name_end:// 退出
                activity. finish();
                break;
        }
    }
}
