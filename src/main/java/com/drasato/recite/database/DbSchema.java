/*
 * Builds the SQL text for the app's tables and indexes, plus the names of per-user database files
 * and per-deck tables; nothing here executes SQL. Callers run the returned strings. For the deck
 * array the order matters, because each table comes before the indexes that refer to it.
 * Deck-scoped names append the deck number to a fixed prefix, and user database file names append
 * the value returned by UserSession.getUid2().
 */
package com.drasato.recite.database;

import com.drasato.recite.service.UserSession;

/**
 * 数据库建表语句统一管理
 *
 */
public class DbSchema {


    /**
     * 创建用户信息表
     */
    public static String getPersonTableSql() {
        // The table has a single column named json, and IF NOT EXISTS makes repeated runs a no-op
        // once the table exists.
        String sql = "create table IF NOT EXISTS person ( json varch)";
        return sql;
    }

    public static String getUserDbName() {

        // The file name follows the session's uid, so each uid gets a separate file and the name
        // changes whenever the session's uid changes.
        return "user_" + UserSession.getInstance().getUid2() + ".db";


    }

    public static String getUserCacheResDbName() {
        // Same pattern with the userCacheRes_ prefix, giving a second per-user file alongside the
        // user database.
        return "userCacheRes_" + UserSession.getInstance().getUid2() + ".db";
    }


    // 学习相关数据库操作
    public static String getDeckItemsTableName(int deckUUID) {
        // Deck 7 maps to deckitems_7, and getDeckTableSqls builds its table and index names
        // through this helper so they always agree.
        return "deckitems_" + deckUUID;
    }

    public static String getTodayItemsTableName(int deckUUID) {
        return "todayitems_" + deckUUID;
    }

    // 创建记背本对应的两张表及其索引
    public static String[] getDeckTableSqls(int deckUUID) {

        // wordid is the primary key, so each word appears at most once per deck. Every other
        // column except ordinal has a default or accepts null, so a row can be inserted with just
        // wordid and ordinal.
        String deckSql = "create table IF NOT EXISTS " + getDeckItemsTableName(deckUUID)
                + " (wordid INTEGER,"
                + "ordinal INTEGER not null,"
                + "interval INTEGER not null default '0',"
                + "duedate double not null default '0', "
                + "studying SMALLINT not null default '0',"
                + "type smallint not null default '0',"
                + "efactor int  not null default '2500',"
                + "speech INTEGER not null default '0',"
                + "studydate DOUBLE not null default '0',"
                + "testtimes INTEGER not null default '0',"
                + "fallibility  INTEGER not null default '0',"
                + "fallibilityDate DOUBLE default '0'," // 易错词修改时间
                + "isIndistinct INTEGER default '0'," // 首次改难易程度
                + "primary key (wordid))";


        // The today table repeats the deck table's scheduling columns and adds status, sort,
        // testagaindate and errortimes. sort and ordinal have no default, so every insert must
        // supply both. Here speech defaults to 100, while in the deck table it defaults to 0.
        String todaySql = "create table IF NOT EXISTS " + getTodayItemsTableName(deckUUID)
                + " (wordid INTEGER,"
                + "ordinal INTEGER not null,"
                + "status smallint not null default '0',"
                + "sort INTEGER not null,"
                + "interval INTEGER not null default '0',"
                + "duedate double not null default '0' ,"
                + "type smallint not null default '0',"
                + "efactor int  not null default '2500',"
                + "testagaindate double not null default '0',"
                + "errortimes INTEGER not null default '0',"
                + "speech INTEGER not null default '100',"
                + "testtimes INTEGER not null default '0',"
                + "studydate DOUBLE not null default '0',"
                + "primary key (wordid))";

        // Index names embed the table name, as in ix_deckitems_7_wordid, which keeps them distinct
        // per deck; IF NOT EXISTS lets the whole set be rerun.
        String indexDeck = "CREATE INDEX IF NOT EXISTS ix_" + getDeckItemsTableName(deckUUID) + "_wordid ON " + getDeckItemsTableName(deckUUID) + "(wordid)";

        String indexOrdinalDeck = "CREATE INDEX IF NOT EXISTS ix_" + getDeckItemsTableName(deckUUID) + "_wordid_ordinal ON " +
                getDeckItemsTableName(deckUUID) + "(wordid,ordinal)";

        String indexToday = "CREATE INDEX IF NOT EXISTS ix_" + getTodayItemsTableName(deckUUID) + "_wordid ON " + getTodayItemsTableName(deckUUID) + "(wordid)";


        String indexOrdinalToday = "CREATE INDEX IF NOT EXISTS ix_" + getTodayItemsTableName(deckUUID) + "_wordid_ordinal ON " +
                getTodayItemsTableName(deckUUID) + "(wordid,ordinal)";


        // Both tables come before the four indexes, so running the array in order creates each
        // table before its indexes.
        return new String[]{deckSql, todaySql, indexDeck,
                indexToday,
                indexOrdinalDeck, indexOrdinalToday};
    }


