/*
 * Binds the video screen's views into VideoPlayActivity fields and clears them again. The
 * constructor looks up each view by id inside the source view and assigns it to its matching
 * field. unbind nulls the same fields and drops the target, and a second unbind throws
 * IllegalStateException. Listener classes here, such as AppBarStateListener,
 * BackOutVisibilityListener and PreviewCoverRunnable, read these fields directly, so they would
 * see null if they ran after unbind.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.widget.SuperVideoView.SuperPlayer;
import com.drasato.recite.android.ui.views.widget.tabline.ViewPagerTitle;

public class VideoPlayActivity_ViewBinding implements Unbinder {
    /**
     * Holds the target until unbind, which sets it to null; a null value is the sign that the
     * bindings are already cleared.
     */
    private VideoPlayActivity target;

    public VideoPlayActivity_ViewBinding(VideoPlayActivity target, View source) {
        this.target = target;

        // Each lookup is required: Butter Knife throws an exception naming the field in the given
        // description if the id is missing or the view has the wrong type. A layout change must
        // therefore keep these ids and view types.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.shareView = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'shareView'", android.widget.ImageView.class);
        target.downloadView = Utils.findRequiredViewAsType(source, R.id.img_download, "field 'downloadView'", android.widget.ImageView.class);
        // Plain findRequiredView returns an untyped View and is used for fields that take a View
        // without a cast, such as preview, toolbar and backOut.
        target.preview = Utils.findRequiredView(source, R.id.preview, "field 'preview'");
        target.playview = Utils.findRequiredViewAsType(source, R.id.playview, "field 'playview'", SuperPlayer.class);
        target.freeListenBgView = Utils.findRequiredView(source, R.id.view_video_free_listen_cover, "field 'freeListenBgView'");
        target.freeListenView = Utils.findRequiredViewAsType(source, R.id.free_listen_button, "field 'freeListenView'", RelativeLayout.class);
        target.contentLayout = Utils.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
        target.courseDescLayout = Utils.findRequiredView(source, R.id.rl_course_desc, "field 'courseDescLayout'");
        target.tabLayout = Utils.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
        target.viewPagerTitle = Utils.findRequiredViewAsType(source, R.id.viewpager_title, "field 'viewPagerTitle'", ViewPagerTitle.class);
        target.tabViewPager = Utils.findRequiredViewAsType(source, R.id.tabview_pager, "field 'tabViewPager'", ViewPager.class);
        // The tb_2 view becomes toolbarHolder and tb becomes toolbar; AppBarStateListener shows
        // and hides the two together.
        target.toolbarHolder = Utils.findRequiredView(source, R.id.tb_2, "field 'toolbarHolder'");
        target.toolbar = Utils.findRequiredView(source, R.id.tb, "field 'toolbar'");
        target.back = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'back'", android.widget.ImageView.class);
        // The back2 view becomes backOut, whose visibility BackOutVisibilityListener switches as
        // the player controls show and hide.
        target.backOut = Utils.findRequiredView(source, R.id.back2, "field 'backOut'");
        target.videoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'videoTitle'", TextView.class);
        target.startTimeView = Utils.findRequiredViewAsType(source, R.id.tv_course_start_time, "field 'startTimeView'", TextView.class);
        target.teachersView = Utils.findRequiredViewAsType(source, R.id.tv_video_teacher, "field 'teachersView'", TextView.class);
        target.videoBottomView = Utils.findRequiredView(source, R.id.ll_video_bottom_info, "field 'videoBottomView'");
        target.orderNumView = Utils.findRequiredViewAsType(source, R.id.tv_video_order_num, "field 'orderNumView'", TextView.class);
        target.preSignInfo = Utils.findRequiredViewAsType(source, R.id.tv_video_pre_signature, "field 'preSignInfo'", TextView.class);
        target.videoImage = Utils.findRequiredViewAsType(source, R.id.iv_video_image, "field 'videoImage'", android.widget.ImageView.class);
        target.mABLTeamInfo = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mABLTeamInfo'", AppBarLayout.class);
    }

    @Override
    public void unbind() {
        // Copying to a local first lets the field be cleared before the view fields, so any repeat
        // call reaches the null check and throws.
        VideoPlayActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references into the view tree. This list must
        // match the constructor's assignments so that no bound view stays referenced.
        target.mTvTitle = null;
        target.shareView = null;
        target.downloadView = null;
        target.preview = null;
        target.playview = null;
        target.freeListenBgView = null;
        target.freeListenView = null;
        target.contentLayout = null;
        target.courseDescLayout = null;
        target.tabLayout = null;
        target.viewPagerTitle = null;
        target.tabViewPager = null;
        target.toolbarHolder = null;
        target.toolbar = null;
        target.back = null;
        target.backOut = null;
        target.videoTitle = null;
        target.startTimeView = null;
        target.teachersView = null;
        target.videoBottomView = null;
        target.orderNumView = null;
        target.preSignInfo = null;
        target.videoImage = null;
        target.mABLTeamInfo = null;
    }
}
