/*
 * Redeclares View.OnClickListener.onClick so that it carries the SDK's Instrumented annotation.
 */
package com.drasato.recite.login2;

import android.view.View;

import com.growingio.android.sdk.instrumentation.Instrumented;

public interface TrackedClickListener extends View.OnClickListener {
    @Override
    @Instrumented
    void onClick(View view);
}
