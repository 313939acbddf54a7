/*
 * Keeps a per-user record of offline video downloads in three SQL tables: albums, the videos in
 * each album, and download-thread progress rows for each video. Callers pass in WordVideoModel or
 * VideoThreadInfo objects. The insert methods first look up an existing row by album id, album
 * type and video id, and write only when none is found, so repeated calls do not add duplicates.
 * Every query, update and delete also filters on the uid read from UserSession at call time, so
 * rows written under one signed-in user are invisible under another. A video's download state
 * lives in the text column finished, which holds "not_complete" on insert and "complete" once a
 * caller marks it, and the album counts are derived from that column on each read.
 */
package com.drasato.recite.dao.content;

import android.content.ContentValues;
import android.text.TextUtils;
import android.util.Log;

import app.core.base.data.db.statement.SqlStatement;
import com.drasato.recite.models.model.VideoThreadInfo;
import com.drasato.recite.models.vmodel.AlbumModel;
import com.drasato.recite.models.vmodel.WordVideoModel;
import com.drasato.recite.service.UserSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Every method works through the database handle inherited from BaseDao, and none of them opens or
 * closes it.
 */
public class DownloadVideoDao extends BaseDao {

    /**
     * Creating the tables here means any new instance can be queried at once; the IF NOT EXISTS
     * clauses make repeat construction a no-op on the schema.
     */
    public DownloadVideoDao() {
        createTables();
    }

    /**
     * An existing table is left exactly as it is, so a column added to one of these statements
     * later will not appear in a table that was already created on the device.
     */
    public void createTables() {
        // Holds one row per download thread of a video; insertThread fills start with 0 and end
        // with the file length, and finished starts at 0.
        database.execute(new SqlStatement("CREATE TABLE IF NOT EXISTS thread_info" +
                        "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "uid TEXT," +
                        "video_id INTEGER," +
                        "thread_id INTEGER," +
                        "album_id TEXT," +
                        "album_type TEXT," +
                        "url TEXT," +
                        "start INTEGER," +
                        "end INTEGER," +
                        "finished INTEGER," +
                        "local_path TEXT," +
                        "remark TEXT );",
                new Object[]{}));

        // The finished column here is text, not a number: insertVideo writes "not_complete", and
        // the count and mapping code below compare against "complete".
        database.execute(new SqlStatement("CREATE TABLE IF NOT EXISTS video_info" +
                        "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "uid TEXT," +
                        "video_id TEXT," +
                        "video_name TEXT," +
                        "video_index INTEGER," +
                        "video_md5 INTEGER," +
                        "album_id TEXT," +
                        "album_name TEXT," +
                        "album_type TEXT," +
                        "teacher TEXT," +
                        "duration TEXT," +
                        "url TEXT," +
                        "local_path TEXT," +
                        "finished TEXT," +
                        "remark TEXT );",
                new Object[]{}));

        // The album_num and album_num_complete columns are never written by this class;
        // queryAlbumModels computes both from video_info each time albums are read.
        database.execute(new SqlStatement("CREATE TABLE IF NOT EXISTS album" +
                        "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "uid TEXT," +
                        "album_id TEXT," +
                        "album_type TEXT," +
                        "album_name TEXT," +
                        "album_image_path TEXT," +
                        "album_num TEXT," +
                        "album_num_complete TEXT," +
                        "album_overdue TEXT," +
                        "remark TEXT );",
                new Object[]{}));
    }

