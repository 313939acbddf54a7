/*
 * Handles the reply to the team avatar upload started from CreateTeamBaseInfoFragment and hands
 * the uploaded avatar name to the hosting CreateTeamActivity's create-team info.
 */
package com.drasato.recite.android.ui.fragment.team;

import android.util.Log;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.activity.team.CreateTeamActivity;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.team.CreateTeamHeadPack;

import java.io.Serializable;
import java.util.List;

/**
 * onJson parses the upload reply from the raw JSON, onError logs a failed upload and toasts it, and
 * the other callbacks do nothing.
 */
@NBSInstrumented
class TeamHeadImageCallback implements RequestCallback {
    /**
     * Used for its host activity, which receives the avatar name, and for its TAG in the log
     * lines.
     */
    final CreateTeamBaseInfoFragment fragment;

    TeamHeadImageCallback(CreateTeamBaseInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onStart2() {

    }

    @Override
    public void onError(Exception e) {
        // A failed upload leaves the create-team info's avatar unchanged.
        Log.e(CreateTeamBaseInfoFragment.TAG, " +++++++++++++ avatar upload failed", e);
        UiHelper.showToast("上传失败");
    }

    @Override
    public void onSuccess(Serializable data) {

    }

    @Override
    public void onListSuccess(List<Serializable> data) {

    }

    @Override
    public void onJson(String json) {
        Log.e("ocean_image", " +++++++ json = " + json);

        Log.e("ocean_image", " +++++++ json = " + json);
        // Parsing goes through the instrumented Gson wrapper with a new Gson per reply. A reply
        // without a data object makes the next line throw.
        CreateTeamHeadPack mCreateTeamHeadPack = NBSGsonInstrumentation.fromJson(new Gson(), json, CreateTeamHeadPack.class);
        // Only the avatar value is stored; the image path is logged and then dropped.
        String name = mCreateTeamHeadPack.getData().getAvatar();
        String path = mCreateTeamHeadPack.getData().getImage();
        Log.e(CreateTeamBaseInfoFragment.TAG, " +++++++++++++ name = " + name);
        Log.e(CreateTeamBaseInfoFragment.TAG, " +++++++++++++ path = " + path);
        // The cast requires the fragment to be attached to a CreateTeamActivity. With any other
        // host, or when getActivity returns null after detach, this line or the next throws.
        CreateTeamActivity activity = (CreateTeamActivity) fragment.getActivity();
        activity.getCreateTeamInfo().setAvatar(name);
    }
}
