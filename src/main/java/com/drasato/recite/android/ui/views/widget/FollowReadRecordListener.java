/*
 * Receives recorder callbacks for a FollowReadView and writes back into that view's fields.
 * Recording start resets the throttle timestamp, and loud enough audio frames drive the voice wave
 * at most about every 210 ms. The final JSON result is parsed into an STScore. Low or unreadable
 * scores show a retry toast and the record result view. A usable score moves the temporary
 * recording to the saved path, stores the record and shows the score, with a one-time playback
 * hint.
 */
package com.drasato.recite.android.ui.views.widget;

import android.util.Log;

import com.tt.listener.OnRecordListener;
import com.drasato.recite.models.model.STScore;
import com.drasato.recite.speech.WordSpeakManager;
import com.drasato.recite.dbsync.JsonUtils;
import com.drasato.recite.dbsync.ListUtils;

import app.core.base.data.cache.SystemCache;

import java.io.File;
import java.util.List;

class FollowReadRecordListener implements OnRecordListener {

    final FollowReadView readView;

    FollowReadRecordListener(FollowReadView readView) {
        this.readView = readView;
    }

    public void onRecordStart() {
        // -1 marks that no wave update has happened yet, so the first loud frame of a recording is
        // drawn without waiting.
        readView.lastPlayTime = -1;
    }

    public void onRecording(int vad_status, int sound_intensity) {
        // Frames with intensity under 10 neither draw nor touch the timestamp.
        if (sound_intensity < 10)
            return;
        if (readView.lastPlayTime > 0) {
            // Frames within 210 ms of the last drawn one are dropped; the timestamp moves only
            // when a frame is drawn.
            if (System.currentTimeMillis() - readView.lastPlayTime <= 210) {
                Log.e("ShengTongManger", " +++++++++++++ gapTime <= 350 --- ");
                return;
            } else {
                readView.lastPlayTime = System.currentTimeMillis();
            }
        } else {
            readView.lastPlayTime = System.currentTimeMillis();
        }
        // Intensity is doubled, and 90 or more is capped at 80: 44 gives 88, while 45 gives 90 and
        // is drawn as 80.
        int mICurVolumeDB2 = sound_intensity * 2;
        if (mICurVolumeDB2 >= 90)
            mICurVolumeDB2 = 80;
        readView.voiceRectView.setWave1(mICurVolumeDB2);
        Log.e("ShengTongManger", " onRecording ++++++++++ reset  ---------  ");
    }

    public void onRecordEnd(String result) {
        // Any failure in parsing, file handling or saving is printed and swallowed, so this
        // callback does not throw back to the recorder.
        try {
            // A result that arrives while the view still reports recording is ignored.
            if (readView.recording) {
                return;
            }

            Log.e("ShengTongManger", " onRecordEnd ++++++++++ result = " + result);
            STScore mSTScore = JsonUtils.fromJson(result, STScore.class);
            if (mSTScore == null || mSTScore.getResult() == null) {
                readView.showRecordResult();
                ToastUtils.showBottomToast(readView.hostContext, "没有听清楚呢，请重新发音");
                return;
            }
            int stScore = mSTScore.getResult().getOverall();
            Log.e("ShengTongManger", " onRecordEnd ++++++++++ stScore = " + stScore);
            // Scores of 10 or less count as a failed attempt. Only the first warning code picks
            // the message: 1003 and 1004 mean noise, and every other code gets the generic retry
            // text.
            if (stScore <= 10) {
                List<STScore.Result.Warning> warningList = mSTScore.getResult().getWarning();
                if (ListUtils.isEmpty(warningList)) {
                    ToastUtils.showBottomToast(readView.hostContext, "没有听清楚呢，请重新发音");
                } else {
                    String msg;
                    int num = warningList.get(0).getCode();
                    switch (num) {
                        case 1001:
                        case 1002:
                        case 1005:
                            msg = "没有听清楚呢，请重新发音";
                            break;
                        case 1003:
                        case 1004:
                            msg = "环境嘈杂，请重新发音";
                            break;
                        default:
                            msg = "没有听清楚呢，请重新发音";
                            break;
                    }
                    ToastUtils.showBottomToast(readView.hostContext, msg);
                }
                readView.showRecordResult();
                return;
            }
            int wordId = readView.wordModel.getId();
            String word = readView.wordModel.getWord();
            /**
             * 将temp文件改名为保存文件
             */
            String tempFilePath = WordSpeakManager.getInstance().getTempPath(wordId);
            File tempFile = new File(tempFilePath);
            String saveFilePath = WordSpeakManager.getInstance().getRecordPath(wordId);
            File saveFile = new File(saveFilePath);
            // The old saved file is deleted first so the temporary recording can take its name.
            if (tempFile.exists()) {
                if (saveFile.exists()) {
                    saveFile.delete();
                }
                tempFile.renameTo(saveFile);
            }
            String audioUrl = mSTScore.getAudioUrl();
            // 计算显示分数
            int showScore = WordSpeakManager.getInstance().calcFinalScore(stScore, readView.getPhoneticType());
            WordSpeakManager.getInstance().saveRecord(wordId, word, stScore, showScore, audioUrl);
            readView.showScore(showScore);
            // The playback hint appears once: the flag is written as "true" before the popup
            // opens, so later results skip it.
            if (!SystemCache.getInstance().getString2(readView.hostContext, "play_back_alert").equals
                    ("true")) {
                SystemCache.getInstance().putString("true", "play_back_alert");
                readView.showPlayBackPopup(readView.recordLayout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
