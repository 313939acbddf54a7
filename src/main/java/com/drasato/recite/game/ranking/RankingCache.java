/*
 * Keeps one ranking list per book as a text file on external storage, keyed by the book id given
 * at construction. writeCache replaces the file's contents with the given string, creating the
 * directories and file as needed. readCache returns the contents joined into one string, or null
 * when there is no file or reading fails. Both methods build the same path, so a read returns what
 * the last write for the same book id stored.
 */
package com.drasato.recite.game.ranking;

import com.drasato.recite.game.util.GameLog;
import com.drasato.recite.game.util.StorageUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 充当一个榜单缓存
 */
public class RankingCache {

    private final String cacheDirPath = "/leci/games/cache/ranking/";

    private int bookId;

    public RankingCache(int bookId) {
        this.bookId = bookId;
    }

    public void writeCache(String cacheStr) {

        String path = this.getFilePath();

        File file = new File(path);
        BufferedWriter bufferedWriter = null;
        FileWriter fileWriter = null;
        try {
            File fileParent = file.getParentFile();
            if (!fileParent.exists()) {
                fileParent.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            // FileWriter opens without append, so any earlier cache for this book is overwritten
            // rather than extended.
            fileWriter = new FileWriter(file);
            bufferedWriter = new BufferedWriter(fileWriter);

            bufferedWriter.write(cacheStr);
            GameLog.log("写入文件的路径：" + file.getPath());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bufferedWriter != null) {
                    bufferedWriter.close();
                }
                if (fileWriter != null) {
                    fileWriter.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public String readCache() {

        String cacheStr = null;

        String path = this.getFilePath();

        File file = new File(path);

        if (file.exists()) {
            FileReader fileReader = null;
            BufferedReader bufferedReader = null;
            try {
                fileReader = new FileReader(file);
                bufferedReader = new BufferedReader(fileReader);
                BufferedReader reader = new BufferedReader(fileReader);
                StringBuffer sb = new StringBuffer();
                String s = "";
                // Lines are appended without separators, so any line breaks in the stored text are
                // dropped from the returned string.
                while ((s = reader.readLine()) != null) {
                    sb.append(s);
                }
                cacheStr = sb.toString();
            } catch (Exception e2) {
                e2.printStackTrace();
            } finally {
                try {
                    if (fileReader != null) {
                        fileReader.close();
                    }
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // A missing file is only logged and null is returned, so callers must treat null as no
            // cached ranking.
            GameLog.logError("获取指定词库的缓存数据时，没有找到相应的文件 filePath:" + path);
        }
        return cacheStr;
    }

    private String getFileName() {
        return this.bookId + ".json";
    }

    private String getFilePath() {
        // For bookId 12 this gives the external storage root followed by
        // /leci/games/cache/ranking/12.json.
        return StorageUtils.getExternalStoragePath() + this.cacheDirPath + this.getFileName();
    }
}
