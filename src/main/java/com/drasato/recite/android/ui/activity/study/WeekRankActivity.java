/*
 * Shows a weekly ranking. On creation it applies the skin, binds the views and asks RankRepository
 * for rank data through a callback that holds this activity. showRank then fills the list, the
 * user's rank and word count, and the avatar. A user rank of 0 switches the label to an alert text
 * and shows an extra panel with the count still to learn.
 */
package com.drasato.recite.android.ui.activity.study;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.core.base.network.loader.ImageLoader;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.skin.ViewSkinType;
import com.drasato.recite.android.ui.views.adapter.RankAdapter;
import com.drasato.recite.data.api.RankRepository;
import com.drasato.recite.manager.AppDataFacade;
import com.drasato.recite.utils.app.AppContextHolder;
import com.drasato.recite.dbsync.UrlUtils;
import com.drasato.recite.models.model.RankModel;
import com.drasato.recite.models.vmodel.UserModel;

import java.net.URLDecoder;

public class WeekRankActivity extends BaseActivity {

    ListView rankList;
    RankAdapter rankAdapter;

    TextView wordCountView, rankTextView;

    ImageLoader imageLoader;

    ImageView avatarView;

    LinearLayout rankLayout;

    TextView toLearnView;

    private void initViews() {

        rankList = (ListView) this.findViewById(R.id.studyRankLsit);
        rankAdapter = new RankAdapter(this);
        rankList.setAdapter(rankAdapter);
        rankTextView = (TextView) this.findViewById(R.id.tvRankLabel);
        wordCountView = (TextView) this.findViewById(R.id.tvWordCount);
        toLearnView = (TextView) this.findViewById(R.id.tvRankSuggestion);
        avatarView = (ImageView) this.findViewById(R.id.ivPortrait);
        imageLoader = new ImageLoader(this, R.drawable.default_user_avatar);
        rankLayout = (LinearLayout)this.findViewById(R.id.rankForYouLayout);
    }

    /**
     * When getUserRank() is 0, the label shows the study_rank_alert string and rankLayout appears
     * with the count still to learn. Any other value, such as 12, is shown as the text "12" and
     * the panel is hidden. The word count is shown in both cases.
     */
    final void showRank(RankModel model) {
        rankAdapter.setRanks(model.getRanks());
        UserModel userModel = AppDataFacade.getInstance().getUserModel();
        if (model.getUserRank() == 0) {
            rankTextView.setText(this.getResources().getString(R.string.study_rank_alert));
            wordCountView.setText(model.getWordCount() + "");
            rankLayout.setVisibility(View.VISIBLE);
            toLearnView.setText(model.getCountToLearn() + "");
        } else {
            rankTextView.setText(model.getUserRank() + "");
            wordCountView.setText(model.getWordCount() + "");
            rankLayout.setVisibility(View.GONE);
        }

        // The stored image path is URL-decoded as UTF-8 and turned into a file URL before loading.
        // Any exception here, including one from a null user model or a bad encoding, is swallowed
        // and leaves the avatar unchanged.
        try {
            String url = UrlUtils.toFileUrl(URLDecoder.decode(userModel.getImagePath(), "UTF-8"));

            imageLoader.display(url, avatarView);
        } catch (Exception ex) {

        }
    }

    private void loadRankData() {
        // Asks for rank data for the current user id with the fixed argument 100; the result
        // arrives through RankCallback.
        RankRepository.getInstance().loadRank(new RankCallback(this), AppContextHolder.getUserId(), 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSunView(com.drasato.recite.skin.ThemeResource.WeekRankActivity, this);

        // Views are looked up only after setSunView has run.
        this.initViews();

        this.loadRankData();
    }


}