    // 账号相关数据库
    public static String[] getAccountTableSqls() {

        // Apart from apprecords and ads, these account statements lack IF NOT EXISTS. Running one
        // of the first four on a database where its table already exists makes SQLite report that
        // the table already exists.
        String userDbs = "create table UserDbs (id INTEGER,dbName varchar(40),lastLoginTime varchar(30),isCurrent smallint not null default '0',isRegist smallint not null default '0',sitting  varchar,primary key (id) )";
        String thridSqls = "create table thirdPartyInfor (id INTEGER primary key  AUTOINCREMENT," +
                "name varchar(10))";
        // AccountBindings declares no foreign key to thirdPartyInfor, and thridId defaults to 100.
        String accountBindings = "create table AccountBindings (id INTEGER  primary key  AUTOINCREMENT," +
                "uuid varchar(36)," +
                "token varchar(100) ," +
                "accreditTime varchar(30)," +
                "accreditId varchar(100)," +
                "image varchar(100)," +
                "nickName varchar(50)," +
                "tokenSecret varchar," +
                "thridId int not null default '100')";

        String profile = "create table Profile (id INTEGER  primary key  AUTOINCREMENT," +
                "uuid varchar(36)," +
                "hasBinding smallint not null default '0'," +
                "nickname varchar(50)," +
                "image varchar(100)," +
                "phone varchar(20)," +
                "email varchar(30)," +
                "QQ varchar(15)," +
                "wechat varchar(30)," +
                "adress varchar(100)," +
                "school varchar(50)," +
                "phoneVerified smallint not null default '0'," +
                "emailVerified smallint not null default '0')";

        String systemRecords = "CREATE TABLE IF NOT EXISTS apprecords ( id  INTEGER PRIMARY KEY AUTOINCREMENT, action SMALLINT NOT NULL, time INTEGER NOT NULL )";

        // 广告
        String systemAds = "create table if not exists ads ( id integer primary key autoincrement, " +
                "name varchar, " +
                "adtype integer, " +
                "picture varchar, " +
                "address varchar, " +
                "createTime varchar, " +
                "validStartTime varchar, " +
                "validEndTime varchar, " +
                "lastModified varchar, " +
                "skip integer, " +
                "showCount integer, " +
                "showTime integer, " +
                "openCount integer, " +
                "showDay varchar)";

        // None of these tables declares a reference to another, so the array order carries no
        // dependency.
        return new String[]{userDbs, thridSqls, accountBindings
                , profile, systemRecords, systemAds};

    }

