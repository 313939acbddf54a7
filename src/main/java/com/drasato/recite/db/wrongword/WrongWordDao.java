/*
 * Works on the relateWrongWords table through the handle inherited from AbstractDao. One method
 * adds a row pairing a deck, a tested word and a wrong word; the other deletes every row.
 */
package com.drasato.recite.db.wrongword;

import com.drasato.recite.dbsync.DateUtils;
import app.core.base.data.db.statement.SqlStatement;

public class WrongWordDao extends AbstractDao {

    public void insertWrongWord(int deckId, int testWordId, int wrongWordId) throws Exception {
        final String sql = "insert into relateWrongWords (deckId,testWordId,wrongWordId, answerDate) values (?,?,?,?)";
        // The answer date comes from DateUtils.currentSeconds here, so callers cannot set it.
        SqlStatement req = new SqlStatement(sql, new Object[]{deckId, testWordId, wrongWordId, DateUtils.currentSeconds()});
        db.exists(req);
    }

    public void clearAll() throws Exception{
        final String sql = "delete from relateWrongWords";
        SqlStatement req = new SqlStatement(sql, new Object[0]);
        db.exists(req);
    }

}
