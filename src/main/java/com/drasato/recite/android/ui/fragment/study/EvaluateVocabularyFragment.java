/*
 * Shows vocabularies taken from an exam scheme in the arguments, together with a title and a
 * footer flag. On every resume it reloads the user's decks through an Rx pipeline that works on
 * the io scheduler and delivers on the main thread. The invite button logs an analytics event and
 * opens target selection. When an activity started with request code 1 returns OK, the stored
 * selectedIndex is replayed into the item callback. OrderPayCallback turns an order reply into
 * either a pay screen or refresh broadcasts, depending on the order state.
 */
package com.drasato.recite.android.ui.fragment.study;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.R;
import com.drasato.recite.adapter.VocabularyListAdapter;
import com.drasato.recite.android.ui.activity.lecipay.LeciWordBookPayActivity;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.manager.AnalyticsTracker;
import com.drasato.recite.models.model.ExamResultModel;
import com.drasato.recite.models.model.VocabularyListModel;
import com.drasato.recite.models.payModel.PayModel;
import com.drasato.recite.models.vmodel.UserDeck;
import com.drasato.recite.pay.PayActivityManager;

import java.io.Serializable;
import java.util.List;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

@NBSInstrumented
public class EvaluateVocabularyFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Bound in onViewCreated; null until then.
     */
    ListView listView;

    /**
     * Taken from the exam scheme in the arguments; stays null when the fragment has no arguments.
     */
    List<VocabularyListModel.DataEntity.VocabularyEntity> vocabularies;

    private String tag;
    private String title;
    /**
     * Row index into vocabularies used by onActivityResult. It must still point into the list when
     * the result arrives, or get() throws.
     */
    int selectedIndex;

    /**
     * Starts as true, but whenever arguments exist it is overwritten by getBoolean, which yields
     * false if the key is absent.
     */
    boolean showFooter = true;

    /**
     * Creates the fragment without arguments, so onCreateView leaves tag, title and vocabularies
     * unset unless setArguments is called before the view is created.
     */
    public static BaseFragment newInstance(
    ) {
        EvaluateVocabularyFragment fragment = new EvaluateVocabularyFragment();

        return fragment;
    }

    @Override
    public CharSequence getTitle(Resources resources) {
        return title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The supplied inflater and container are not used. Inflating with a null parent means the
        // root element's layout params are not resolved against a parent.
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View contentView = layoutInflater.inflate(R.layout.fragment_evaluate_vocabulary, null);

        if (getArguments() != null) {
            tag = getArguments().getString("TAG");
            title = getArguments().getString("title");
            // The arguments must carry an ExamScheme under "vocabulary"; only its vocabulary list
            // is kept.
            ExamResultModel.ExamScheme mCloudProfessionalDict = (ExamResultModel.ExamScheme) getArguments().getSerializable("vocabulary");
            vocabularies = mCloudProfessionalDict.getVocabularys();
            showFooter = getArguments().getBoolean("isShowFooter");
        }

        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up after super, so the base class has already applied its background.
        bindViews(view);
    }

    private void bindViews(View view) {
        listView = (ListView) view.findViewById(R.id.fragment_evaluate_vocabulary_listView);
    }

    private void loadVocabularyData() {
        // UserDecksSource produces the deck data off the main thread, and UserDecksConsumer
        // receives it on the main thread.
        Observable.create(new UserDecksSource(EvaluateVocabularyFragment.this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UserDecksConsumer(EvaluateVocabularyFragment.this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so each return to this fragment starts a fresh
        // load.
        loadVocabularyData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is the value of Activity.RESULT_OK; cancelled or other results are ignored.
        if (resultCode != -1) {
            return;
        }
        if (requestCode == 1) {
            // Replays the item action for the remembered row. For example, with selectedIndex 2,
            // the third vocabulary and position 2 are passed to the listener.
            callback.onItemPositionClick(vocabularies.get(selectedIndex), selectedIndex);
        }
    }

    /**
     * 列表项的点击事件
     */
    VocabularyListAdapter.OnItemActionListener callback = new VocabularyItemListener(EvaluateVocabularyFragment.this);

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // Only the invite button is acted on; other ids still pass through the trace enter and
        // exit hooks.
        if (v.getId() == R.id.eval_vocabulary_invite_study) { // 邀请其它词库
            AnalyticsTracker.getInstance().onEvent(getContext(), "myWordEvaluateRecomOther");
            ActivityNavigator.openTargetSelect(getContext(), false);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public boolean canScroll(int dy) {
        return false;
    }

    @Override
    public void onScroll(int scrollY, long maxY) {

    }

    /**
     * 判断词库列表中是否包含该ID的词库
     *
     * @param userDecks 须过滤的词库列表数据
     * @param bookId    是否为该ID的词库
     * @return 是否包含该词库
     */
    boolean containsBook(List<UserDeck> userDecks, int bookId) {
        // A null list counts as empty, so the loop is skipped and false is returned; null entries
        // are skipped. Example: decks with book ids [3, 7] and bookId 7 return true at the second
        // entry.
        int size = userDecks == null ? 0 : userDecks.size();
        for (int ix = 0; ix < size; ix++) {
            UserDeck userDeck = userDecks.get(ix);
            if (userDeck != null && userDeck.getBookId() == bookId) {
                return true;
            }
        }

        return false;
    }

    /**
     * Handles the reply of an order request for one vocabulary; only onError and onSuccess act.
     */
    public class OrderPayCallback implements RequestCallback {

        private final VocabularyListModel.DataEntity.VocabularyEntity vocabulary;

        public OrderPayCallback(VocabularyListModel.DataEntity.VocabularyEntity vocabulary) {
            this.vocabulary = vocabulary;
        }

        @Override
        public void onStart2() {

        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onError(Exception ex) {
            // Any failure shows the generic network error message.
            UiHelper.showToast(getResources().getString(R.string.labMsgNetworkError));
        }

        @Override
        public void onSuccess(Serializable serializable) {
            // The reply can arrive after the screen has closed, so results for a missing or
            // finishing activity are dropped.
            if (EvaluateVocabularyFragment.this.getActivity() == null || EvaluateVocabularyFragment.this.getActivity().isFinishing()) {
                return;
            }
            PayModel pay = (PayModel) serializable;
            int code = pay.getCode();
            if (code == 0) {
                // The order state arrives as a string; parseInt throws on a non-numeric value.
                int orderState = Integer.parseInt(pay.getData().getOrderState());
                // States 0 and 6 open the pay screen. It receives the order id, price, remaining
                // time and discount flag from the reply, plus the name, product id and entity of
                // this vocabulary.
                if (orderState == 0 || orderState == 6) {
                    //支付窗口
                    Intent intent = new Intent(getContext(), LeciWordBookPayActivity.class);
                    intent.putExtra("orderId", pay.getData().getOrderID());
                    intent.putExtra("productName", this.vocabulary.getName());
                    intent.putExtra("productId", this.vocabulary.getProductId());
                    intent.putExtra("remainingTime", pay.getData().getRemainingTime());
                    intent.putExtra("type", "2");
                    // The price is sent as a string by concatenating it with an empty string.
                    intent.putExtra("price", pay.getData().getPrice() + "");
                    intent.putExtra("vocabularyEntity", this.vocabulary);
                    intent.putExtra("discountFlag", pay.getData().getDiscountFlag());
                    startActivity(intent);
                } else if (orderState == 1) {
                    getActivity().sendBroadcast(new Intent("campaign_refresh"));
                } else if (orderState == 2) {
                    getActivity().sendBroadcast(new Intent("campaign_refresh"));
                    PayActivityManager.getInstance().finishCampaignActivity();
                } else if (orderState == 3) {
                    getActivity().sendBroadcast(new Intent("campaign_refresh"));
                    PayActivityManager.getInstance().finishCampaignActivity();
                } else if (orderState == 4) {
                    getActivity().sendBroadcast(new Intent("campaign_refresh"));
                } else if (orderState == 5) {
                    getActivity().sendBroadcast(new Intent("campaign_refresh"));
                    PayActivityManager.getInstance().finishCampaignActivity();
                }
            } else if (code == 1) {
                UiHelper.showToast(pay.getMessage());
            }
        }

        @Override
        public void onListSuccess(List<Serializable> list) {

        }

        @Override
        public void onJson(String s) {

        }
    }
}