    /**
     * Inserts all thread rows inside one transaction, skipping videos that already have a row.
     */
    public void insertThreads(List<WordVideoModel> infoList) {
        boolean result = true;
        try {
            database.beginTransaction();
            for (WordVideoModel info : infoList) {
                long rtn = insertThread(info);
                // insertThread returns 1 for an existing row and otherwise the value from
                // database.insert, so only a negative insert result stops the loop.
                if (rtn < 0) {
                    result = false;
                    break;
                }
            }
            // The transaction is marked successful only when no item returned a negative value and
            // nothing threw; an exception is printed and swallowed, so the caller gets no sign of
            // failure.
            if (result) {
                database.setTransactionSuccessful();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including after an exception, so the transaction begun above is
            // always closed.
            database.endTransaction();
        }
    }

    // Returns 1 when the thread row already exists, otherwise the insert result
    public long insertThread(WordVideoModel info) {

        String video_id = "" + info.getId();
        String album_id = info.getKeyId();
        String album_type = info.getKeyType();
        String url = info.getFileInfo().getUrl();
        // A new video gets a single thread covering the whole file: for a file of length 5000 the
        // row stores thread_id 1, start 0, end 5000 and finished 0.
        String thread_id = "1";
        String start = "0";
        String end = "" + info.getFileInfo().getLength();
        String finished = "0";
        String localPath = info.getLocalPath();

        // Existence is checked by uid, album id, album type and video id only, so any thread row
        // for the video, whatever its thread id, counts as already present.
        List<VideoThreadInfo> VideoThreadInfo = queryThreads(album_id, album_type, video_id);
        long currLong = 0;

        if (VideoThreadInfo != null && VideoThreadInfo.size() > 0) {

            currLong = 1;

        } else {

            ContentValues values = new ContentValues();

            // The uid is always written, even when other fields are empty, because every lookup in
            // this class filters on it.
            values.put("uid", UserSession.getInstance().getUid2() + "");

            // Empty values are left out of the row, so those columns stay NULL; the constant
            // thread_id, start and finished strings always pass this check.
            if (!TextUtils.isEmpty(video_id)) {
                values.put("video_id", video_id);
            }
            if (!TextUtils.isEmpty(album_id)) {
                values.put("album_id", album_id);
            }
            if (!TextUtils.isEmpty(album_type)) {
                values.put("album_type", album_type);
            }
            if (!TextUtils.isEmpty(url)) {
                values.put("url", url);
            }
            if (!TextUtils.isEmpty(thread_id)) {
                values.put("thread_id", thread_id);
            }
            if (!TextUtils.isEmpty(start)) {
                values.put("start", start);
            }
            if (!TextUtils.isEmpty(end)) {
                values.put("end", end);
            }
            if (!TextUtils.isEmpty(finished)) {
                values.put("finished", finished);
            }
            if (!TextUtils.isEmpty(localPath)) {
                values.put("local_path", localPath);
            }

            // The insert result is returned as is, and insertThreads treats a negative value as
            // failure.
            currLong = database.insert("thread_info", values);

        }

        return currLong;

    }

    /**
     * Same insert-if-absent logic as insertThread, but it returns nothing and only logs when the
     * row already exists, so callers cannot tell whether a row was written.
     */
    public void insertThreadIfAbsent(WordVideoModel info) {

        String video_id = "" + info.getId();
        String album_id = info.getKeyId();
        String album_type = info.getKeyType();
        String url = info.getFileInfo().getUrl();
        String thread_id = "1";
        String start = "0";
        String end = "" + info.getFileInfo().getLength();
        String finished = "0";
        String localPath = info.getLocalPath();

        List<VideoThreadInfo> VideoThreadInfo = queryThreads(album_id, album_type, video_id);

        if (VideoThreadInfo != null && VideoThreadInfo.size() > 0) {

            Log.e("DownloadVideoDao", " ++++++++++++++++++++++ insertThreadModel  thread insertThread --- ");

        } else {

            ContentValues values = new ContentValues();

            values.put("uid", UserSession.getInstance().getUid2() + "");

            if (!TextUtils.isEmpty(video_id)) {
                values.put("video_id", video_id);
            }
            if (!TextUtils.isEmpty(album_id)) {
                values.put("album_id", album_id);
            }
            if (!TextUtils.isEmpty(album_type)) {
                values.put("album_type", album_type);
            }
            if (!TextUtils.isEmpty(url)) {
                values.put("url", url);
            }
            if (!TextUtils.isEmpty(thread_id)) {
                values.put("thread_id", thread_id);
            }
            if (!TextUtils.isEmpty(start)) {
                values.put("start", start);
            }
            if (!TextUtils.isEmpty(end)) {
                values.put("end", end);
            }
            if (!TextUtils.isEmpty(finished)) {
                values.put("finished", finished);
            }
            if (!TextUtils.isEmpty(localPath)) {
                values.put("local_path", localPath);
            }

            database.insert("thread_info", values);
        }
    }

    /**
     * Unlike the two methods above, this copies thread id, start, end and finished from the given
     * VideoThreadInfo rather than using the single-thread defaults.
     */
    public void insertThreadInfo(VideoThreadInfo info) {

        String video_id = info.getVideoId() + "";
        String album_id = info.getAlbumID();
        String album_type = info.getAlbumType();
        String url = info.getUrl();
        // Numeric fields are turned into text with + "", and the text is stored in the INTEGER
        // columns of thread_info.
        String thread_id = info.getThreadId() + "";
        String start = info.getStart() + "";
        String end = info.getEnd() + "";
        String finished = info.getFinished() + "";
        String localPath = info.getLocalPath();

        // Because the lookup ignores thread id, a second thread for a video that already has a row
        // is skipped and only logged.
        List<VideoThreadInfo> VideoThreadInfo = queryThreads(album_id, album_type, video_id);

        if (VideoThreadInfo != null && VideoThreadInfo.size() > 0) {

            Log.e("DownloadVideoDao", " ++++++++++++++++++++++ thread insertThread --- ");

        } else {

            ContentValues values = new ContentValues();

            values.put("uid", UserSession.getInstance().getUid2() + "");

            if (!TextUtils.isEmpty(video_id)) {
                values.put("video_id", video_id);
            }
            if (!TextUtils.isEmpty(album_id)) {
                values.put("album_id", album_id);
            }
            if (!TextUtils.isEmpty(album_type)) {
                values.put("album_type", album_type);
            }
            if (!TextUtils.isEmpty(url)) {
                values.put("url", url);
            }
            if (!TextUtils.isEmpty(thread_id)) {
                values.put("thread_id", thread_id);
            }
            if (!TextUtils.isEmpty(start)) {
                values.put("start", start);
            }
            if (!TextUtils.isEmpty(end)) {
                values.put("end", end);
            }
            if (!TextUtils.isEmpty(finished)) {
                values.put("finished", finished);
            }
            if (!TextUtils.isEmpty(localPath)) {
                values.put("local_path", localPath);
            }

            database.insert("thread_info", values);
        }
    }

    /**
     * Returns the thread rows of one video for the current user, mapped to VideoThreadInfo; no
     * match gives an empty list.
     */
    public List<VideoThreadInfo> queryThreads(String album_id, String album_type, String video_id) {
        String selectSQL = "select * from thread_info  where uid=? and  album_id=? and  album_type=? and video_id=?";
        List<Map<String, String>> threadList = database.query(new SqlStatement(selectSQL, new String[]{
                UserSession.getInstance().getUid2() + "",
                album_id,
                album_type,
                video_id + ""
        }));
        return toThreadInfos(threadList);
    }

    /**
     * Changes only the overdue marker of an existing album; when no album row matches, nothing is
     * written.
     */
    public void markAlbumOverdue(String album_id, String album_type, String album_overdue) {
        List<Map<String, String>> albumInfo = queryAlbums(album_id, album_type);
        if (albumInfo != null && albumInfo.size() > 0) {
            ContentValues values = new ContentValues();

            // New albums start with the marker "album_overdue_no" from insertAlbum; the value
            // passed here replaces it as given.
            values.put("album_overdue", album_overdue);

            String whereClause = "uid = ? and album_id = ? and album_type = ? ";
            String[] whereArgs = new String[3];

            whereArgs[0] = UserSession.getInstance().getUid2() + "";
            whereArgs[1] = album_id;
            whereArgs[2] = album_type;

            database.update("album", values, whereClause, whereArgs);
        }
    }

    /**
     * Sets the text download state of every video_info row matching the user, album and video;
     * readers treat only "complete" as finished.
     */
    public void updateVideoFinished(String album_id, String album_type, int video_id, String finished) {

        ContentValues values = new ContentValues();

        values.put("finished", finished);

        String whereClause = "uid = ? and album_id = ? and album_type = ? and video_id = ? ";
        String[] whereArgs = new String[4];

        whereArgs[0] = UserSession.getInstance().getUid2() + "";
        whereArgs[1] = album_id;
        whereArgs[2] = album_type;
        whereArgs[3] = video_id + "";

        database.update("video_info", values, whereClause, whereArgs);
    }

    /**
     * Writes the numeric finished value to every thread row of the video, since the filter matches
     * on user, album, type and video alone.
     */
    public void updateThreadFinished(String album_id, String album_type, int video_id, int thread_id, long finished) {

        ContentValues values = new ContentValues();

        values.put("finished", finished);

        // With the single-thread layout from insertThread there is one such row per video, so this
        // updates that row.
        String whereClause = "uid = ? and album_id = ? and album_type = ? and video_id = ? ";
        String[] whereArgs = new String[4];

        whereArgs[0] = UserSession.getInstance().getUid2() + "";
        whereArgs[1] = album_id;
        whereArgs[2] = album_type;
        whereArgs[3] = video_id + "";

        database.update("thread_info", values, whereClause, whereArgs);
    }

    /**
     * Builds one VideoThreadInfo per row, copying video id, thread id, url, start, end, finished
     * and local path; album id and type are not set on the result.
     */
    private List<VideoThreadInfo> toThreadInfos(List<Map<String, String>> threadList) {
        List<VideoThreadInfo> infoList = new ArrayList<>();
        for (Map<String, String> map : threadList) {
            VideoThreadInfo info = new VideoThreadInfo();
            // Integer.valueOf and Long.valueOf throw NumberFormatException on a null or
            // non-numeric column, so a row with an empty numeric column makes the whole query
            // throw.
            info.setVideoId(Integer.valueOf(map.get("video_id")));
            info.setThreadId(Integer.valueOf(map.get("thread_id")));
            // String.valueOf turns a NULL column into the text "null" rather than a null
            // reference.
            info.setUrl(String.valueOf(map.get("url")));
            info.setStart(Long.valueOf(map.get("start")));
            info.setEnd(Long.valueOf(map.get("end")));
            info.setFinished(Long.valueOf(map.get("finished")));
            info.setLocalPath(String.valueOf(map.get("local_path")));
            infoList.add(info);
        }
        return infoList;
    }

    /**
     * Mirrors insertThreads for video rows: one transaction, stop on the first negative insert
     * result, and commit only if every item succeeded.
     */
    public void insertVideos(List<WordVideoModel> infoList) {
        boolean result = true;
        try {
            database.beginTransaction();
            for (WordVideoModel info : infoList) {
                long rtn = insertVideo(info);
                if (rtn < 0) {
                    result = false;
                    break;
                }
            }
            if (result) {
                database.setTransactionSuccessful();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns 1 when the video row already exists and otherwise the result of database.insert,
     * which insertVideos checks for a negative value.
     */
    private long insertVideo(WordVideoModel info) {

        String video_id = "" + info.getId();
        String video_name = info.getTitle();
        String video_word = info.getWord();
        String video_index = info.getDisplayOrder();
        String video_md5 = info.getKeyHash();
        String album_id = info.getKeyId();
        String album_name = info.getKeyName();
        String album_type = info.getKeyType();
        String teacher = info.getLecturer();
        String duration = info.getDuration();
        String url = info.getFileInfo().getUrl();
        String local_path = info.getLocalPath();

        // The lookup key is uid, album id, album type and video id, the same key that
        // updateVideoFinished and deleteVideo use.
        List<Map<String, String>> videoInfo = queryVideos(album_id, album_type, video_id);
        long currLong = 0;

        if (videoInfo != null && videoInfo.size() > 0) {

            // Only the first matching row is read, and just for the log line; the existing row is
            // never updated.
            Map<String, String> map = videoInfo.get(0);
            String dbName = map.get("video_name");
            Log.e("DownloadVideoDao", " ++++++++++++++++++++++ video dbName = " + dbName);

            currLong = 1;

        } else {

            ContentValues values = new ContentValues();

            values.put("uid", UserSession.getInstance().getUid2() + "");

            if (!TextUtils.isEmpty(video_id)) {
                values.put("video_id", video_id);
            }
            // When the title is empty the word is stored as the name, and when both are empty
            // video_name stays NULL.
            if (!TextUtils.isEmpty(video_name)) {
                values.put("video_name", video_name);
            } else if (!TextUtils.isEmpty(video_word)) {
                values.put("video_name", video_word);
            }
            if (!TextUtils.isEmpty(video_index)) {
                values.put("video_index", video_index);
            }
            if (!TextUtils.isEmpty(video_md5)) {
                values.put("video_md5", video_md5);
            }
            if (!TextUtils.isEmpty(album_id)) {
                values.put("album_id", album_id);
            }
            if (!TextUtils.isEmpty(album_name)) {
                values.put("album_name", album_name);
            }
            if (!TextUtils.isEmpty(album_type)) {
                values.put("album_type", album_type);
            }
            if (!TextUtils.isEmpty(teacher)) {
                values.put("teacher", teacher);
            }
            if (!TextUtils.isEmpty(duration)) {
                values.put("duration", duration);
            }
            if (!TextUtils.isEmpty(url)) {
                values.put("url", url);
            }
            if (!TextUtils.isEmpty(local_path)) {
                values.put("local_path", local_path);
            }
            // Every new video starts as "not_complete", so countUnfinishedVideos counts it until
            // updateVideoFinished writes "complete".
            values.put("finished", "not_complete");

            currLong = database.insert("video_info", values);

        }

        return currLong;

    }

    /**
     * Same insert-if-absent logic as insertVideo without a return value; every field is logged
     * first, including nulls, which print as "null".
     */
    public void insertVideoIfAbsent(WordVideoModel info) {

        String video_id = "" + info.getId();
        String video_name = info.getTitle();
        String video_word = info.getWord();
        String video_index = info.getDisplayOrder();
        String video_md5 = info.getKeyHash();
        String album_id = info.getKeyId();
        String album_name = info.getKeyName();
        String album_type = info.getKeyType();
        String teacher = info.getLecturer();
        String duration = info.getDuration();
        String url = info.getFileInfo().getUrl();
        String local_path = info.getLocalPath();

        Log.e("DownloadVideoDao", " ++++++++++++++++++++++ video_id = " + video_id);
        Log.e("DownloadVideoDao", " ++++++++++++++++++++++ video_name = " + video_name);
        Log.e("DownloadVideoDao", " ++++++++++++++++++++++ video_word = " + video_word);
        Log.e("DownloadVideoDao", " ++++++++++++++++++++++ video_index = " + video_index);
        Log.e("DownloadVideoDao", " ++++++++++++++++++++++ album_id = " + album_id);
        Log.e("DownloadVideoDao", " ++++++++++++++++++++++ album_name = " + album_name);
        Log.e("DownloadVideoDao", " ++++++++++++++++++++++ album_type = " + album_type);
        Log.e("DownloadVideoDao", " ++++++++++++++++++++++ teacher = " + teacher);
        Log.e("DownloadVideoDao", " ++++++++++++++++++++++ duration = " + duration);
        Log.e("DownloadVideoDao", " ++++++++++++++++++++++ url = " + url);
        Log.e("DownloadVideoDao", " ++++++++++++++++++++++ local_path = " + local_path);

        // An existing row for this user, album and video blocks the insert, and the row is left
        // unchanged.
        List<Map<String, String>> videoInfo = queryVideos(album_id, album_type, video_id);

        if (videoInfo != null && videoInfo.size() > 0) {

            Map<String, String> map = videoInfo.get(0);
            String dbName = map.get("video_name");
            Log.e("DownloadVideoDao", " ++++++++++++++++++++++ video dbName = " + dbName);

        } else {

            ContentValues values = new ContentValues();

            values.put("uid", UserSession.getInstance().getUid2() + "");

            if (!TextUtils.isEmpty(video_id)) {
                values.put("video_id", video_id);
            }
            if (!TextUtils.isEmpty(video_name)) {
                values.put("video_name", video_name);
            } else if (!TextUtils.isEmpty(video_word)) {
                values.put("video_name", video_word);
            }
            if (!TextUtils.isEmpty(video_index)) {
                values.put("video_index", video_index);
            }
            if (!TextUtils.isEmpty(video_md5)) {
                values.put("video_md5", video_md5);
            }
            if (!TextUtils.isEmpty(album_id)) {
                values.put("album_id", album_id);
            }
            if (!TextUtils.isEmpty(album_name)) {
                values.put("album_name", album_name);
            }
            if (!TextUtils.isEmpty(album_type)) {
                values.put("album_type", album_type);
            }
            if (!TextUtils.isEmpty(teacher)) {
                values.put("teacher", teacher);
            }
            if (!TextUtils.isEmpty(duration)) {
                values.put("duration", duration);
            }
            if (!TextUtils.isEmpty(url)) {
                values.put("url", url);
            }
            if (!TextUtils.isEmpty(local_path)) {
                values.put("local_path", local_path);
            }
            values.put("finished", "not_complete");

            database.insert("video_info", values);

        }
    }

    /**
     * Returns the raw row of a video only if its finished column equals "complete"; an empty list
     * means the video is missing or still downloading.
     */
    public List<Map<String, String>> queryCompletedVideos(String album_id, String album_type, String video_id) {
        String selectSQL = "select * from video_info  where uid=? and  album_id=? and  album_type=? and video_id=? and finished=?";
        List<Map<String, String>> videoInfo = database.query(new SqlStatement(selectSQL, new String[]{
                UserSession.getInstance().getUid2() + "",
                album_id,
                album_type,
                video_id,
                "complete",
        }));
        return videoInfo;
    }

    /**
     * Returns raw column maps for the video; callers read keys such as "video_name" directly.
     */
    public List<Map<String, String>> queryVideos(String album_id, String album_type, String video_id) {
        String selectSQL = "select * from video_info  where uid=? and  album_id=? and  album_type=? and video_id=?";
        List<Map<String, String>> videoInfo = database.query(new SqlStatement(selectSQL, new String[]{
                UserSession.getInstance().getUid2() + "",
                album_id,
                album_type,
                video_id
        }));
        return videoInfo;
    }

    /**
     * Loads every video of an album as WordVideoModel objects, sorted by video_index.
     */
    public List<WordVideoModel> queryVideoModels(String album_id, String album_type) {
        // video_index is an INTEGER column, so numeric text stored in it sorts by value: "10"
        // comes after "9".
        String selectSQL = "select * from video_info  where uid=? and  album_id=? and  album_type=? order by video_index";
        List<Map<String, String>> videoInfoList = database.query(new SqlStatement(selectSQL, new String[]{
                UserSession.getInstance().getUid2() + "",
                album_id,
                album_type,
        }));
        return toVideoModels(videoInfoList);
    }

    /**
     * Same query and order as queryVideoModels, but returns only the video id text of each row.
     */
    public List<String> queryVideoIds(String album_id, String album_type) {
        String selectSQL = "select * from video_info  where uid=? and  album_id=? and  album_type=? order by video_index";
        List<Map<String, String>> videoInfoList = database.query(new SqlStatement(selectSQL, new String[]{
                UserSession.getInstance().getUid2() + "",
                album_id,
                album_type,
        }));
        return toVideoIds(videoInfoList);
    }

    /**
     * A row whose video_id is NULL adds a null entry to the list.
     */
    private List<String> toVideoIds(List<Map<String, String>> videoInfoList) {
        List<String> mWordVideoModelList = new ArrayList<>();
        for (Map<String, String> map : videoInfoList) {

            String video_id = map.get("video_id");
            mWordVideoModelList.add(video_id);
        }
        return mWordVideoModelList;
    }

    /**
     * Maps each video_info row to a WordVideoModel, leaving a field at the model default whenever
     * its column is NULL or empty.
     */
    private List<WordVideoModel> toVideoModels(List<Map<String, String>> videoInfoList) {
        List<WordVideoModel> mWordVideoModelList = new ArrayList<>();
        for (Map<String, String> currMap : videoInfoList) {

            WordVideoModel mWordVideoModel = new WordVideoModel();

            String video_id = currMap.get("video_id");              // WordVideoModel.id
            String video_name = currMap.get("video_name");          // WordVideoModel.title
            String video_index = currMap.get("video_index");        // WordVideoModel.DisplayOrder
            String video_md5 = currMap.get("video_md5");            // WordVideoModel.KeyHash
            String album_id = currMap.get("album_id");              // WordVideoModel.KeyId
            String album_name = currMap.get("album_name");          // WordVideoModel.KeyName
            String album_type = currMap.get("album_type");          // WordVideoModel.KeyType
            String teacher = currMap.get("teacher");                // WordVideoModel.lecturer
            String duration = currMap.get("duration");              // WordVideoModel.duration
            String url = currMap.get("url");                        // WordVideoModel.url
            String local_path = currMap.get("local_path");          // WordVideoModel.localPath
            String isFinished = currMap.get("finished");            // WordVideoModel.isDownloadFinished

            // Integer.parseInt throws on a non-numeric id; ids written by insertVideo come from ""
            // + getId(), so they parse back.
            if (!TextUtils.isEmpty(video_id)) {
                mWordVideoModel.setId(Integer.parseInt(video_id));
            }
            if (!TextUtils.isEmpty(video_name)) {
                mWordVideoModel.setTitle(video_name);
            }
            if (!TextUtils.isEmpty(video_index)) {
                mWordVideoModel.setDisplayOrder(video_index);
            }
            if (!TextUtils.isEmpty(video_md5)) {
                mWordVideoModel.setKeyHash(video_md5);
            }
            if (!TextUtils.isEmpty(album_id)) {
                mWordVideoModel.setKeyId(album_id);
            }
            if (!TextUtils.isEmpty(album_name)) {
                mWordVideoModel.setKeyName(album_name);
            }
            if (!TextUtils.isEmpty(album_type)) {
                mWordVideoModel.setKeyType(album_type);
            }
            if (!TextUtils.isEmpty(teacher)) {
                mWordVideoModel.setLecturer(teacher);
            }
            if (!TextUtils.isEmpty(duration)) {
                mWordVideoModel.setDuration(duration);
            }
            if (!TextUtils.isEmpty(url)) {
                mWordVideoModel.setUrl(url);
            }
            if (!TextUtils.isEmpty(local_path)) {
                mWordVideoModel.setLocalPath(local_path);
            }
            // Only the exact text "complete" counts as finished; "not_complete", NULL or any other
            // value gives false.
            if (TextUtils.equals(isFinished, "complete")) {
                mWordVideoModel.setDownloadFinished(true);
            } else {
                mWordVideoModel.setDownloadFinished(false);
            }

            mWordVideoModelList.add(mWordVideoModel);

        }
        return mWordVideoModelList;
    }

    /**
     * Adds one album row for the video's album when the current user does not have one yet, keyed
     * by album id and album type.
     */
    public void insertAlbum(WordVideoModel info) {

        String album_id = info.getKeyId();
        String album_name = info.getKeyName();
        String album_type = info.getKeyType();
        String album_image = info.getKeyImage();

        Log.e("DownloadVideoDao", " ++++++++++++++++++++++ album_id = " + album_id);
        Log.e("DownloadVideoDao", " ++++++++++++++++++++++ album_name = " + album_name);
        Log.e("DownloadVideoDao", " ++++++++++++++++++++++ album_type = " + album_type);
        Log.e("DownloadVideoDao", " ++++++++++++++++++++++ album_image = " + album_image);

        // Several videos of the same album all call this, and only the first creates the row.
        List<Map<String, String>> albumInfo = queryAlbums(album_id, album_type);

        if (albumInfo != null && albumInfo.size() > 0) {

            Map<String, String> map = albumInfo.get(0);
            String dbName = map.get("album_name");
            Log.e("DownloadVideoDao", " ++++++++++++++++++++++ album dbName = " + dbName);

        } else {

            Log.e("DownloadVideoDao", " ++++++++++++++++++++++ insert album into db ");

            ContentValues values = new ContentValues();

            values.put("uid", UserSession.getInstance().getUid2() + "");

            if (!TextUtils.isEmpty(album_id)) {
                values.put("album_id", album_id);
            }
            if (!TextUtils.isEmpty(album_name)) {
                values.put("album_name", album_name);
            }
            if (!TextUtils.isEmpty(album_type)) {
                values.put("album_type", album_type);
            }
            if (!TextUtils.isEmpty(album_image)) {
                values.put("album_image_path", album_image);
            }
            // Every new album starts with this marker; markAlbumOverdue is the only method here
            // that changes it.
            values.put("album_overdue", "album_overdue_no");

            database.insert("album", values);
        }
    }

    /**
     * Returns raw album rows for the current user; there is normally at most one per album id and
     * type because insertAlbum checks first.
     */
    public List<Map<String, String>> queryAlbums(String album_id, String album_type) {
        String selectSQL = "select * from album  where uid=? and  album_id=? and  album_type=?";
        List<Map<String, String>> albumInfo = database.query(new SqlStatement(selectSQL, new String[]{
                UserSession.getInstance().getUid2() + "",
                album_id,
                album_type
        }));
        return albumInfo;
    }

    /**
     * Returns all albums of the current user with fresh video counts, newest first.
     */
    public List<AlbumModel> queryAlbumModels() {
        // Ordering by _id descending lists albums in reverse insertion order, since _id is
        // AUTOINCREMENT.
        String selectSQL = "select * from album  where uid=?  order by _id  desc";
        List<Map<String, String>> albumInfoList = database.query(new SqlStatement(selectSQL, new String[]{
                UserSession.getInstance().getUid2() + "",
        }));
        // A null result becomes an empty list, so callers can iterate without checking.
        if (albumInfoList == null) {
            List<AlbumModel> mAlbumModelList = new ArrayList<>();
            return mAlbumModelList;
        }

        // Fill in the video counts of each album before mapping
        for (Map<String, String> currMap : albumInfoList) {

            String album_id = currMap.get("album_id");
            String album_type = currMap.get("album_type");

            // Two count queries run per album, so N albums cost 2N + 1 queries; an album with 5
            // video rows, 2 of them "complete", gets "5" and "2".
            int count = countVideos(album_id, album_type);
            int countComplete = countFinishedVideos(album_id, album_type);

            // These put calls replace the never-written album_num columns in the returned maps
            // only; the table itself is not updated.
            currMap.put("album_num", "" + count);
            currMap.put("album_num_complete", "" + countComplete);
        }

        return toAlbumModels(albumInfoList);
    }

    /**
     * Copies album columns into AlbumModel, skipping NULL or empty values so the model keeps its
     * defaults.
     */
    private List<AlbumModel> toAlbumModels(List<Map<String, String>> albumInfoList) {
        List<AlbumModel> mAlbumModelList = new ArrayList<>();
        for (Map<String, String> currMap : albumInfoList) {

            AlbumModel mAlbumModel = new AlbumModel();

            String album_id = currMap.get("album_id");
            String album_type = currMap.get("album_type");
            String album_name = currMap.get("album_name");
            String album_image_path = currMap.get("album_image_path");
            String album_num = currMap.get("album_num");
            String album_num_complete = currMap.get("album_num_complete");
            String album_overdue = currMap.get("album_overdue");

            if (!TextUtils.isEmpty(album_id)) {
                mAlbumModel.setAlbum_id(album_id);
            }
            if (!TextUtils.isEmpty(album_type)) {
                mAlbumModel.setAlbum_type(album_type);
            }
            if (!TextUtils.isEmpty(album_name)) {
                mAlbumModel.setAlbum_name(album_name);
            }
            if (!TextUtils.isEmpty(album_image_path)) {
                mAlbumModel.setAlbum_image_path(album_image_path);
            }
            // After queryAlbumModels both counts are present as digit text, so "0" is still set
            // here.
            if (!TextUtils.isEmpty(album_num)) {
                mAlbumModel.setAlbum_num(album_num);
            }
            if (!TextUtils.isEmpty(album_num_complete)) {
                mAlbumModel.setAlbum_num_complete(album_num_complete);
            }
            if (!TextUtils.isEmpty(album_overdue)) {
                mAlbumModel.setAlbum_overdue(album_overdue);
            }

            mAlbumModelList.add(mAlbumModel);

        }
        return mAlbumModelList;
    }

    /**
     * Counts every video of the current user still marked "not_complete", across all albums.
     */
    public int countUnfinishedVideos() {

        String selectSQL = "select count(*) from video_info where uid=? and  finished=?";

        int count = database.queryForInt(new SqlStatement(selectSQL, new String[]{
                UserSession.getInstance().getUid2() + "",
                "not_complete"
        }));

        return count;

    }

    /**
     * Counts all video rows of one album for the current user, whatever their download state.
     */
    public int countVideos(String album_id, String album_type) {

        String selectSQL = "select count(*) from video_info where uid=? and  album_id=? and  album_type=?";

        int count = database.queryForInt(new SqlStatement(selectSQL, new String[]{
                UserSession.getInstance().getUid2() + "",
                album_id,
                album_type
        }));

        return count;

    }

    /**
     * Counts only rows whose finished text is "complete"; subtracting it from countVideos gives
     * the videos still downloading.
     */
    public int countFinishedVideos(String album_id, String album_type) {

        String selectSQL = "select count(*) from video_info where uid=? and  album_id=? and  album_type=? and  finished=?";

        int count = database.queryForInt(new SqlStatement(selectSQL, new String[]{
                UserSession.getInstance().getUid2() + "",
                album_id,
                album_type,
                "complete"
        }));

        return count;

    }

    /**
     * Removes only the album row; its video_info and thread_info rows stay until deleteVideos and
     * deleteThreads are called too.
     */
    public long deleteAlbum(String album_id, String album_type) {

        String whereClause = "uid = ? and album_id = ? and album_type = ? ";
        String[] whereArgs = new String[3];

        whereArgs[0] = UserSession.getInstance().getUid2() + "";
        whereArgs[1] = album_id;
        whereArgs[2] = album_type;

        // The result is whatever database.delete reports and is returned unchanged.
        long result = database.delete("album", whereClause, whereArgs);

        return result;
    }

    /**
     * Removes every video row of the album for the current user, but not their thread rows.
     */
    public long deleteVideos(String album_id, String album_type) {
        String whereClause = "uid = ? and album_id = ? and album_type = ? ";
        // Thread rows are deleted per video id, and those ids come from video_info through
        // queryVideoIds, so collect them before this call.
        String[] whereArgs = new String[3];

        whereArgs[0] = UserSession.getInstance().getUid2() + "";
        whereArgs[1] = album_id;
        whereArgs[2] = album_type;

        long result = database.delete("video_info", whereClause, whereArgs);

        return result;
    }

    /**
     * Removes one video row by user, album, type and video id; its thread rows are handled
     * separately by deleteThreads.
     */
    public long deleteVideo(String album_id, String album_type, String video_id) {
        String whereClause = "uid = ? and album_id = ? and album_type = ? and video_id = ? ";
        String[] whereArgs = new String[4];

        whereArgs[0] = UserSession.getInstance().getUid2() + "";
        whereArgs[1] = album_id;
        whereArgs[2] = album_type;
        whereArgs[3] = video_id + "";

        long result = database.delete("video_info", whereClause, whereArgs);

        return result;
    }

    /**
     * Removes every thread row of one video for the current user, whatever their thread ids.
     */
    public long deleteThreads(String album_id, String album_type, String video_id) {
        String whereClause = "uid = ? and album_id = ? and album_type = ? and video_id = ? ";
        String[] whereArgs = new String[4];

        whereArgs[0] = UserSession.getInstance().getUid2() + "";
        whereArgs[1] = album_id;
        whereArgs[2] = album_type;
        // The id is compared as text, matching the form insertThread stores with "" + getId().
        whereArgs[3] = video_id + "";

        long result = database.delete("thread_info", whereClause, whereArgs);

        return result;
    }

}
