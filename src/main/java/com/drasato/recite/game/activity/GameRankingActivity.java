/*
 * Shows a leaderboard for the current deck and lets the user share a screenshot of it. On start, a
 * connected device requests the ranking from the server, while an offline device reads the
 * per-deck RankingCache. Server replies and cached text both go through parseRankJson. It fills
 * rankList plus the user's perfect count, rank and play time, switches between the content and
 * no-data views, binds the UI and rewrites the cache. An empty or failed server reply falls back
 * to the cache, and an empty cache shows the no-data view. Sharing picks a message based on the
 * rank, hides the controls while ShareImageTask saves a screenshot, then opens the share screen.
 */
package com.drasato.recite.game.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.core.base.network.loader.ImageLoader;
import lib.common.base.util.ParamMap;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.share.OtherShareActivity;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.model.ApiEndpoint;
import com.drasato.recite.model.ShareType;
import com.drasato.recite.service.UserSession;
import com.drasato.recite.tracking.EventTracker;
import com.drasato.recite.service.LocalUserManager;
import com.drasato.recite.game.adapter.RankAdapter;
import com.drasato.recite.game.ranking.RankingCache;
import com.drasato.recite.game.entity.RankEntry;
import com.drasato.recite.game.core.SoundPlayer;
import com.drasato.recite.game.core.GameManager;
import com.drasato.recite.util.BitmapUtils;
import com.drasato.recite.game.util.DateUtils;
import com.drasato.recite.game.util.NetworkUtils;
import com.drasato.recite.game.util.GameLog;
import com.drasato.recite.game.util.MiscUtils;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.models.vmodel.UserModel;
import com.drasato.recite.net.NetRequestDispatcher;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: GameRankingActivity
 * @Description: 排行榜Activity
 */
