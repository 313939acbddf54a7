/*
 * Gets one page of a book's learnt words on the loader thread. It reads the book id, the paging
 * values and the display flag from the argument Bundle, takes the book's start date from its deck
 * record, and asks the paged query for the rows from that date. It then fills in each word's brief
 * definitions and sets the introduce flag on every item.
 */
package com.drasato.recite.android.study.sync;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.AsyncTaskLoader;

import com.drasato.recite.logic.service.DeckService;
import com.drasato.recite.models.vmodel.WordEtcModel;
import com.drasato.recite.service.WordManager2;

import java.util.ArrayList;
import java.util.List;

/**
 * LearntFragment's loader: one page of a book's learnt words (answered since the book's start,
 * newest first, as WordListLoadTask and LearntActivity list them). Arguments: deck_id, currentPage,
 * pageSize, isShowintroudce.
 */
public class WordEtcLoader extends AsyncTaskLoader<List<WordEtcModel>> {

    private final Bundle args;

    public WordEtcLoader(Context context, Bundle args) {
        super(context);
        this.args = args;
    }

    @Override
    public List<WordEtcModel> loadInBackground() {
        int deckId = args.getInt("deck_id");
        int pageSize = args.getInt("pageSize");
        boolean showIntroduce = args.getBoolean("isShowintroudce");
        // Two DeckService classes are in use: the imported one supplies the deck record with its
        // start date, and the fully qualified one below runs the paged word query.
        long deckStart = (long) DeckService.getInstance().getDeckDto(deckId).getStartdate();
        // The offset is the page index times the page size, so pages count from 0: currentPage 2
        // with pageSize 20 skips 40 rows and reads up to 20 more.
        List<WordEtcModel> list = com.drasato.recite.logic.manager.DeckService.getInstance()
                .getWordEtcModelsPaged(deckId, deckStart, args.getInt("currentPage") * pageSize, pageSize);
        // A null page becomes an empty list, so the loader's result is never null.
        if (list == null) {
            return new ArrayList<>();
        }
        // Definitions are loaded here, off the main thread, so the list can show them without
        // further queries; every item gets the same introduce flag.
        for (WordEtcModel model : list) {
            WordManager2.getInstance().loadBriefdefs(model.getWordModel());
            model.setIsShowintroudce(showIntroduce);
        }
        return list;
    }
}
