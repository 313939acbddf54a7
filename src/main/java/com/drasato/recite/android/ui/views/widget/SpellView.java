/*
 * A spelling exercise. setRes turns a list of letter models into tiles laid out in two shuffled
 * columns, plus one blank slot for each correct letter. Tapping a tile empties it and moves its
 * letter into the first empty slot, and tapping a filled slot sends the letter back to an emptied
 * tile with the same name. When the last slot is filled, the joined slot text is compared with
 * word without regard to case. A match marks the slots right and calls the AnswerListener. A
 * mismatch marks them wrong, shakes the options, stops slot taps and lists each expected letter.
 * Each tile's model, kept as the tag of its TextView, links it to its letter.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.study.WordExerciseBaseActivity;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.skin.SkinResource;
import com.drasato.recite.skin.ThemeColor;
import com.drasato.recite.models.vmodel.SpellAnswerModel;
import com.drasato.recite.models.vmodel.ViewTopicItem;
import com.drasato.recite.audio.SoundEffectPlayer;
import com.drasato.recite.dbsync.ReviewScheduler;
import com.drasato.recite.dbsync.UiHelper;

import java.util.ArrayList;
import java.util.List;

import com.drasato.recite.util.Logger;
import com.drasato.recite.dbsync.StringUtils;

@NBSInstrumented
public class SpellView extends AnswerTypeBaseView implements View.OnClickListener {

    Context context;

    public static interface AnswerListener {
        void onCorrect();

        void onWrong();
    }

    /**
     * One tile per answer model, after sorting. findAnswerView searches it to undo a placement.
     */
    SpellAnswerView[] answerViews;
    LinearLayout answerContainer;

    LinearLayout optionsContainer;
    LinearLayout leftContainer;
    LinearLayout rightContainer;

    public String word = "";

    /**
     * Blank slots, one per correct model, in the order those models appear in the list passed to
     * setRes.
     */
    List<ViewTopicItem> topicItems;

    AnswerListener listener;

    /**
     * Cleared after a wrong final answer, so tapping a slot no longer returns its letter.
     */
    boolean enabled = true;

    Animation animation;

    /**
     * Both constructors set context and topicItems, and setRes and the answer checks rely on
     * both.
     */
    public SpellView(Context context,String word) {
        super(context);
        // With the attribute constructor, word stays empty unless it is assigned through the
        // public field.
        this.word = word;
        View view = UiHelper.inflateView(context,
                R.layout.view_spell, this);
        this.context = context;
        topicItems = new ArrayList<ViewTopicItem>();
        initViews(view);
    }

    public SpellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        topicItems = new ArrayList<ViewTopicItem>();
        View view = UiHelper.inflateView(context,
                R.layout.view_spell, this);
        initViews(view);
    }


    public void initViews(View view) {

        animation = AnimationUtils.loadAnimation(context, R.anim.spell_shake);

        leftContainer = (LinearLayout) view.findViewById(R.id.left);
        rightContainer = (LinearLayout) view.findViewById(R.id.right);

        animation.setAnimationListener(new SpellViewAnimationListener(this));

        optionsContainer = (LinearLayout) view.findViewById(R.id.optionsContainer);
        answerContainer = (LinearLayout) view.findViewById(R.id.answerContainer);
    }

    public void setRes(List<SpellAnswerModel> list){
        optionsContainer.removeAllViews();
        topicItems.clear();
        List<SpellAnswerModel> answers = new ArrayList<SpellAnswerModel>();
        List<SpellAnswerView> textViews = new ArrayList<SpellAnswerView>();
        for(SpellAnswerModel item : list){
            // A correct model gets a slot as well as a tile. Every model, correct or not, gets a
            // tile tagged with its model.
            if(item.isCorect()){
                answers.add(item);
                ViewTopicItem topicItem = new ViewTopicItem(context);
                topicItem.setOnClickListener(new OptionClickListener());
                optionsContainer.addView(topicItem);
                topicItems.add(topicItem);
            }
            SpellAnswerView textView = new SpellAnswerView(context);
            TextView t = textView.getTextView();
            t.setTag(item);
            t.setText(item.getName());
            textViews.add(textView);
        }
        answerViews =new SpellAnswerView[textViews.size()];
        for(int i = 0; i < textViews.size(); i++){
            answerViews[i] = textViews.get(i);
        }
        for(int i = 0; i<answers.size(); i++){
            // The ordinal indexes topicItems, so it must lie in 0..slotCount-1. It fixes which
            // letter belongs in which slot, whatever order the list has.
            int k = answers.get(i).getOrdinal();
            topicItems.get(k).setRealStr(answers.get(i).getName());
        }
        // Tiles are sorted longest first before splitting, so the long ones are placed while the
        // column totals are still small.
        answerViews = sortByLengthDesc(answerViews);
        View dd[][] = splitIntoColumns(answerViews);

        leftContainer.removeAllViews();
        rightContainer.removeAllViews();

        for (View v : dd[0]) {
            SpellAnswerView sp = (SpellAnswerView) v;
            Logger.info("===0=" + getTextOf(sp));
            TextView t = sp.getTextView();
            // The click handler goes on the inner TextView, not on the tile, so onClick receives
            // that TextView.
            t.setOnClickListener(this);
            leftContainer.addView(v);
        }

        for (View v : dd[1]) {
            SpellAnswerView sp = (SpellAnswerView) v;
            Logger.info("===1=" + getTextOf(sp));
            TextView t = sp.getTextView();
            t.setOnClickListener(this);
            rightContainer.addView(v);
        }

    }

    public SpellAnswerView[][] splitIntoColumns(SpellAnswerView[] strings) {
        int lengh = strings.length;
        Logger.debug("----lengh-----"+lengh);
        int center =  halfTextLength(strings);
        Logger.debug("----center-----"+center);
        List<SpellAnswerView> listOne = new ArrayList<SpellAnswerView>();
        List<SpellAnswerView> listTwo = new ArrayList<SpellAnswerView>();
        for (int i = 0; i < strings.length; i++) {
            // Even indexes go left unless the left total already exceeds half the total length;
            // odd indexes always go right. Example: sorted lengths [3,2,1,1] give a total of 7 and
            // a center of 3. The 3 goes left, the 2 right, the 1 left (3 is not > 3), and the last
            // 1 right, which makes the columns 4 and 3.
            if (i % 2 == 0) {
                if (totalTextLength(listOne) > center) {
                    listTwo.add(strings[i]);
                } else {
                    listOne.add(strings[i]);
                }
            } else {
                listTwo.add(strings[i]);
            }
        }
        SpellAnswerView[][] result = new SpellAnswerView[2][];
        SpellAnswerView[] stringArrayOne = new  SpellAnswerView[listOne.size()];
        SpellAnswerView[] stringArrayTwo = new  SpellAnswerView[listTwo.size()];

        // Shuffling happens after the split, so the column balance stays fixed while the order
        // inside each column is random.
        ReviewScheduler.shuffleList(listOne);
        ReviewScheduler.shuffleList(listTwo);

        listOne.toArray(stringArrayOne);
        listTwo.toArray(stringArrayTwo);

        result[0] = stringArrayOne;
        result[1] = stringArrayTwo;

        return result;
    }

    private String getTextOf(SpellAnswerView view){
        TextView t = view.getTextView();
        return t.getText().toString();
    }

    public int totalTextLength(List<SpellAnswerView> list) {
        int len = 0;
        for (SpellAnswerView str : list) {
            len += getTextOf(str).length();
        }
        return len;
    }

    public int halfTextLength(SpellAnswerView[] string) {
        int len = 0;
        for (SpellAnswerView st : string) {
            len += getTextOf(st).length();
        }
        // Integer division, so a total of 7 gives 3.
        return len / 2;
    }

    public SpellAnswerView[] sortByLengthDesc(SpellAnswerView[] args) {
        // An in-place exchange sort with O(n²) compares. It returns the same array, and tiles of
        // equal length may change order.
        for (int i = 0; i < args.length - 1; i++)
            for (int j = i + 1; j < args.length; j++)
                if (getTextOf(args[i]).length() < getTextOf(args[j]).length()) {
                    SpellAnswerView temp = args[i];
                    args[i] = args[j];
                    args[j] = temp;
                }
        return args;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        TextView view  = (TextView) v;
        // Tiles already placed have empty text, so tapping them does nothing.
        if (!StringUtils.isEmpty(view.getText().toString())) {
            fillBlank(view);
            // The sound plays even when no blank is left and fillBlank changed nothing.
            if(isActivityReady() == true){
                SoundEffectPlayer.getInstance().playQuaternary();
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @NBSInstrumented
    private class OptionClickListener implements OnClickListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            VdsAgent.onClick(this, v);
            if (enabled) {
                ViewTopicItem viewTopicItem = (ViewTopicItem) v;
                String s = viewTopicItem.getContent();
                SpellAnswerView answerView = findAnswerView(s);
                // The slot is cleared only if an emptied tile with the same name exists. Otherwise
                // the tap is ignored.
                if (answerView != null) {
                    viewTopicItem.setRes("");
                    resetAnswerView(answerView);  //重置选项
                    if(isActivityReady() == true){
                        SoundEffectPlayer.getInstance().playQuaternary();
                    }
                }
            }
            NBSEventTraceEngine.onClickEventExit();
        }

    }

    public void fillBlank(TextView v) {
        if (getNoneAnwerTv() != null) {
            // Width and height are read before clearing, so the emptied tile keeps its size. The
            // height shrinks by 30 px, which resetAnswerView adds back.
            int w = v.getWidth();
            int h = v.getHeight();
            v.setText("");
            v.setWidth(w);
            v.setHeight(h-30);
            v.setBackgroundResource(ThemeResolver.resolveResId(SkinResource.item_null));
            SpellAnswerModel vmodel = (SpellAnswerModel) v.getTag();
            // Puts this tile's model name into the first empty slot.
            getNoneAnwerTv().setRes(vmodel.getName());
            // Querying again: a null result now means that was the last blank, so the whole answer
            // is checked.
            if (getNoneAnwerTv() == null) {
                Logger.info(word + "-------" + getRes());
                // The comparison ignores case, so slots spelling "Apple" match a word of "apple".
                if (getRes().toLowerCase().equals(word.toLowerCase())) {
                    this.markAllRight();
                    // listener must be set by this point, since it is called without a null check.
                    listener.onCorrect();
                } else {
                    // On a wrong answer the view is marked checked, the slots are coloured wrong,
                    // the options shake, slot taps stop, and the answer row is rebuilt.
                    this.setChecked(true);
                    this.markAllWrong();
                    optionsContainer.startAnimation(animation);
                    this.enabled = false;
                    answerContainer.removeAllViews();
                    for (ViewTopicItem item : topicItems) {
                        ViewAnswerItem answerItem = new ViewAnswerItem(context);
                        // Each slot shows its expected letter, flagged by whether the letter
                        // placed there equals it.
                        answerItem.setAnswer(item.getRealStr(),item.getContent().equals(item.getRealStr()));
                        answerContainer.addView(answerItem);
                    }
                }
            }
        }
    }

    public String getRes() {
        StringBuilder sb = new StringBuilder();
        for (ViewTopicItem item : topicItems) {

            // Reads the content field of each slot directly, in slot order, so empty slots add
            // nothing.
            sb.append(item.content.getText().toString());
        }
        return sb.toString();
    }

    public ViewTopicItem getNoneAnwerTv() {
        for (ViewTopicItem v : topicItems) {
            // A slot that is not showing content counts as empty. The method returns null when
            // every slot is filled or there are no slots.
            if (!v.isShow()) {
                return v;
            }
        }
        return null;
    }

    public void resetAnswerView(SpellAnswerView v) {
        TextView view = v.getTextView();
        SpellAnswerModel vmodel = (SpellAnswerModel) view.getTag();
        view.setText(vmodel.getName());
        // The +30 undoes the -30 applied in fillBlank.
        view.setHeight(view.getHeight() + 30);
        view.setBackgroundResource(ThemeResolver.resolveResId(SkinResource.answer_bg_night));
        view.setTextColor(getResources().getColor(ThemeResolver.resolveResId(ThemeColor.today_nocomplete_title_color)));
    }

    /**
     * Returns the first emptied tile whose model name matches, so duplicate letters resolve to a
     * tile that is actually in use.
     */
    private SpellAnswerView findAnswerView(String name){
        for(int i = 0; i<answerViews.length; i++){
            SpellAnswerView answerView = answerViews[i];
            TextView view = answerView.getTextView();
            SpellAnswerModel vmodel = (SpellAnswerModel) view.getTag();
            if(vmodel.getName().equals(name) && StringUtils.isEmpty(view.getText().toString())){
                return answerViews[i];
            }
        }
        return null;
    }

    private void markAllRight() {
        for (ViewTopicItem item : this.topicItems) {
            item.rightColor();
        }
    }

    private void markAllWrong() {
        for (ViewTopicItem item : this.topicItems) {
            item.wrongColor();
        }
    }

    public AnswerListener getLisener() {
        return listener;
    }

    public void setLisener(AnswerListener lisener) {
        this.listener = lisener;
    }

    private boolean isActivityReady() {
        if (this.context == null) {
            return false;
        }
        // context must be a WordExerciseBaseActivity, or this cast throws. The result is that
        // activity's sound setting, which decides whether the click sound plays.
        return ((WordExerciseBaseActivity) this.context).getSoundChecked();
    }

}