public class GameRankingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filled only by parseRankJson. bindUi copies its size into totalCount and gives the list to
     * RankAdapter.
     */
    private List<RankEntry> rankList;
    private View contentLayer;
    private View nodataView;
    private View shareButton;
    private ImageLoader avatarLoader;
    private TextView titleView;

    /**
     * 总排名
     */
    private int totalCount;

    /**
     * 我的完美数量
     */
    private int perfectCount;

    /**
     * 我的排名
     */
    private int ranking;

    /**
     * 游戏开始的时间
     */
    private String playTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_game_ranking);
        super.onCreate(savedInstanceState);

        EventTracker.getInstance().track(getApplicationContext(), "intoGameRankPage");
    }

    @Override
    public void initReceivers() {
        // The network is checked once. With a connection, the cache is read only later, if the
        // request fails, returns empty text or returns a non-zero code.
        boolean isAvailable = NetworkUtils.isNetworkConnected(getApplicationContext());

        if (isAvailable) {
            requestRanking();
        } else {
            loadFromCache();
        }
    }

    /**
     * 解析Json数据
     */
    private void parseRankJson(String jsonStr) {
        try {
            JSONObject root = new JSONObject(jsonStr);
            // optInt returns 0 for a missing "code", so a reply without that field is treated as
            // normal data.
            int code = root.optInt("code");
            if (code == 0) {   //正常数据
                JSONObject jbData = root.optJSONObject("data");
                // Missing "data" shows the no-data view and skips both binding and caching. An
                // empty or missing "gameTop" array does the same.
                if (jbData == null) {
                    showContent(false);
                    return;
                }

                JSONArray jbGameTop = jbData.optJSONArray("gameTop");

                int size = (jbGameTop == null ? 0 : jbGameTop.length());
                if (size <= 0) {
                    showContent(false);
                    return;
                }

                // Items that are not JSON objects are skipped, but the rank still comes from the
                // array index. For example, with a bad item at index 1, the entry at index 2 is
                // shown as rank 3.
                rankList = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    RankEntry item = new RankEntry();
                    JSONObject jbItem = jbGameTop.optJSONObject(i);
                    if (jbItem != null) {
                        item.setHeadUrl(jbItem.optString("avatar"));    //头像路径
                        item.setName(jbItem.optString("nickName"));      //用户姓名
                        item.setPerfectNum(jbItem.optInt("totoPerfectNum"));   //完美数量
                        item.setRanking(i + 1);                                   //总排行
                        rankList.add(item);
                    }
                }

                // Without "userGameBean", the previous perfect count, rank and play time are kept.
                // On a first load these are 0, 0 and null.
                JSONObject jbUserGameBean = jbData.optJSONObject("userGameBean");
                if (jbUserGameBean != null) {
                    perfectCount = jbUserGameBean.optInt("perfect");      //完美数量
                    ranking = jbUserGameBean.optInt("top");               //我的排名
                    playTime = jbUserGameBean.optString("playTime");      //游戏开始的时间
                }

                GameLog.log("jbGameTop=======" + jbGameTop + " ,jbUserGameBean=========" + jbUserGameBean);

                showContent(true);
                bindUi();

                //缓存
                int deckId = GameManager.getInstance().getDeckId();
                // Only replies with code 0 and a non-empty list reach this point, so they are the
                // only ones cached. When the text came from loadFromCache, the cache is rewritten
                // with its own contents.
                RankingCache cache = new RankingCache(deckId);
                cache.writeCache(jsonStr);
            } else {     //异常数据
                // A non-zero code falls back to the cached text for the current deck.
                loadFromCache();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否显示排行榜数据
     */
    private void showContent(boolean hasContent) {
        if (hasContent) {
            contentLayer.setVisibility(View.VISIBLE);
            nodataView.setVisibility(View.GONE);
            findViewById(R.id.btn_share).setVisibility(View.VISIBLE);
        } else {
            contentLayer.setVisibility(View.GONE);
            nodataView.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE hides the share button while keeping its place in the
            // layout.
            findViewById(R.id.btn_share).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void initViews() {
        nodataView = findViewById(R.id.txtview_nodata);
        contentLayer = findViewById(R.id.layer_content);
        shareButton = findViewById(R.id.btn_share);
        rankListView = (ListView) findViewById(R.id.listview_rank);

        shareButton.setOnClickListener(this);
        // Sharing stays disabled until bindUi enables it, after data has been bound.
        shareButton.setEnabled(false);

        findViewById(R.id.btn_back).setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.txtview_top);
        titleView.setText(getString(R.string.game_rank_title));
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        SoundPlayer.getInstance().playPress();

        switch (v.getId()) {
            case R.id.btn_back:		//返回
                finish();
                break;
            case R.id.btn_share:	//分享
                share();
                break;
        }
    }

    /**
     * 分享
     */
    private void share() {
        String content;
        // A rank of 0 (no user entry) or a rank past the end of the bound list counts as unranked.
        // That case uses one of two messages chosen through MiscUtils.randomInt. Example: with 10
        // entries and rank 12, the unranked text is used; rank 1 uses the top text; ranks 2 to 10
        // use the top-ten text with the rank filled in.
        if (ranking == 0 || ranking > totalCount) {
            int[] rIds = {R.string.game_rank_un_ranking1, R.string.game_rank_un_ranking2};
            int ran = MiscUtils.randomInt(rIds.length);
            int rId = rIds[ran];
            content = getString(rId, perfectCount);
        } else {
            if (ranking == 1) {
                content = getString(R.string.game_rank_ranking_top1, perfectCount);
            } else {
                content = getString(R.string.game_rank_ranking_top10, perfectCount, ranking);
            }
        }

        final Intent intent = new Intent(this, OtherShareActivity.class);
        intent.putExtra("content", content);
        // This path must match the one ShareImageTask writes the screenshot to.
        intent.putExtra("imagePath", "/sdcard/game_shot.png");
        intent.putExtra("type", ShareType.SHARE_GAME_RANKING.getValue());

        // The share screen opens from onPostExecute on the main thread, once the screenshot is written.
        new ShareImageTask() {
            @Override
            protected void onPostExecute(Object result) {
                // Calling super first restores the buttons and title before the share screen
                // starts.
                super.onPostExecute(result);
                startActivityForResult(intent, 0);
            }
        }.execute();
    }


    private ListView rankListView = null;

    /**
     * @ClassName: ShareImageTask
     * @Description: 分享时，进行图片转存
     */
    class ShareImageTask extends AsyncTask {
        /**
         * Captures the activity and saves the bitmap to the fixed share path on the worker thread.
         */
        @Override
        protected Object doInBackground(Object... params) {
            BitmapUtils.saveBitmap(BitmapUtils.takeScreenshot(GameRankingActivity.this), "/sdcard/game_shot.png");
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Hides the share and back buttons and switches the title to the share text, so the
            // screenshot shows the share layout. onPostExecute undoes all three changes.
            findViewById(R.id.btn_share).setVisibility(View.INVISIBLE);
            findViewById(R.id.btn_back).setVisibility(View.INVISIBLE);
            titleView.setText(R.string.game_rank_share_title);
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);

            findViewById(R.id.btn_share).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
            titleView.setText(R.string.game_rank_title);
        }
    }

    /**
     * Only onJson and onError act on the response. Both an empty JSON reply and any error fall
     * back to the cache.
     */
    private RequestCallback requestCallback = new RequestCallback() {
        @Override
        public void onStart2() {

        }

        @Override
        public void onSuccess(Serializable object) {
            GameLog.log("" + object);
        }

        @Override
        public void onJson(String response) {
            GameLog.log("" + response);

            if (StringUtils.isEmpty(response)) {
                loadFromCache();
            } else {
                parseRankJson(response);
            }
        }

        @Override
        public void onListSuccess(List<Serializable> objects) {
            GameLog.log("" + objects);
        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onError(Exception e) {
            GameLog.log("" + e.getMessage());

            loadFromCache();
        }


    };

    /**
     * 发送获取排行榜数据的请求
     */
    private void requestRanking() {
        int deckId = GameManager.getInstance().getDeckId();
        int uid = UserSession.getInstance().getUserId();

        Map<String, String> property = new HashMap<>();
        property.put("uid", "" + uid);
        property.put("vocabularyId", "" + deckId);

        try {
            // The deck id is sent as "vocabularyId" and the user id as "uid", both as strings. An
            // exception thrown here is only printed, so the screen gets neither content nor the
            // cache fallback.
            Map params = new ParamMap<>().put("vocabularyId", deckId + "").put("uid", uid + "").build();
            NetRequestDispatcher.requestGameTop(ApiEndpoint.User_getGameTop, (HashMap) params, requestCallback, RankEntry.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindUi() {
        shareButton.setEnabled(true);
        avatarLoader = new ImageLoader(getApplicationContext(), R.drawable.anonymous);

        GameLog.log("");

        //绑定开始时间的结束的时间
        TextView bottomView = (TextView) findViewById(R.id.txtview_bottom);
        // The footer shows a week-start and week-end date, both formatted as "MM-dd".
        String startTime = DateUtils.formatWeekStart("MM-dd");
        String endTime = DateUtils.formatWeekEnd("MM-dd");

        GameLog.log("startTime=======" + startTime + " ,endTime==========" + endTime);

        bottomView.setText(getString(R.string.game_rank_create_time, startTime, endTime));

        //我的头像
        ImageView headView = (ImageView) findViewById(R.id.imgview_my_head);
        UserModel user = LocalUserManager.getInstance().getLocalUser();
        try {
            // The stored avatar path is URL-decoded before it is loaded. Any failure here,
            // including a null local user, is only printed, and the head view keeps whatever it
            // showed before.
            String imageUrl = URLDecoder.decode(user.getImagePath(), "UTF-8");
            avatarLoader.displayImage(imageUrl, headView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //飞黄腾达提示的文字
        TextView infoView = (TextView) findViewById(R.id.txtview_info);

        // Any positive rank selects the text with both the count and the rank. A rank of zero or
        // below selects the text with only the count.
        if (ranking > 0) {  //排名升了
            infoView.setText(getString(R.string.game_rank_ranking_up_toast, perfectCount, ranking));
        } else {            //排名降了
            infoView.setText(getString(R.string.game_rank_ranking_down_toast, perfectCount));
        }

        //排行榜下面的文字
        ((TextView) findViewById(R.id.txtview_create_time)).setText(getString(R.string.game_rank_createtime, playTime));

        //绑定单词本书名
        ((TextView) findViewById(R.id.txtview_bookname)).setText(GameManager.getInstance().getDeckName());

        //分享时，总排行用到了此参数
        totalCount = rankList.size();

        // totalCount, set just above from the list size, is the bound that share compares the
        // user's rank against. The adapter receives the same avatar loader as the user's head
        // image.
        RankAdapter adapter = new RankAdapter(rankList, this, avatarLoader);
        rankListView.setAdapter(adapter);
    }

    /**
     * 缓存文件读取
     */
    private void loadFromCache() {
        // The cache is keyed by the current deck, so each deck keeps its own leaderboard text.
        int deckId = GameManager.getInstance().getDeckId();
        RankingCache cache = new RankingCache(deckId);
        String cacheStr = cache.readCache();

        // Empty or missing cached text shows the no-data view, and the share button stays
        // disabled.
        if (!StringUtils.isEmpty(cacheStr)) {
            parseRankJson(cacheStr);
        } else {
            //提示没有排行榜数据
            showContent(false);
        }
    }
}
