package com.drasato.recite.view;

import com.drasato.recite.models.vmodel.VideoSetModel;

import java.util.List;

/**
 * Screen contract that receives pages of video sets and load errors.
 */
public interface VideoSetView {

    public void showVideoSets(List<VideoSetModel> videoSetModel);

    public void showLoadError();
}
