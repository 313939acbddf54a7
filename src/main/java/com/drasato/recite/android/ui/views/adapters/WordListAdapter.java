/*
 * Backs a list of mastered words grouped by date. Each row can be swiped open to show a delete
 * button. getView shows a date header only on the first row of each run of equal dates and a
 * divider only between rows of the same run. It also toggles a row between its first brief
 * definition and a placeholder text, and wires the detail and delete taps. Swipe callbacks keep
 * openSwipeViews so other rows can be closed. Opening detail builds a window of words around the
 * tapped row and starts the detail activity at that word.
 */
package com.drasato.recite.android.ui.views.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.study.AutoDetailActivity;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.skin.ThemeColor;
import com.drasato.recite.skin.ViewSkinType;
import com.drasato.recite.android.ui.views.widget.SwipeView;
import com.drasato.recite.service.StudyScheduler;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.models.vmodel.UserDeck;
import com.drasato.recite.models.vmodel.WordEtcModel;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.UiHelper;

import java.util.ArrayList;

/**
 * book index list adapter
 */
public class WordListAdapter extends BaseAdapter implements SwipeView.OnSwipeStatusChangeListener {

  /**
   * When null, both delete and detail taps do nothing.
   */
  private UserDeck userDeck;
  /**
   * The caller's list is stored by reference; delete removes entries from it directly.
   */
  private ArrayList<WordEtcModel> words;
  private Activity activity;

  /**
   * Rows reported as opened or swiping, so they can be closed when another row opens or a row is
   * tapped.
   */
  private ArrayList<SwipeView> openSwipeViews = new ArrayList<>();

  /**
   * Time of the last accepted detail click, used by isClickAllowed.
   */
  private long lastClickTime;

  private WordDeleteListener deleteListener;

  private Listener listener;


  public WordListAdapter(Activity activity, ArrayList<WordEtcModel> words, UserDeck userDeck) {
    this.activity = activity;
    this.words = words;
    this.userDeck = userDeck;
  }

  public void setUserDeck(UserDeck userDeck) {
    this.userDeck = userDeck;
  }

  public void setCurrentDeck(UserDeck userDeck) {
    setUserDeck(userDeck);
  }

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  @Override
  public int getCount() {
    return (words == null ? 0 : words.size());
  }

  @Override
  public Object getItem(int i) {
    return (words == null ? null : words.get(i));
  }

  @Override
  public long getItemId(int i) {
    return i;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    // With no data the recycled view is returned unchanged and no binding is done.
    if (ListUtils.isEmpty(words)) {
      return convertView;
    }

    final WordEtcModel etcModel = words.get(position);
    if (etcModel == null) {
      return convertView;
    }
    final WordItemHolder holder;
    // Holders are created once per inflated row and reused through the view tag.
    if (convertView == null) {
      convertView = UiHelper.inflateThemedView(activity, null, ViewSkinType.view_etc_master_item);

      holder = new WordItemHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (WordItemHolder) convertView.getTag();
    }

    /*如果当前位置为盖头，那么显示时间；
    *否者需要判断前一位padapter的时间和当前position的时间是否相同；
    * 如果相同，就不显示时间；
     */
    String currentTime = etcModel.getAnserMasterDate();
    // Dates A, A, B give: row 0 shown, row 1 hidden (same as previous), row 2 shown. An empty date
    // never matches, so its header always shows.
    if (position == 0) {
      holder.dateView.setVisibility(View.VISIBLE);
    } else {
      String preTime = words.get(position - 1).getAnserMasterDate();
      if (!StringUtils.isEmpty(currentTime) && currentTime.equals(preTime)) {
        holder.dateView.setVisibility(View.GONE);
      } else {
        holder.dateView.setVisibility(View.VISIBLE);
      }
    }



    // Dates A, A, B give: row 0 divider visible (next is A), row 1 gone (next is B), row 2 gone
    // (last row).
    if (position == getCount() - 1) {
      holder.dividerView.setVisibility(View.GONE);
    } else {
      String postTime = words.get(position + 1).getAnserMasterDate();
      if (!StringUtils.isEmpty(currentTime) && currentTime.equals(postTime)) {
        holder.dividerView.setVisibility(View.VISIBLE);
      } else {
        holder.dividerView.setVisibility(View.GONE);
      }
    }


    // When the flag is set, the first brief definition is shown, or empty text if the word model
    // or its definitions are missing.
    if (etcModel.isShowintroudce()){
      String definition = "";
      if (etcModel.getWordModel() != null &&  !ListUtils.isEmpty(etcModel.getWordModel().getBriefdefModels())) {
        if (etcModel.getWordModel().getBriefdefModels().get(0) != null) {
          definition = etcModel.getWordModel().getBriefdefModels().get(0).getDefinition();
        }
      }
      holder.definitionView.setText(definition);
      holder.definitionView.setTextColor(activity.getResources().getColor((ThemeResolver.resolveResId(ThemeColor.wordchineseColor_chinese))));
    } else {
      holder.definitionView.setText(activity.getString(R.string.word_chinese));
      holder.definitionView.setTextColor(activity.getResources().getColor((ThemeResolver.resolveResId(ThemeColor.wordchineseColor_default))));
    }


    // Tapping flips this row's flag and redraws all rows so the new text and colour appear.
    holder.definitionView.setOnClickListener(new View.OnClickListener() {
      @Override
      @Instrumented
      public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        closeOpenSwipes();
        etcModel.setIsShowintroudce(!etcModel.isShowintroudce());
        notifyDataSetChanged();
        NBSEventTraceEngine.onClickEventExit();
      }
    });

