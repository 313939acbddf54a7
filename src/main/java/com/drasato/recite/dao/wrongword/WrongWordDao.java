/*
 * Writes to the relateWrongWords table. Each insert adds one row per wrong answer, stamped with
 * the current time in seconds, and the delete clears the whole table.
 */
package com.drasato.recite.dao.wrongword;

import app.core.base.data.db.statement.SqlStatement;
import com.drasato.recite.dbsync.DateUtils;

public class WrongWordDao extends BaseDao {

    /**
     * Database failures are not caught here, so they reach the caller as exceptions.
     */
    public void insertWrongWord(int deckId, int testWordId, int wrongWordId) throws Exception {
        SqlStatement cacheRecord = new SqlStatement("insert into relateWrongWords " +
                "(deckId,testWordId,wrongWordId, answerDate) values (?,?,?,?)",
                new Object[]{deckId, testWordId, wrongWordId, DateUtils.nowSeconds()});
        database.exists(cacheRecord);
    }

    /**
     * Removes every row for every deck, not just one deck's rows.
     */
    public void deleteAllWrongWords() throws Exception {
        SqlStatement cacheRecord = new SqlStatement("delete from relateWrongWords", new Object[]{});
        database.exists(cacheRecord);
    }
}
