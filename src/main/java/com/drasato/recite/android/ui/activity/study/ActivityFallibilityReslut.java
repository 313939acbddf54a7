/*
 * Shows the end of a review: the number from the int extra "finish" (0 when missing), a one-shot
 * finish animation, and a button whose colour follows the day or night theme. Tapping the button
 * closes the screen.
 */
package com.drasato.recite.android.ui.activity.study;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.R;
import com.drasato.recite.skin.ThemeResource;
import com.drasato.recite.skin.DayNightMode;
import com.drasato.recite.theme.ThemeManager;
import com.drasato.recite.android.ui.activity.base.BaseActivity;

public class ActivityFallibilityReslut extends BaseActivity {
	TextView finishButton;
	int finishCount=0;
	TextView countText;
	ImageView gifView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSunView(ThemeResource.ActvityFallibilityResult,this);
		finishButton= (TextView) findViewById(R.id.ok_finish);
		// The day colour is used only in day mode, and every other mode gets the night colour.
		if(ThemeManager.getInstance().getTheme()== DayNightMode.day){
			finishButton.setTextColor(getResources().getColor(R.color.fallibility_bt));
		}else {
			finishButton.setTextColor(getResources().getColor(R.color.fallibility_night_bt));
		}
		finishCount = getIntent().getIntExtra("finish", 0);
		countText= (TextView) findViewById(R.id.finish);
		gifView= (ImageView) findViewById(R.id.gif);
		gifView.setBackgroundResource(R.drawable.fall_finish_day);
		// The background must be an AnimationDrawable for this cast. setOneShot(true) plays the
		// frames once and stops on the last one.
		AnimationDrawable anim= (AnimationDrawable) gifView.getBackground();
		anim.setOneShot(true);
		if (anim.isRunning()) {
			anim.stop();
		} else {
			anim.start();
		}
		countText.setText(String.valueOf(finishCount));
		finishButton.setOnClickListener(new FinishClickListener(this));

	}

	/**
	 * A static class that holds the activity explicitly. Each click is wrapped by the tracing
	 * enter and exit calls around finish().
	 */
	@NBSInstrumented
	static class FinishClickListener
	  implements View.OnClickListener
	{
	  final ActivityFallibilityReslut activity;

	  FinishClickListener(ActivityFallibilityReslut activity)
	  {
	    this.activity = activity;
	  }

	  @Override
	  @Instrumented
	  public void onClick(View paramView)
	  {
	    NBSEventTraceEngine.onClickEventEnter(paramView, this);
	    VdsAgent.onClick(this, paramView);
	    this.activity.finish();
	    NBSEventTraceEngine.onClickEventExit();
	  }
	}
}
