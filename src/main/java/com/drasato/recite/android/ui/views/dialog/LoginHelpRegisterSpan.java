/*
 * A clickable text span for the register text. It behaves the same as the login span: a tap opens
 * the dialer with a fixed tel: number through the dialog's context, and drawing uses the
 * word_card_header_day color without an underline.
 */
package com.drasato.recite.android.ui.views.dialog;

import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.drasato.recite.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class LoginHelpRegisterSpan extends ClickableSpan {
    final LoginHelpDialog dialog;

    LoginHelpRegisterSpan(LoginHelpDialog loginHelpDialog) {
        this.dialog = loginHelpDialog;
    }

    @Override // android.text.style.ClickableSpan
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-000-0000"));
        // The context is read without a null check, so it must be non-null when the span is
        // tapped.
        this.dialog.context.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override // android.text.style.CharacterStyle, android.text.style.UpdateAppearance
    public void updateDrawState(TextPaint ds) {
        // Overrides the default link color with a resource color looked up on each draw.
        ds.setColor(this.dialog.context.getResources().getColor(R.color.word_card_header_day));
        // Removes the default underline that ClickableSpan adds.
        ds.setUnderlineText(false);
    }
}