    // 记背数据相关数据库
    public static String[] getStudyTableSqls() {
        // Every decks column except id has a default or accepts null, so an insert may name only
        // the fields it sets.
        String userDeck = "create table IF NOT EXISTS decks( id INTEGER PRIMARY KEY AUTOINCREMENT,bookid INTEGER NOT NULL DEFAULT '0' ," +
                "targetid INTEGER not null default '0'," +
                "newmax int not null default '40'," +
                "reviewmax  INTEGER NOT NULL DEFAULT '100'," +
                "iscurrent smallint not null default '0', " +
                "isfinished smallint not null default '0', " +
                "finishdate  DOUBLE NOT NULL DEFAULT '0'," +
                "startdate DOUBLE not null default '0'," +
                "laststudydate INTEGER not null default '0'," +
                "curGroup INTEGER not null default '1'," +
                "config varchar, " +
                "isGameCurrent smallint default 0, " +
                "orderType integer default 1, " +
                "remindTime varchar, " +
                "canShare integer default -1)";

        // Only unknown has a default in answerrecords, so each answer row must give bookid, wordid
        // and all the flag, score and time columns.
        String answerSql = "CREATE TABLE IF NOT EXISTS answerrecords (id  INTEGER PRIMARY KEY AUTOINCREMENT,bookid INTEGER NOT NULL,wordid INTEGER NOT NULL," +
                "  wordtype SMALLINT NOT NULL,  questiontype SMALLINT NOT NULL,  right SMALLINT NOT NULL,  prompt SMALLINT NOT NULL,  viewcard SMALLINT NOT NULL,  " +
                "known SMALLINT NOT NULL,  score SMALLINT NOT NULL,  costtime DOUBLE NOT NULL,  answedate DOUBLE NOT NULL , " +
                " unknown SMALLINT NOT NULL default '0' " +
                ")";

        // 记背本操作记录表
        String deckRecodeSql = "CREATE TABLE IF NOT EXISTS deckrecords (id  INTEGER PRIMARY KEY AUTOINCREMENT,bookid INTEGER NOT NULL,action SMALLINT NOT NULL,time INTEGER NOT NULL DEFAULT '0' )";
        // Like person, settings stores everything in one json column.
        String sitings = "create table if not exists settings ( json varchar)";
        // 视频学习记录数据
        String videoRecordSql = "CREATE TABLE IF NOT EXISTS videorecords " +
                "(id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "videoid INTEGER NOT NULL DEFAULT '0'," +
                "currentprogress INTEGER NOT NULL DEFAULT '0'," +
                "totalprogress INTEGER NOT NULL DEFAULT '0', " +
                "updatetime INTEGER NOT NULL DEFAULT '0' )";
        String examtestSql = "CREATE TABLE IF NOT EXISTS examList" +
                " (id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " examId INTEGER NOT NULL DEFAULT '0'," +
                " stage INTEGER NOT NULL DEFAULT '0'," +
                " level VARCHAR," +
                " type INTEGER NOT NULL DEFAULT '0'," +
                " createDate DOUBLE NOT NULL DEFAULT '0')";
        String teamSql = "CREATE TABLE IF NOT EXISTS teamInfo" +
                " (id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " bookId INTEGER NOT NULL DEFAULT '0'," +
                " teamId INTEGER NOT NULL DEFAULT '0'," +
                " teamName VARCHAR," +
                " planCount INTEGER NOT NULL DEFAULT '0'," +// 计划考试数
                " createDate DOUBLE NOT NULL DEFAULT '0'," +// 创建时间
                " startTestDate DOUBLE NOT NULL DEFAULT '0'," +// 考试时间
                " endDate DOUBLE NOT NULL DEFAULT '0'," +// 结束时间
                " questionTimes VARCHAR," +
                " modifyLearnDate DOUBLE NOT NULL DEFAULT '0'," +//最后学习时间
                " resetHintShowed SMALLINT NOT NULL DEFAULT '0'" +//是否已展示过重置弹窗
                ")";
        String teamConfigSql = "CREATE TABLE IF NOT EXISTS teamConfig (version INTEGER NOT NULL DEFAULT '0')";
        String examResultSql = "create table IF NOT EXISTS examResult (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "teamId INTEGER NOT NULL DEFAULT '0', " +
                "vocabularyId INTEGER NOT NULL DEFAULT '0', " +
                "testStartTime DOUBLE NOT NULL DEFAULT '0', " +// 开始时间
                "testEndTime DOUBLE NOT NULL DEFAULT '0', " +// 结束时间
                "stage INTEGER NOT NULL DEFAULT '0', " +// 阶段
                "questions VARCHAR NOT NULL)";
        String deckDisplaySwitch = "create table IF NOT EXISTS vocabulary_display_switch (id INTEGER PRIMARY KEY, vocabularyId INTEGER NOT NULL DEFAULT '0', switchName VARCHAR DEFAULT NULL, display SMALLINT NOT NULL DEFAULT '0', "
                + "type INTEGER NOT NULL DEFAULT '0', version INTEGER NOT NULL DEFAULT '0')";

        // word_id is the primary key, so a word appears once in the history, and inserting the
        // same word again needs REPLACE or an update of create_time.
        String searchHistorySql = "create table IF NOT EXISTS search_word_history (word_id INTEGER PRIMARY KEY NOT NULL DEFAULT '0', create_time INTEGER NOT NULL DEFAULT '0')";

        // These tables declare no foreign keys, so the array order is not a dependency order.
        return new String[]{userDeck, answerSql, videoRecordSql, deckRecodeSql, sitings, examtestSql, teamSql, examResultSql, deckDisplaySwitch, teamConfigSql,searchHistorySql};
    }

