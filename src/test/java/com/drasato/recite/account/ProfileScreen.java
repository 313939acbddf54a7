package com.drasato.recite.account;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.load.WelcomeActivity;
import com.drasato.recite.android.ui.activity.login.LoginActivity;
import com.drasato.recite.android.ui.activity.personinfo.PersonalInfoActivity;
import com.drasato.recite.dbsync.UiHelper;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import server.ReciteServer;

import static org.robolectric.Shadows.shadowOf;

/** The way to the profile the account tests share: SMS-code login from the start, the Me tab, its avatar. */
class ProfileScreen {
    static final int AVATAR = 2131296767;

    static PersonalInfoActivity open(final ReciteServer server, final String phone) throws Exception {
        final LoginActivity login = TestApp.next(Robolectric.buildActivity(WelcomeActivity.class).setup().get(), LoginActivity.class);
        login.phoneView.setText(phone);
        UiHelper.toastReady = true;
        TestApp.click(login, R.id.txtview_gain_check_code);
        TestApp.await("the code", new Callable<Boolean>() {
            public Boolean call() {
                return server.accounts.sentCode(phone) != null;
            }
        });
        login.checkCodeView.setText(server.accounts.sentCode(phone));
        TestApp.click(login, R.id.btn_login);
        TestApp.await("signed in", new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(login).peekNextStartedActivity() != null;
            }
        });
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.click(main, R.id.tab_me);
        TestApp.await("the Me tab", new Callable<Boolean>() {
            public Boolean call() {
                return main.findViewById(AVATAR) != null;
            }
        });
        TestApp.click(main, AVATAR);
        return TestApp.next(main, PersonalInfoActivity.class);
    }
}
