/*
 * Runs the first-launch introduction: a full-screen pager of three fixed images, with a start
 * button visible only on the last page. Pressing start stores "false" under the "frist" key in
 * SystemCache and then picks the next screen. The login screen opens if the base database file is
 * missing, no user is logged in, or that user's own database file is missing. Otherwise the main
 * screen opens when the deck service reports studies, and the new-plan main screen opens when it
 * reports none. Each route finishes this activity so it is not left on the back stack.
 */
package com.drasato.recite.android.ui.activity.load;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.base.data.cache.SystemCache;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.config.configs.AppConfig;
import com.drasato.recite.service.UserSession;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.manager.AppDataFacade;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.dbsync.ActivityNavigator;

import java.io.File;

/**
 * 第一次加载
 */
public class FirstLoadActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	private ViewPager viewPager;
	private TextView startButton;

	// 初始化控件
	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(new ImagePagerAdapter());
		viewPager.setOnPageChangeListener(this);
		
		startButton = (TextView) findViewById(R.id.first_load_btn);
		startButton.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
                VdsAgent.onClick(this, v);
				enterApp();
			}
		});
	}
    
	public void enterApp() {
		// Stored before routing so the mark is saved whichever screen follows; GuideActivity reads
		// the same "frist" key and drops its transparent background once it holds "false".
		SystemCache.getInstance().save("false", "frist", FirstLoadActivity.this);
	
		// The per-user file name is built from the session's user id, so a user id of 42 is
		// checked as "user_42.db"; any one of the three failed checks sends the user to login.
		if (!new File(FileUtils2.getPath(AppConfig.baseDbName, ResourceType.DATABASE)).exists()
				|| !AppDataFacade.getInstance().isLoggedIn()
				|| !new File(FileUtils2.getPath("user_"+UserSession.getInstance().getUserId()+".db", ResourceType.DATABASE)).exists()) {
			ActivityNavigator.openLogin(FirstLoadActivity.this);
			FirstLoadActivity.this.finish();
			return;
		}
		
		// Like the other branches, this path finishes this activity after opening the next screen.
		if (DeckService.getInstance().getStudyCount() > 0) {
			ActivityNavigator.openMain(FirstLoadActivity.this);
			FirstLoadActivity.this.finish();
		} else {
			ActivityNavigator.openMainForNewPlan(FirstLoadActivity.this, false);
			FirstLoadActivity.this.finish();
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_fristload);
		initViews();
	
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Position 2 is the last of the three pages reported by getCount, so the start button
		// appears only there.
		if (position == 2) {
			startButton.setVisibility(View.VISIBLE);
		} else {
			startButton.setVisibility(View.GONE);
		}
	}

	public class ImagePagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// Must stay in step with the image branches in instantiateItem and the position check
			// in onPageSelected.
			return 3;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page view is returned from instantiateItem as its own key, so identity
			// comparison is enough.
			return view == object;
		}

		/**
		 * Pages are removed from the container when the pager destroys them.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// Inflated without a parent and then added to the pager by hand at index 0.
			final View view = LayoutInflater.from(FirstLoadActivity.this).inflate(R.layout.view_first_load, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.first_load_img);
			try {
				if (position == 0) {
					imageView.setImageResource(R.drawable.first_load_1);
				} else if (position == 1) {
					imageView.setImageResource(R.drawable.first_load_2);
				} else {
					// Any position other than 0 or 1 gets the third image.
					imageView.setImageResource(R.drawable.first_load_3);
				}
				ViewPager pViewPager = ((ViewPager) container);
				// Any exception while setting the image or adding the view is ignored, and the
				// view is returned either way.
				pViewPager.addView(view, 0);
			} catch (Exception e) {
			}
			return view;
		}
	}

}