    /**
     * 听文统计数据
     */
    public static String getListenRecordSql() {
        // Each row records an action code against a book and an ordinal, with a time that defaults
        // to 0.
        String listenRecordSql = "CREATE TABLE IF NOT EXISTS listenrecord  " +
                "( id  INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "bookid INTEGER NOT NULL," +
                "action SMALLINT NOT NULL," +
                "ordinal INTEGER NOT NULL," +
                "time DOUBLE  NOT NULL DEFAULT '0' )";

        return listenRecordSql;
    }

    /**
     * 听文设置
     */
    public static String getListenSettingsSql() {
        // listen_settings has no key column and every column has a default, so INSERT with DEFAULT
        // VALUES yields volume 5 and 0 for every other column.
        String listenSettingsSql = "CREATE TABLE IF NOT EXISTS listen_settings " +
                "(type INTEGER NOT NULL DEFAULT 0," +
                "speed INTEGER NOT NULL DEFAULT 0," +
                "mode INTEGER NOT NULL DEFAULT 0," +
                "volume INTEGER NOT NULL DEFAULT 5," +
                "speaker INTEGER NOT NULL DEFAULT 0," +
                "sentence INTEGER NOT NULL DEFAULT 0)";

        return listenSettingsSql;
    }

    /**
     * 获得刷新时间记录表
     */
    public static String getRefreshRecordSql() {
        // refreshrecord stores an action code with an integer time that defaults to 0.
        String refreshRecordSql = "create table if not exists refreshrecord " +
                "(id  INTEGER PRIMARY KEY AUTOINCREMENT," +
                "action smallint not null," +
                "time INTEGER  not null default '0')";
        return refreshRecordSql;
    }

    /**
     * 收藏的单词
     *
     * @return sql
     */
    public static String getFavoriteWordSql() {

        // id is the primary key but wordId is not unique, so the same wordId can appear in several
        // rows; wordListId defaults to 1 and source to 0.
        String sql = "create table IF NOT EXISTS  favorite_word  " +
                "(id INTEGER," +
                "wordId INTEGER," +
                "createTime DOUBLE," +
                "wordListId  INTEGER NOT NULL DEFAULT '1' , " +
                "source      INTEGER NOT NULL DEFAULT '0' , " +
                "primary key (id)" +
                ")";

        return sql;
    }

    /**
     * 答错单词关联记录表
     */
    public static String[] getRelateWrongWordsSqls() {
        // Every column besides id is not null, so each row must name the deck, the tested word,
        // the wrong word and the answer date.
        String sql = "create table if not exists relateWrongWords(" +
                "id integer primary key autoincrement," +
                "deckId integer not null," +
                "testWordId integer not null," +
                "wrongWordId integer not null," +
                "answerDate double not null" +
                ")";
        // Wrapped in a one-element array, like the other getters that return several statements.
        return new String[]{sql};

    }
}
