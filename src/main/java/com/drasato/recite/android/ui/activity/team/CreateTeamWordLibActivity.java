/*
 * Lists the user's word books so one can be picked for the team. UserDeckLoader runs on an io
 * thread, and CreateTeamWordLibConsumer gets the result on the main thread. showUserDecks marks
 * the book whose id matches the "vocabularyId" extra. WordLibAdapter reads userDecks and
 * selectedPosition straight from the activity, and onWordLibSelected returns the book at
 * selectedPosition.
 */
package com.drasato.recite.android.ui.activity.team;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.views.widget.MainTitleView;
import com.drasato.recite.models.vmodel.UserDeck;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 创建班组单词库界面: the user's word books; picking one returns "vocabularyId" and
 * "vocabularyName".
 */
public class CreateTeamWordLibActivity extends BaseActivity {
    MainTitleView mMtvTitleHolder;
    RecyclerView mLvVocabulary;

    /**
     * Read directly by WordLibAdapter for rows and by onWordLibSelected for the result.
     */
    List<UserDeck> userDecks = new ArrayList<>();
    /**
     * -1 means no book is marked, so no row shows a check.
     */
    int selectedPosition = -1;
    WordLibAdapter wordLibAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_team_word_lib);
        ButterKnife.bind(this);
        mMtvTitleHolder.setTitle(R.string.team_create_word_lib_title);
        mLvVocabulary.setLayoutManager(new LinearLayoutManager(this));
        wordLibAdapter = new WordLibAdapter(this);
        mLvVocabulary.setAdapter(wordLibAdapter);
        Observable.create(new UserDeckLoader(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CreateTeamWordLibConsumer(this));
    }

    /**
     * Picks the last deck whose book id, as a string, equals the extra. For example, ids 12 and 30
     * with "30" give index 1; a null extra or no match leaves selectedPosition unchanged.
     */
    void showUserDecks(List<UserDeck> decks) {
        String vocabularyId = getIntent().getStringExtra("vocabularyId");
        for (int i = 0; i < decks.size(); i++) {
            if (String.valueOf(decks.get(i).getBookId()).equals(vocabularyId)) {
                selectedPosition = i;
            }
        }
        wordLibAdapter.notifyDataSetChanged();
    }

    /**
     * Precondition: selectedPosition must be a valid index into userDecks.
     */
    void onWordLibSelected() {
        UserDeck deck = userDecks.get(selectedPosition);
        Intent data = new Intent();
        // The id goes back as a String, the same form showUserDecks compares against.
        data.putExtra("vocabularyId", String.valueOf(deck.getBookId()));
        data.putExtra("vocabularyName", deck.getBookName());
        setResult(RESULT_OK, data);
        finish();
    }

    static class WordLibViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView checkView;

        /**
         * The row's name and check views are looked up once per holder and reused on every bind.
         */
        WordLibViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_word_lib_name);
            checkView = itemView.findViewById(R.id.iv_word_lib_check);
        }
    }

    static class WordLibAdapter extends RecyclerView.Adapter<WordLibViewHolder> {
        final CreateTeamWordLibActivity activity;

        WordLibAdapter(CreateTeamWordLibActivity activity) {
            this.activity = activity;
        }

        @Override
        public WordLibViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new WordLibViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_create_team_word_lib, parent, false));
        }

        @Override
        public void onBindViewHolder(WordLibViewHolder holder, int position) {
            holder.nameView.setText(activity.userDecks.get(position).getBookName());
            // INVISIBLE keeps space for the check mark, so rows stay aligned whether marked or
            // not.
            holder.checkView.setVisibility(position == activity.selectedPosition ? View.VISIBLE : View.INVISIBLE);
            // A new listener is made on every bind so it carries the row's current position.
            holder.itemView.setOnClickListener(new WordLibItemClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            // A null list counts as no rows.
            return activity.userDecks == null ? 0 : activity.userDecks.size();
        }
    }
}
