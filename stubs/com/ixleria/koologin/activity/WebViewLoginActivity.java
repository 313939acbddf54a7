// Stand-in for the Koo account SDK's web login screen (com.ixleria.koologin.activity); not served.
// A sign-in service: the stand-in signs nobody in, it closes at once and no token is reported.
package com.ixleria.koologin.activity;

import android.app.Activity;
import android.os.Bundle;

import com.ixleria.koologin.AuthListener;

public class WebViewLoginActivity extends Activity {
    private static AuthListener authListener;

    public static void setAuthListener(AuthListener listener) {
        authListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