    // The date text is set even when the header is hidden.
    holder.dateView.setText(etcModel.getAnserMasterDate());

    // The word text is only set when the word model exists.
    if (etcModel.getWordModel() != null) {
      holder.wordView.setText(etcModel.getWordModel().getWord());
    }

    holder.detailLayer.setOnClickListener(new View.OnClickListener() {
      @Override
      @Instrumented
      public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        closeOpenSwipes();

        openDetail(position);
        NBSEventTraceEngine.onClickEventExit();
      }
    });
    // Removes the row at the position bound here and saves the removed entry through
    // StudyScheduler under the deck's book id. It then redraws, notifying deleteListener first and
    // then listener.
    holder.deleteButton.setOnClickListener(new View.OnClickListener() {
      @Override
      @Instrumented
      public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        if (userDeck == null) {
          NBSEventTraceEngine.onClickEventExit();
          return;
        }
        WordEtcModel deletedModer = words.remove(position);

        StudyScheduler.getInstance().saveWordEtc(userDeck.getBookId(), deletedModer);
        notifyDataSetChanged();

        if (deleteListener != null) {
          deleteListener.onItemDeleted();
        }
        if (listener != null) {
          listener.onMasteredCountDecreased();
        }
        NBSEventTraceEngine.onClickEventExit();
      }
    });
    // The adapter listens to every row so it can track which swipe views are open.
    holder.swipeView.setOnSwipeStatusChangeListener(this);


    return convertView;
  }

  @Override
  public void onOpen(final SwipeView swipeView) {
    // Closes every other tracked view. This view is then added only if it is not already tracked.
    for (int i = 0; i < openSwipeViews.size(); i++) {
      if (openSwipeViews.get(i) != swipeView) {
        openSwipeViews.get(i).close();
      }
    }

    if (!openSwipeViews.contains(swipeView))
      openSwipeViews.add(swipeView);
  }

  @Override
  public void onClose(final SwipeView swipeView) {
    openSwipeViews.remove(swipeView);
  }

  @Override
  public void onSwiping(final SwipeView swipeView) {
    // When a new row starts swiping, all tracked rows are asked to close first.
    if (!openSwipeViews.contains(swipeView)) {
      closeOpenSwipes();
    }
    openSwipeViews.add(swipeView);
  }

  public void closeOpenSwipes() {
    // Only views not already in the Close state get close().
    for (int i = 0; i < openSwipeViews.size(); i++) {
      if (openSwipeViews.get(i).getCurrentStatuse() != SwipeView.SwipeState.Close) {
        openSwipeViews.get(i).close();
      }
    }
  }

  private void openDetail(int position) {
    // Clicks within a second of the last accepted one are dropped.
    if (!isClickAllowed())
      return;

    if (userDeck != null) {
      WordEtcModel etcModel = words.get(position);
      if (etcModel == null) {
        return;
      }

      WordModel wordModel = etcModel.getWordModel();

      int curIndex;
      int endIndex;
      ArrayList<WordModel> selectWordVOs = buildWordList(position);

      // curIndex is the word's place within the window, not within the full list.
      curIndex = indexOfWord(selectWordVOs, wordModel);
      // The index in the full list of the window's last word, plus one. For 500 words tapped at
      // 300, the window covers 100..499 and endIndex is 500. If that word is not found, the result
      // is 1.
      endIndex = findEndIndex(selectWordVOs) + 1;

      Intent intent = new Intent(activity, AutoDetailActivity.class);
      intent.putExtra("wordModels", selectWordVOs);
      intent.putExtra("curIndex", curIndex);
      intent.putExtra("originalEndIndex", endIndex);
      intent.putExtra("wordCount", userDeck.getTotalCount());
      intent.putExtra("wordBookIndex", 3);
      intent.putExtra("listId", userDeck.getBookId());

      // The result comes back to the activity's onActivityResult with request code 10002.
      activity.startActivityForResult(intent, 10002);

    }

  }

  /**
   * Collects the word models from up to 200 rows before the position to up to 200 after, clamped
   * to the list. With 1000 words and position 50 it takes rows 0..250, or 251 entries, with the
   * tapped word at index 50. It returns null for an empty list.
   */
  private ArrayList<WordModel> buildWordList(int position) {
    int size = (words == null ? 0 : words.size());
    if (size <= 0) {
      return null;
    }
    int from = Math.max(0, position - 200);
    int end = Math.min(size - 1, position + 200);

    ArrayList<WordModel> lstList = new ArrayList<WordModel>();
    for (int i = from; i < position; ++i) {
      lstList.add(words.get(i).getWordModel());
    }

    for (int i = position; i <= end; ++i) {
      lstList.add(words.get(i).getWordModel());
    }

    return lstList;
  }

  /**
   * Matches by id and returns the first hit. It returns 0 when the model is null or no entry
   * matches.
   */
  private int indexOfWord(ArrayList<WordModel> list, WordModel model) {
    int size = 0;
    if (model != null) {
      size = (list == null ? 0 : list.size());
      for (int i = 0; i < size; ++i) {
        WordModel anotherModel = list.get(i);
        if (anotherModel != null && anotherModel.getId() == model.getId()) {
          return i;
        }
      }
    }
    return 0;
  }

  /**
   * Scans the full list for the first entry whose word id equals that of the window's last entry.
   * It returns 0 if none matches, or if either list is empty or that last entry is null.
   */
  private int findEndIndex(ArrayList<WordModel> list) {
    final int nSize = (words == null ? 0 : words.size());
    final int lstSize = (list == null ? 0 : list.size());
    if (nSize > 0 && lstSize > 0) {
      WordModel lastModel = list.get(lstSize - 1);
      if (lastModel != null) {
        for (int j = 0; j < nSize; ++j) {
          WordEtcModel wordEtcModel = words.get(j);
          if (wordEtcModel != null && wordEtcModel.getWordModel() != null
              && wordEtcModel.getWordModel().getId() == lastModel.getId()) {
            return j;
          }
        }
        return 0;
      }
    }
    return 0;
  }

  protected boolean isClickAllowed() {
    // Clicks at t=0, 600 and 1100 ms give accepted, rejected, then accepted. A rejected click does
    // not move lastClickTime.
    if ((System.currentTimeMillis() - lastClickTime) < 1000) {
      return false;
    }
    lastClickTime = System.currentTimeMillis();
    return true;
  }


  public void setDeleteListener(WordDeleteListener listener) {
    this.deleteListener = listener;
  }

  /**
   * Called after a row is deleted, before Listener is notified.
   */
  public interface WordDeleteListener {
    void onItemDeleted();
  }

  /** Told when a word leaves the mastered list (its row's delete). */
  public interface Listener {
    void onMasteredCountDecreased();
  }

  /**
   * Caches one row's views so getView looks them up only when a row is inflated.
   */
  class WordItemHolder {
    TextView dateView;
    TextView wordView;
    TextView definitionView;
    View detailLayer;

    View deleteButton;

    View dividerView;

    SwipeView swipeView;

    WordItemHolder(View itemView) {
      this.dateView = (TextView) itemView.findViewById(R.id.txtview_date);
      this.wordView = (TextView) itemView.findViewById(R.id.txtview_wordname);
      this.definitionView = (TextView) itemView.findViewById(R.id.txtview_word_des);
      dividerView = itemView.findViewById(R.id.view_line);

      swipeView = (SwipeView) itemView.findViewById(R.id.swipeView);
      detailLayer = itemView.findViewById(R.id.item_layer);
      deleteButton = itemView.findViewById(R.id.layout_delete);
    }
  }
}
