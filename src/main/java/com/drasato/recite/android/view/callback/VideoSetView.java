package com.drasato.recite.android.view.callback;

import com.drasato.recite.models.vmodel.VideoSetModel;

import java.util.List;

/**
 * Receives one page of video sets per call, or notice that a load failed.
 */
public interface VideoSetView {
    void onLoadFailed();

    void showVideoSets(List<VideoSetModel> videoSets);
}
