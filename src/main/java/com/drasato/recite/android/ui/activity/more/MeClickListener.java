/*
 * Routes clicks on MeActivity's rows by view id. Most rows open another screen or call an activity
 * method, and the account row and the header share one case. Sync and sign out hand off to other
 * callbacks, and an id not listed does nothing.
 */
package com.drasato.recite.android.ui.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.personinfo.PersonalInfoActivity;
import com.drasato.recite.manager.AppDataFacade;
import com.drasato.recite.review.StudyRecordSync;

/**
 * MeActivity's rows: the theme switch, the profile (header and account row), sync and backup of
 * the study records, the memory-method upload, settings, about, feedback (the e-mail line), sign
 * out, and the title bar, which closes the page.
 */
class MeClickListener implements View.OnClickListener {

    final MeActivity activity;

    MeClickListener(MeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llMenu:
                activity.toggleTheme();
                break;
            case R.id.llAccount:
            case R.id.rlHeader: {
                // Both the account row and the header open the personal-info screen with the
                // current userModel in a bundle under "model"; its result comes back to the
                // activity with request code 100.
                Intent intent = new Intent(activity, PersonalInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("model", activity.userModel);
                intent.putExtra("bundle", bundle);
                activity.startActivityForResult(intent, 100);
                break;
            }
            case R.id.rlSync:
                // The upload passes true and a ServerSyncCallback, which hides the activity's sync
                // icon on submit, cancel or dismiss.
                StudyRecordSync.getInstance().uploadRecords(true, new ServerSyncCallback(activity));
                break;
            case R.id.llBackup:
                activity.backup();
                break;
            case R.id.llUpload:
                activity.startActivity(new Intent(activity, UploadMethodActivity.class));
                break;
            case R.id.llSettings:
                activity.startActivity(new Intent(activity, SettingActivity.class));
                break;
            case R.id.llAbout:
                activity.startActivity(new Intent(activity, AboutActivity.class));
                break;
            case R.id.tvEmail: {
                Intent intent = new Intent(activity, FeedbackActivity.class);
                // Feedback gets the user from AppDataFacade, not from the activity's userModel
                // field, as its "model" extra.
                intent.putExtra("model", AppDataFacade.getInstance().getUser());
                activity.startActivity(intent);
                break;
            }
            case R.id.llLogout:
                // Each click makes a new LogoutClickListener. Its onClick starts
                // AppDataFacade.logout with that listener as the callback, and when the call
                // finishes the listener restarts the app at the welcome screen.
                new LogoutClickListener(activity).onClick(v);
                break;
            case R.id.rlTitle:
                activity.finish();
                break;
        }
    }
}
