/*
 * Shows a word root's title, meaning and example above a closable list of roots. The context-only
 * constructor inflates the skinned layout, binds the views and attaches a RootAdapter to the list.
 * It also sets up the close button and a touch listener that lets the list scroll inside an
 * enclosing ScrollView. setRes hands the loading to a RootLoadTask that holds this view; the
 * attribute-set constructor binds nothing.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.skin.ViewSkinType;
import com.drasato.recite.android.ui.views.adapter.RootAdapter;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.models.vmodel.ConjugateModel;
import com.drasato.recite.models.vmodel.WordRootPro;

import java.util.List;

/**
 * 词根列表装饰类
 * 
 * @definition 通过设置res来设置该属性的viewstatus
 */

public class RootView extends LinearLayout {

	TextView titleView;
	TextView meaningView;
	TextView exampleView;
	LinearLayout detailLayout;
	ListView rootListView;
	RelativeLayout listContainer;
	ImageView closeView;
	ScrollView parentScrollView;
	
	RootAdapter rootAdapter;

// ------------------------------
// Constructor
// ------------------------------

	public RootView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RootView(Context context) {
		super(context);
		View rootview = UiHelper.inflate(context, this, ViewSkinType.view_root);
		titleView = (TextView) rootview.findViewById(R.id.rootTitle);
		meaningView = (TextView) rootview.findViewById(R.id.rootMeaning);
		exampleView = (TextView) rootview.findViewById(R.id.rootExample);
		detailLayout = (LinearLayout) rootview.findViewById(R.id.layoutDetail);
		listContainer = (RelativeLayout) rootview.findViewById(R.id.rootListContainer);
		rootListView = (ListView) rootview.findViewById(R.id.rootList);
		closeView = (ImageView) rootview.findViewById(R.id.closeIV);

		// Closing hides the list and calls deSet on its adapter. It also hands touch interception
		// back to the enclosing scroll view when one is set, then shows a toast.
		closeView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				listContainer.setVisibility(View.GONE);
				RootAdapter adapter = (RootAdapter) rootListView.getAdapter();
				adapter.deSet();
				if (parentScrollView != null) {
					parentScrollView.requestDisallowInterceptTouchEvent(false);
				}
				UiHelper.showToast(context, "收起词根拆解");
			};
		});

		rootListView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// On press, the list's parent and the enclosing scroll view are asked not to
				// intercept touches, so vertical drags scroll the list instead of the page; on
				// release they may intercept again.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					rootListView.getParent().requestDisallowInterceptTouchEvent(true);
					parentScrollView.requestDisallowInterceptTouchEvent(true);
					break;
				case MotionEvent.ACTION_UP:
					rootListView.getParent().requestDisallowInterceptTouchEvent(false);
					parentScrollView.requestDisallowInterceptTouchEvent(false);
					break;
				}
				// Returning false leaves the event to the list's own handling, so scrolling and
				// item clicks still work.
				return false;
			}
		});
		rootAdapter = new RootAdapter(context);
		rootListView.setAdapter(rootAdapter);		
	}

	/**
	 * Walks backwards so that a removal never shifts entries not yet visited. Example: for entries
	 * whose getD() returns "x", " " and "y", index 2 is kept, index 1 is removed and index 0 is
	 * kept, leaving two entries. Null lists, empty lists and null entries are left as they are.
	 */
	final void removeInvalidConjugates(List<ConjugateModel> list) {
		int len = list == null ? 0 : list.size();
		if (len != 0) {
			for (int i = len - 1; i >= 0; i--) {
				ConjugateModel model = list.get(i);
				if (model != null) {
					String source = model.getD();
					if (StringUtils.isBlank(source)) {
						list.remove(model);
					}
				}
			}
		}
	}

	public void setListVis(boolean status) {
		int visible = status ? View.VISIBLE : View.GONE;
		listContainer.setVisibility(visible);
	}

	public int getListVis() {
		// Returns one of View's visibility constants.
		return listContainer.getVisibility();
	}

	public void setParentScrollView(ScrollView parentScrollView) {
		this.parentScrollView = parentScrollView;
	}

	/**
	 * Each call hands this view and the given data to a new RootLoadTask; the view is filled by
	 * that task, not here.
	 */
	public void setRes(WordRootPro wordRootPro) {
		(new RootLoadTask(this, wordRootPro)).execute("");
	}

	public ListView getRootListview() {
		return rootListView;
	}
}
