/*
 * Sends word-note and method edits, and fetches sentences and methods for several words, through
 * NetRequestDispatcher. The note and method calls use requestV2, parse replies as BaseInfoPack and
 * send the language argument under the key "type". The two fetch methods hit the same endpoint
 * with dispatchRequest: one takes a pre-joined id string, and the other joins a list first.
 */
package com.drasato.recite.service;

import android.util.Log;

import com.drasato.recite.model.ApiEndpoint;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.vmodel.BaseInfoPack;
import com.drasato.recite.models.vmodel.MnemonicsAndSentenceParseModel;
import com.drasato.recite.net.NetRequestDispatcher;

import lib.common.base.util.ParamMap;

import java.util.HashMap;
import java.util.List;

public class WordNoteApi {
    private static WordNoteApi instance;

    public static WordNoteApi getInstance() {
        if (instance == null) {
            instance = new WordNoteApi();
        }
        return instance;
    }

    /**
     * Sends id, wordId, the method text and the language, the last under the key "type".
     */
    public void updateWordMethod(String id, String wordId, String method, String language, RequestCallback listener) throws Exception {
        ApiEndpoint api = ApiEndpoint.LOCALMETHOD_EDIT;
        ParamMap<String, String> paramMap = new ParamMap<>();
        paramMap.put("id", id);
        paramMap.put("wordId", wordId);
        paramMap.put("method", method);
        paramMap.put("type", language);
        HashMap<String, String> params = paramMap.toMap();
        NetRequestDispatcher.requestV2(api, params, listener, BaseInfoPack.class);
    }

    /**
     * Unlike editWordNote, sends no id or language, only the word id and the note text.
     */
    public void uploadWordNote(String wordId, String note, RequestCallback listener) throws Exception {
        ApiEndpoint api = ApiEndpoint.WORD_NOTE_UPLOAD;
        ParamMap<String, String> paramMap = new ParamMap<>();
        paramMap.put("wordId", wordId);
        paramMap.put("note", note);
        HashMap<String, String> params = paramMap.toMap();
        NetRequestDispatcher.requestV2(api, params, listener, BaseInfoPack.class);
    }

    /**
     * Takes the same arguments as uploadWordNote plus id and language, and sends them to the edit
     * endpoint.
     */
    public void editWordNote(String id, String wordId, String note, String language, RequestCallback listener) throws Exception {
        ApiEndpoint api = ApiEndpoint.WORD_NOTE_EDIT;
        ParamMap<String, String> paramMap = new ParamMap<>();
        paramMap.put("id", id);
        paramMap.put("wordId", wordId);
        paramMap.put("note", note);
        paramMap.put("type", language);
        HashMap<String, String> params = paramMap.toMap();
        NetRequestDispatcher.requestV2(api, params, listener, BaseInfoPack.class);
    }


    /**
     * wordIds is sent unchanged, so it must already be in the form the endpoint takes, such as the
     * comma-joined text fetchSentenceAndMethodByIds builds. vocabularyId is made text by
     * concatenation.
     */
    public void fetchSentenceAndMethod(int vocabularyId, String wordIds, RequestCallback listener) throws Exception {
        ApiEndpoint endpoint = ApiEndpoint.GET_SENTENCE_AND_METHORD_BY_WORDS;
        ParamMap<String, String> paramMap = new ParamMap<>();
        paramMap.put("vocabularyId", "" + vocabularyId);
        paramMap.put("wordIds", wordIds);
        HashMap<String, String> params = paramMap.toMap();
        NetRequestDispatcher.dispatchRequest(endpoint, params, listener, MnemonicsAndSentenceParseModel.class);
    }

    /**
     * Joins the list with commas and no trailing comma, e.g. ["12", "40"] gives "12,40", and an
     * empty list gives an empty string. A null list throws NullPointerException at size().
     */
    public void fetchSentenceAndMethodByIds(int vocabularyId, List<String> wordIdsList, RequestCallback listener) throws Exception {
        int size = wordIdsList.size();
        StringBuffer wordIdBuffer = new StringBuffer();
        for (int i = 0; i < size; i++) {
            String curStr = wordIdsList.get(i);
            wordIdBuffer.append(curStr);
            if (i < size - 1) {
                wordIdBuffer.append(",");
            }
        }
        String wordIdBufferList = wordIdBuffer.toString();
        // Writes the joined ids to the Android log at error level before dispatch.
        Log.e("ocean", " +++++++++++++ wordIdBufferList = " + wordIdBufferList);
        ApiEndpoint endpoint = ApiEndpoint.GET_SENTENCE_AND_METHORD_BY_WORDS;
        ParamMap<String, String> paramMap = new ParamMap<>();
        paramMap.put("vocabularyId", "" + vocabularyId);
        paramMap.put("wordIds", wordIdBufferList);
        HashMap<String, String> params = paramMap.toMap();
        NetRequestDispatcher.dispatchRequest(endpoint, params, listener, MnemonicsAndSentenceParseModel.class);
    }
}
