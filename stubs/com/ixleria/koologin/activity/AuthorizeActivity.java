// Stand-in for the Koo account SDK's authorize screen (com.ixleria.koologin.activity); not served.
// A sign-in service: the stand-in authorizes nothing and closes at once.
package com.ixleria.koologin.activity;

import android.app.Activity;
import android.os.Bundle;

public class AuthorizeActivity extends Activity {
    String authorizeUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
