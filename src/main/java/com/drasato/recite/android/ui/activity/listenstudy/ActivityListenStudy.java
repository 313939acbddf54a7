/*
 * Runs a listening-study screen whose ViewPager pages stay in step with a three-tab header, plus a
 * popup list for switching among the user's decks. On create, a background task loads the user's
 * decks, the current book id, its order type and the saved listen action. When it finishes, it
 * builds the pager and list adapters and marks the current deck, then either prompts to download
 * the book's resources or moves the pager to the saved action page. Picking another deck updates
 * bookId and action, then either prompts for a download or broadcasts the new book id and type.
 * The task and the click handlers both write the shared fields bookId, action, decks and
 * currentDeck.
 */
package com.drasato.recite.android.ui.activity.listenstudy;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasato.recite.util.Logger;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.adapter.ListenPagerAdapter;
import com.drasato.recite.android.ui.views.dialog.DialogEntity;
import com.drasato.recite.android.ui.views.dialog.DialogFactory;
import com.drasato.recite.android.ui.views.widget.ThreeTabsView;
import com.drasato.recite.callback.DownloadListener;
import com.drasato.recite.model.DialogType;
import com.drasato.recite.manager.DownloadProgressHandler;
import com.drasato.recite.manager.VocabularyDownloadManager;
import com.drasato.recite.manager.ListenManager;
import com.drasato.recite.tracking.EventTracker;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.models.dto.DeckDto;
import com.drasato.recite.models.model.ListenModel;
import com.drasato.recite.models.vmodel.UserDeckModel;
import com.drasato.recite.utils.app.AppContextHolder;
import com.drasato.recite.dbsync.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements four listener interfaces, so the activity itself receives the tab, page-change,
 * view-click and list-item-click callbacks.
 */
