/*
 * Keeps the client-side state for word pronunciation practice: per-user recording records in
 * WordSpeakRecordDao, file paths under the word-speak directory, and a score bonus table and an
 * on/off switch, both read from SystemCache. Records are saved with an upload flag of 0, listed by
 * getWordSpeakModels and flagged by updateWordIds once uploaded. calcFinalScore adds a band bonus
 * from the lazily loaded table. saveAddScore reloads that table at once, while saveWordSpeakSwitch
 * only takes effect on the next refreshWordSpeakEnabled.
 */
package com.drasato.recite.speech;

import app.core.base.data.cache.SystemCache;
import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.util.Logger;

import com.drasato.recite.android.application.ApplicationRecite;
import com.drasato.recite.db.wordspeak.WordSpeakRecordDao;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.dbsync.JsonUtils;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.models.model.wordSpeak.ShengtongAddScore;
import com.drasato.recite.models.model.wordSpeak.WordSpeakModel;
import com.drasato.recite.service.UserSession;

import java.io.File;
import java.util.ArrayList;

/**
 * @app 单词发音评测模块客户端业务逻辑管理
 */
public class WordSpeakManager {
    private static volatile WordSpeakManager instance = null;
    public final String fileSuffix = ".wav";//音频文件后缀名
    /**
     * JSON for ShengtongAddScore, used when the cache holds no addScoreList value or when a table
     * that was still unset fails to parse.
     */
    private final String defaultAddScoreJson = "{\"enAddScore_69\":10,\"enAddScore_70_89\":5,\"enAddScore_90\":0,\"usAddScore_69\":10,\"usAddScore_70_89\":5,\"usAddScore_90\":0}";
    private WordSpeakRecordDao dao = null;
    private ShengtongAddScore addScore;
    /**
     * Starts true and changes only when refreshWordSpeakEnabled reads a cached 0 or 1.
     */
    private boolean wordSpeakEnabled = true;

    private WordSpeakManager() {
        init();
    }

    private void init() {
    }

    /**
     * 保存录音记录
     *
     * @param wordId 单词ID
     */
    public void saveRecord(int wordId, String word, int stScore, int adjustScore, String filePath) {
        // A non-positive word ID, an empty word or an empty path is logged and nothing is stored;
        // the two scores are not checked.
        if (wordId <= 0
                || StringUtils.isEmpty(word)
                || StringUtils.isEmpty(filePath)) {
            Logger.error("保存跟读数据记录时，传递参数非法 wordId: " + wordId + " ,word: " + word + " ,stFilePath: " + filePath);
            return;
        }
        int userId = UserSession.getInstance().getUserId();
        long testDate = DateUtils.getCurrentTime();
        // New records start as not uploaded, so getWordSpeakModels returns them until
        // updateWordIds flags them.
        int isUploaded = 0;
        getDao().saveRecord(userId, wordId, word, stScore, adjustScore, testDate, filePath, isUploaded);
    }

    /**
     * Returns the stored adjusted score of the session user's record for this word, or -1 when no
     * record exists.
     */
    public float getAdjustScore(int wordId) {
        int userId = UserSession.getInstance().getUserId();
        WordSpeakModel wsm = getDao().getRecord(wordId, userId);
        if (null != wsm) {
            return wsm.getAdjustScore();
        }
        return -1;
    }

    /**
     * 根据单词ID获取录音文件
     */
    public File getRecordFile(int wordId) {
        int userId = UserSession.getInstance().getUserId();
        // Path is <word-speak dir>/<userId>/<wordId> with no extension, the same string
        // getRecordPath builds; the File is only a path and need not exist.
        String fPath = FileUtils2.getWordSpeakDir() + File.separator + userId + File.separator + wordId;
        File file = new File(fPath);
        return file;
    }

    /**
     * 根据单词ID获取录音文件绝对路径
     */
    public String getRecordPath(int wordId) {
        int userId = UserSession.getInstance().getUserId();
        String fPath = FileUtils2.getWordSpeakDir() + File.separator + userId + File.separator + wordId;
        return fPath;
    }

    /**
     * 根据单词ID获取临时补充录音文件绝对路径
     */
    public String getTempPath(int wordId) {
        int userId = UserSession.getInstance().getUserId();
        // Same folder and name as getRecordPath with ".temp" appended, e.g. wordId 42 gives
        // <word-speak dir>/<userId>/42.temp.
        String fPath = FileUtils2.getWordSpeakDir() + File.separator + userId + File.separator + wordId + ".temp";
        return fPath;
    }

    /**
     * 获取录音文件存放的文件夹
     */
    public String getUserDir() {
        int userId = UserSession.getInstance().getUserId();
        return FileUtils2.getWordSpeakDir()
                + File.separator
                + userId;
    }

