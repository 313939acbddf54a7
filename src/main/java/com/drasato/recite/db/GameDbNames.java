/*
 * Builds the game database file name from the session's getUid2 value, one file per value.
 */
package com.drasato.recite.db;

import com.drasato.recite.service.UserSession;

public class GameDbNames {

    /**
     * 游戏数据库文件名
     */
    public static String getDbFileName() {
        return "game_" + UserSession.getInstance().getUid2() + ".db";
    }


}
