/*
 * Shows the About screen. The version label is filled with a fixed string, and a long press on the
 * right_dev label shows a toast with the current channel name. soreClick and shareClick take a
 * View, the signature used for click handlers declared in a layout. One sends an evaluation event
 * and opens the app market; the other opens the share screen with the app share text.
 */
package com.drasato.recite.android.ui.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.activity.share.OtherShareActivity;
import com.drasato.recite.model.UmengEvent;
import com.drasato.recite.model.ChannelType;
import com.drasato.recite.model.ShareType;
import com.drasato.recite.manager.UiEventFacade;
import com.drasato.recite.dbsync.AppHelper;
import com.drasato.recite.dbsync.UiHelper;

/**
 * 关于
 */
public class AboutActivity extends BaseActivity implements View.OnLongClickListener{

    private TextView visionTv;
    private TextView rightDevTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        visionTv=findViewById(R.id.vision);
        rightDevTv=findViewById(R.id.right_dev);
        // The version shown is a fixed literal and is not read from the installed package.
        visionTv.setText("2.4.0.1");
        rightDevTv.setOnLongClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void soreClick(View view){
        // The evaluation event is sent before the market is opened.
        UiEventFacade.getInstance().sendUiEvent(false,this,UmengEvent.APP_EVALUATION);
        AppHelper.goToMarket(this);
    }

    public void shareClick(View view){

        Intent intent = new Intent(this,OtherShareActivity.class);
        // The share screen receives the share text and the numeric value of ShareType.SHARE_APP.
        intent.putExtra("content",getResources().getString(R.string.more_share_text));
        intent.putExtra("type", ShareType.SHARE_APP.getValue());
        startActivity(intent);

    }

    @Override
    public boolean onLongClick(View v) {
        // The toast is the channel name followed by a fixed suffix.
        UiHelper.showToast(ChannelType.getCurrentChannel().getChannelName()+"/81/20170601");
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
