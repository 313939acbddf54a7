/*
 * Opens WordDetailActivity for the tapped word in the game word list. It copies the id, spelling,
 * both phonetic symbols and two sound file fields from the GameWordBean into a new WordModel,
 * together with the current deck id from GameManager. The model travels as a Parcelable named
 * "word" inside a Bundle, which is itself the "word" extra; the deck id is also sent as "bookId".
 */
package com.drasato.recite.game.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.activity.study.WordDetailActivity;
import com.drasato.recite.game.core.GameManager;
import com.drasato.recite.game.entity.GameWordBean;
import com.drasato.recite.models.model.WordModel;

/**
 * 单击词条的监听器
 */
@NBSInstrumented
class WordItemClickListener implements AdapterView.OnItemClickListener {

    final AbsGameWordlistActivity activity;

    WordItemClickListener(AbsGameWordlistActivity gameWordlistActivity) {
        activity = gameWordlistActivity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        VdsAgent.onItemClick(this, parent, view, position, id);
        // The position indexes activity.wordBeans, so the list adapter must use that list in the
        // same order.
        GameWordBean word = activity.wordBeans.get(position);
        int bookId = GameManager.getInstance().getDeckId();
        // 把选中的单词信息通过intent传递给详情页
        WordModel wordModel = new WordModel();
        wordModel.setId(word.getWordId());
        wordModel.setWord(word.getWordName());
        wordModel.setVocabularyId(bookId);
        wordModel.setPhoneticSymbolEn(word.getPhoneticSymbolEn());
        wordModel.setPhoneticSymbolUs(word.getPhoneticSymbolUs());
        wordModel.setUsManSoundFile(word.getUsManSoundFile());
        wordModel.setEnWomenSoundFile(word.getEnWomenSoundFile());
        Bundle args = new Bundle();
        args.putParcelable("word", wordModel);
        android.content.Intent intent = new android.content.Intent(activity, WordDetailActivity.class);
        intent.putExtra("word", args);
        intent.putExtra("bookId", bookId);
        activity.startActivity(intent);
        NBSEventTraceEngine.onItemClickExit();
    }
}
