package com.drasato.recite.android.ui.activity.more;

import android.os.AsyncTask;

import com.drasato.recite.manager.AppDataFacade;
import com.drasato.recite.models.vmodel.UserModel;

/** MeActivity's stored profile, read off the main thread: the nickname shown in the header. */
class LoadLocalDataTask extends AsyncTask<String, Void, UserModel> {

    final MeActivity activity;

    LoadLocalDataTask(MeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected UserModel doInBackground(String... params) {
        return AppDataFacade.getInstance().getUser();
    }

    @Override
    protected void onPostExecute(UserModel user) {
        if (user == null || activity.isFinishing()) {
            return;
        }
        if (user.getNickName() != null) { // a stored login without a name leaves the profile's name shown
            activity.nameText.setText(user.getNickName());
        }
        activity.imageFetcher.displayImage(user.getAvatar(), activity.avatarView);
    }
}