    /**
     * 计算单词跟读最终加分分数
     *
     * @param stScore   : 声通打分
     * @param phoneticType : 音标类型 0=英式，1=美式
     * @return 跟读最终得分（声通打分+加分）
     */
    public int calcFinalScore(int stScore, int phoneticType) {
        // Uses the default table if loadAddScore could not parse the cached one before any table
        // was loaded.
        ShengtongAddScore shengtongAddScore = getAddScore();
        int score;
        // Any phoneticType other than 0 uses the US table. With a 70-89 bonus of 5, stScore 75
        // gives 80; with a 90-and-up bonus of 5, stScore 98 gives 103, which the final line caps
        // to 100.
        if (phoneticType == 0) {
            // Bands are checked from the top down, so every score below 70, negatives included,
            // falls into the lowest band.
            if (stScore >= 90) {
                score = stScore + shengtongAddScore.getEnAddScore_90();
            } else if (stScore >= 70) {
                score = stScore + shengtongAddScore.getEnAddScore_70_89();
            } else {
                score = stScore + shengtongAddScore.getEnAddScore_69();
            }
        } else {
            if (stScore >= 90) {
                score = stScore + shengtongAddScore.getUsAddScore_90();
            } else if (stScore >= 70) {
                score = stScore + shengtongAddScore.getUsAddScore_70_89();
            } else {
                score = stScore + shengtongAddScore.getUsAddScore_69();
            }
        }
        return Math.min(score, 100);
    }

    public ArrayList<WordSpeakModel> getWordSpeakModels(int uId) {
        // Returns only records of user uId that are not yet flagged as uploaded; the caller
        // chooses the user instead of the session user being read.
        ArrayList<WordSpeakModel> wordSpeakModels = getDao().getNotUploadedRecords(uId);
        return wordSpeakModels;
    }

    public void updateWordIds(int uId, int[] wIds) {
        // Flags the given word IDs of user uId as uploaded so later getWordSpeakModels calls skip
        // them.
        getDao().markUploaded(uId, wIds);
    }

    private boolean loadWordSpeakEnabled() {
        String result = SystemCache.getInstance().getString(ApplicationRecite.getInstance().getApplicationContext(), "openWordSpeak");
        // An empty value, a non-number or any number other than 0 and 1 leaves wordSpeakEnabled
        // unchanged, and the current value is returned.
        if (!StringUtils.isEmpty(result)) {
            try {
                /**
                 * 1=打开 | 0=关闭
                 */
                int flag = Integer.parseInt(result);
                if (flag == 0) {
                    wordSpeakEnabled = false;
                } else if (flag == 1) {
                    wordSpeakEnabled = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return wordSpeakEnabled;
    }

    public void saveWordSpeakSwitch(String value) {
        // Only writes the cache; the in-memory flag changes on the next refreshWordSpeakEnabled.
        SystemCache.getInstance().putString(value, "openWordSpeak", ApplicationRecite.getInstance().getApplicationContext());
    }

    /**
     * Falls back to defaultAddScoreJson when the cache is empty. A parse failure leaves
     * addScore as it was, or sets it from defaultAddScoreJson if it was still unset.
     */
    public void loadAddScore() {
        String result = SystemCache.getInstance().getString(ApplicationRecite.getInstance().getApplicationContext(), "addScoreList");
        try {
            if (!StringUtils.isEmpty(result)) {
                addScore = JsonUtils.fromJson(result, ShengtongAddScore.class);
            } else {
                addScore = JsonUtils.fromJson(defaultAddScoreJson, ShengtongAddScore.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (null == addScore) {
                addScore = JsonUtils.fromJson(defaultAddScoreJson, ShengtongAddScore.class);
            }
        }
    }

    public void saveAddScore(String jsonList) {
        SystemCache.getInstance().putString(jsonList, "addScoreList", ApplicationRecite.getInstance().getApplicationContext());
        // Reloads at once so calcFinalScore uses the new table on its next call.
        loadAddScore();
    }

    private ShengtongAddScore getAddScore() {
        // Loads the table on first use; after that the same object is returned until saveAddScore
        // reloads it.
        if (null == addScore) {
            loadAddScore();
        }
        return addScore;
    }

    public boolean refreshWordSpeakEnabled() {
        // Rereads the cached switch, stores the result and returns it.
        wordSpeakEnabled = loadWordSpeakEnabled();
        return wordSpeakEnabled;
    }

    private WordSpeakRecordDao getDao() {
        if (null == dao) {
            dao = new WordSpeakRecordDao();
        }
        return dao;
    }

    /**
     * Double-checked creation: the volatile field and the second null check inside the lock make
     * racing first callers share one instance.
     */
    public static WordSpeakManager getInstance() {
        if (instance == null) {
            synchronized (WordSpeakManager.class) {
                if (instance == null) {
                    instance = new WordSpeakManager();
                }
            }
        }
        return instance;
    }


}
