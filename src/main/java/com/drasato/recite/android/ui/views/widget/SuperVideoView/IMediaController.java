/*
 * Contract for a video playback controller. It is linked to a MediaController.MediaPlayerControl,
 * placed against an anchor view, and can be shown, hidden, enabled or queried on demand.
 */
package com.drasato.recite.android.ui.views.widget.SuperVideoView;

import android.view.View;
import android.widget.MediaController;

/**
 * 自定义video控制器接口
 */

public interface IMediaController {
    //            关联到视频播放控制器
    void setMediaPlayer(MediaController.MediaPlayerControl player);

    //    设为启用或禁用
    void setEnabled(boolean enabled);

    //  显示控制器
    void show();

    //               返回是否正在显示控制器
    boolean isShowing();

    //     隐藏控制器
    void hide();

    //   显示具有超时功能的控制器
    void show(int timeout);

    void showOnce(View anchorView);

    //     指定要固定的视图
    void setAnchorView(View anchorView);
}
