/*
 * Reads a paging request from a Bundle, turns the page number into a row offset and fetches that
 * slice of words from WordStudyFacade; loadPage is static, so it can also be called outside the
 * task. The introduce flag from the request is copied onto each returned word. A missing result
 * gives an empty list instead of null.
 */
package com.drasato.recite.android.async.loader;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;

import com.drasato.recite.manager.WordStudyFacade;
import com.drasato.recite.model.WordListType;
import com.drasato.recite.models.model.ETCModel;
import com.drasato.recite.models.vmodel.WordEtcModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads one page of a book's words of one list type (MasteredFragment): the request bundle holds
 * etcTag (WordListType tag), deck_id, currentPage, pageSize and isShowintroudce.
 */
public class WordLoadTask extends AsyncTask<Bundle, Void, List<WordEtcModel>> {

    protected final Activity activity;

    public WordLoadTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected List<WordEtcModel> doInBackground(Bundle... bundles) {
        return loadPage(bundles[0]);
    }

    public static List<WordEtcModel> loadPage(Bundle bundle) {
        WordListType type = WordListType.fromValue(bundle.getInt("etcTag"));
        int pageSize = bundle.getInt("pageSize");
        // currentPage counts from 0: page 2 with pageSize 20 starts at row 40. Missing keys read
        // as 0, so an empty bundle asks for 0 rows from offset 0.
        int start = bundle.getInt("currentPage") * pageSize;
        int deckId = bundle.getInt("deck_id");
        boolean showIntroduce = bundle.getBoolean("isShowintroudce");
        ETCModel page = WordStudyFacade.getInstance().getEtcModel(deckId, start, pageSize, type);
        List<WordEtcModel> list = page == null ? null : page.getEtcModels();
        if (list == null) {
            return new ArrayList<>();
        }
        for (WordEtcModel model : list) {
            if (model != null) {
                model.setIsShowintroudce(showIntroduce);
            }
        }
        return list;
    }
}