public class ActivityListenStudy extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener,
        AdapterView.OnItemClickListener, ThreeTabsView.OnTabSelectedListener {

    private ImageView indicatorImage; //播放控制光盘（唱针）
    private ImageView cdImage; //光盘

    private ThreeTabsView tabsView;
    private ViewPager pager;  //页面控制

    private RelativeLayout topLayout;//顶部布局

    private ListView deckListView; //单词选择列表
    private View popupView;

    private PopupWindow popupWindow;
    private LinearLayout spinnerLayout; //点击后切换 单词列表
    private TextView selectorText; //单词名

    private DeckListAdapter deckAdapter; //选择单词集列表
    private List<UserDeckModel> decks; //学习用的单词集
    /**
     * Starts as the app's current book id from the load task and is replaced by each selected
     * deck's id; the pager adapter, the download check and the broadcast all read it.
     */
    private int bookId;

    /**
     * Loaded only for the starting book and used only in onDataLoaded's download check; deck
     * clicks pass the clicked deck's own order type instead.
     */
    private int orderType;
    /**
     * Listen action of the current book, used both as the pager page index and as the "type" extra
     * of the change-book broadcast.
     */
    private int action;
    /**
     * Stays null until onDataLoaded finds a deck matching bookId or a list row is picked;
     * onDataLoaded skips the download prompt while it is null.
     */
    private UserDeckModel currentDeck;


    /**
     * Highlights the row in the popup list and shows its label: target name followed by book name
     * with the R.string.word text removed. A position outside decks throws
     * IndexOutOfBoundsException, which onItemClick catches.
     */
    private void changeUiData(int position) {
        deckAdapter.setSelectedPosition(position);
        currentDeck = decks.get(position);
        if (currentDeck != null) {
            bookId = currentDeck.getBookId();
            selectorText.setText(currentDeck.getTargetName() + currentDeck.getBookName().replace(getString(R.string.word), ""));
        } else {
            Logger.debug("ActivityListenStudy changeUiData mCurrentDeck 对象为空");
        }
    }

    /**
     * 初始化
     */
    private void initViews() {
        tabsView = (ThreeTabsView) findViewById(R.id.dealWith_indicator);
        tabsView.setListener(this);

        pager = (ViewPager) findViewById(R.id.dealWith_pager);
        // Keeps up to three pages on each side alive, so all pages of the three tabs stay created
        // while switching.
        pager.setOffscreenPageLimit(3);
        pager.setOnPageChangeListener(this);

        spinnerLayout = (LinearLayout) findViewById(R.id.spinnerLayout);
        spinnerLayout.setOnClickListener(this);

        topLayout = (RelativeLayout) findViewById(R.id.topLayout);
        // The popup is built once here with match-parent width and height (-1, -1) and made
        // focusable by the true argument; only the list adapter is attached later.
        popupView = LayoutInflater.from(this).inflate(R.layout.popuwindow_res, null);
        deckListView = (ListView) popupView.findViewById(R.id.lv);
        deckListView.setOnItemClickListener(this);
        popupWindow = new PopupWindow(popupView, -1, -1, true);
        // A background drawable is set because a PopupWindow on older Android versions only
        // dismisses on outside touches or the back key when it has one.
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);


        selectorText = (TextView) findViewById(R.id.selecterTv);
        cdImage = (ImageView) findViewById(R.id.cdiv);
        indicatorImage = (ImageView) findViewById(R.id.indicatoriv);
    }

    private class DeckListAdapter extends BaseAdapter {
        /**
         * Defaults to 0, so row 0 looks selected until setSelectedPosition is called.
         */
        private int selectedIndex;
        private Context context;
        private List<UserDeckModel> items = new ArrayList<UserDeckModel>();

        public DeckListAdapter(Context context, List<UserDeckModel> items) {
            super();
            this.context = context;
            // Replaces the initial empty list with the caller's list, so the adapter reads the
            // activity's decks list directly.
            this.items = items;
        }

        public void setSelectedPosition(int position) {
            selectedIndex = position;
            // Rebinding every row is what moves the highlight to the new position.
            notifyDataSetChanged();
        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a fresh row on every call and ignores the recycled view passed in.
         */
        public View getView(int position, View view, ViewGroup viewgroup) {

            LayoutInflater layoutinflater = LayoutInflater.from(context);
            View itemView = layoutinflater.inflate(R.layout.poputitem, null);
            TextView textview = (TextView) itemView.findViewById(R.id.name);
            UserDeckModel tempModel = items.get(position);
            if (tempModel != null) {
                textview.setText(tempModel.getTargetName() + tempModel.getBookName().replace(getString(R.string.word), ""));
            }
            textview.setOnClickListener(null);

            View dividerView = itemView.findViewById(R.id.title_divider);
            // Hides the divider only on the last row; with 3 items, rows 0 and 1 show it and row 2
            // hides it.
            if (position < items.size() - 1) {
                dividerView.setVisibility(View.VISIBLE);
            } else {
                dividerView.setVisibility(View.GONE);
            }

            // Making the selected row's TextView clickable lets it consume its own touches, so
            // tapping the already selected deck does not reach onItemClick; other rows pass taps
            // through to the list.
            if (position == selectedIndex) {
                textview.setClickable(true);
                textview.getPaint().setFakeBoldText(true);
                textview.setBackgroundResource(R.color.transparence);
                textview.setTextColor(context.getResources().getColor(R.color.color_2ea2f3));
            } else {
                textview.setClickable(false);
                textview.getPaint().setFakeBoldText(false);
                textview.setTextColor(context.getResources().getColor(R.drawable.title_text_selector));
                textview.setBackgroundResource(R.drawable.title_list_selector);
            }
            return itemView;
        }
    }

    /**
     * Moving the pager triggers onPageSelected, which sets the same tab back, so tabs and pages
     * stay aligned from either side.
     */
    @Override
    public int onTabChanged(int position) {
        pager.setCurrentItem(position);
        return position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listen_study);
        initViews();
        // The task is started with an empty Integer array; loadData ignores its arguments.
        new LoadDeckTask().execute(new Integer[0]);
        EventTracker.getInstance().onEvent(this, "listenAndStudy");
    }

    /**
     * 加载单词书，首先确认用户下载并选中的单词书各个维度的数据是否已经有效下载并解析
     **/
    public class LoadDeckTask extends AsyncTask {

        @Override
        protected String doInBackground(Object[] params) {
            return loadData((Integer[]) params);
        }

        @Override
        protected void onPostExecute(Object string) {
            onDataLoaded((String) string);
        }

        /**
         * Writes decks, bookId, orderType and action off the main thread and returns null. It
         * relies on getDeck and getListenModel returning objects for the current book id.
         */
        protected String loadData(Integer... params) {
            decks = DeckService.getInstance().getUserDecks();
            bookId = AppContextHolder.getCurrentBookId();
            ListenModel lessonModel = ListenManager.getInstance().getListenModel(bookId);
            DeckDto deckDto = DeckService.getInstance().getDeck(bookId);
            orderType = deckDto.getOrderType();
            action = lessonModel.getAction();
            return null;
        }

        protected void onDataLoaded(String string) {
            //加载听力studyVPadapter
            ListenPagerAdapter deckPagerAdapter = new ListenPagerAdapter(getSupportFragmentManager(), getApplicationContext(), bookId);
            pager.setAdapter(deckPagerAdapter);
            deckAdapter = new DeckListAdapter(ActivityListenStudy.this, decks);
            deckListView.setAdapter(deckAdapter);
            //保存当前选中的book
            for (int i = 0; i < decks.size(); i++) {
                UserDeckModel tempModel = decks.get(i);
                if (tempModel != null && bookId == tempModel.getBookId()) {
                    deckAdapter.setSelectedPosition(i);
                    currentDeck = tempModel;
                    break;
                }
            }
            if (currentDeck != null) {
                selectorText.setText(currentDeck.getTargetName() + currentDeck.getBookName().replace(getString(R.string.word), ""));
            } else {
                Logger.debug("ActivityListenStudy mCurrentBookId == tempModel.getBookId() mCurrentDeck 对象为空");
            }
            // If the book's resources are missing, the pager is not moved to the action page and
            // stays on page 0.
            if (VocabularyDownloadManager.getInstance().needDownload(bookId, orderType)) {
                if (currentDeck == null) {
                    Logger.debug("ActivityListenStudy onPostExecute mCurrentDeck 对象为空");
                    return;
                }

                DialogEntity dialogBuilder;
                // The first listener downloads the current deck's book, and the second listener
                // does nothing, so declining just closes the dialog.
                dialogBuilder = new DialogEntity(
                        DialogType.ButtonDialog,
                        "\u4e3a\u4e86\u60a8\u7684\u6b63\u5e38\u4f7f\u7528\uff0c\u8bf7\u4e0b\u8f7d"
                                + currentDeck.getBookName() + "\u8bcd\u5e93\u8d44\u6e90",
                        "\u6ce8\u610f",
                        "\u662f",
                        "\u5426",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                downloadBook(currentDeck.getBookId(), currentDeck.getOrderType());
                            }
                        }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                Dialog dialog = DialogFactory.getInstance().createDialog(dialogBuilder, ActivityListenStudy.this);
                // Shows the dialog only when the factory returned one and the activity is not
                // finishing.
                if (!isFinishing() && dialog != null) {
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }

            } else {
                if (pager != null) {
                    // No download is needed, so the pager opens on the page indexed by the saved
                    // action, e.g. action 2 selects the third tab.
                    pager.setCurrentItem(action);
                }
            }
            super.onPostExecute(string);
        }
    }

    /**
     * The extras read bookId and action when the broadcast is sent, so a download that finishes
     * after another deck is picked carries the later deck's values.
     */
    private void sendChangeBookBroadcast() {
        Logger.debug("type ==== " + action);
        Intent listenIntent = new Intent("com.drasato.listen.changebookid");
        listenIntent.putExtra("type", action);
        listenIntent.putExtra("bookid", bookId);
        sendBroadcast(listenIntent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.spinnerLayout:
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    // Anchors the popup below the top bar; a second tap on the spinner closes it.
                    popupWindow.showAsDropDown(topLayout);
                }
                break;
        }
    }


    /**
     * @param position 当前所选择单词集的position
     * @see AdapterView.OnItemClickListener#onItemClick(AdapterView, View, int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        try {
            // The row is highlighted and labelled before the download check, so the selector shows
            // the new deck even while its download prompt is open.
            changeUiData(position);
            final UserDeckModel userDeckModel = decks.get(position);
            bookId = userDeckModel.getBookId();
            // Reloads the action for the new book so the broadcast and restoreCurrentPage use that
            // book's page.
            action = ListenManager.getInstance().getListenModel(bookId).getAction();
            boolean needDownload = VocabularyDownloadManager.getInstance().needDownload(bookId, userDeckModel.getOrderType());
            //如果资源未下载，提示下载
            if (needDownload) {
                DialogEntity dialogBuilder;
                dialogBuilder = new DialogEntity(
                        DialogType.ButtonDialog,
                        "\u4e3a\u4e86\u60a8\u7684\u6b63\u5e38\u4f7f\u7528\uff0c\u8bf7\u4e0b\u8f7d"
                                + userDeckModel.getBookName() + "\u8bcd\u5e93\u8d44\u6e90",
                        "\u6ce8\u610f",
                        "\u662f",
                        "\u5426",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                downloadBook(userDeckModel.getBookId(), userDeckModel.getOrderType());
                            }
                        }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                Dialog dialog = DialogFactory.getInstance().createDialog(dialogBuilder, this);
                dialog.show();
            } else {
                sendChangeBookBroadcast();  //通知听力列表修改bookId
            }
        } catch (IndexOutOfBoundsException e) {
            // A position past the end of decks opens target selection instead of changing the
            // book.
            ActivityNavigator.openTargetSelect(this, true);
        }
        // The popup is closed after every pick, including the failure path.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

    }

    /**
     * 下载单词书资源
     **/
    public void downloadBook(int bookid, int orderType) {
        Logger.debug("=====bookId===" + bookid);
        final DownloadProgressHandler bdt = new DownloadProgressHandler(this, new DownloadListener() {

            @Override
            public void onSuccess() {
                sendChangeBookBroadcast();
            }

            @Override
            public void onFailure() {
                sendChangeBookBroadcast();
            }
        });
        //调用BookDownloadManager下载单词书资源
        VocabularyDownloadManager.getInstance().download(bdt, bookid, orderType);
    }

    /**
     * 开始光盘转动动画
     **/
    public void startLoadingAnimation() {
        // The linear interpolator gives the disc a constant rotation speed; clearing the
        // indicator's animation drops its held -25 degree angle.
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.listen_anim);
        anim.setInterpolator(new LinearInterpolator());
        cdImage.startAnimation(anim);
        indicatorImage.clearAnimation();
    }

    /**
     * 开始控制光盘（唱针）动画
     **/
    public void startIndicatorRotation() {
        // Stops the disc, then turns the indicator once from 0 to -25 degrees over 1000 ms around
        // its right edge at mid-height, e.g. (80, 100) for an 80x200 view. fillAfter keeps the
        // final angle.
        cdImage.clearAnimation();
        float pivotX = indicatorImage.getWidth();
        float pivotY = indicatorImage.getHeight() / 2f;
        RotateAnimation rotation = new RotateAnimation(0f, -25f, pivotX, pivotY);
        rotation.setDuration(1000);
        rotation.setFillAfter(true);
        rotation.setRepeatCount(0);
        indicatorImage.startAnimation(rotation);
    }

    public void backClick(View view) {
        finish();
    }

    /**
     * Returns the pager to the page for the current book's saved action.
     */
    public void restoreCurrentPage() {
        if (pager != null) {
            pager.setCurrentItem(action);
        }
    }

    @Override
    public void onPageScrolled(int position, final float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(final int position) {
        // Keeps the tab header in step when the user swipes pages directly.
        tabsView.setCurrent(position);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


}
