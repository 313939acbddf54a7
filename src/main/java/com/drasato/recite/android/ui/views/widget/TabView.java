/*
 * Tab header view that inflates R.layout.view_tab into itself and reads its title, text color and
 * bottom-line flag from XML attributes. It also holds a TabItem describing its page. attachTab,
 * detachTab and reselectTab act on the TabItem of the TabView passed in, adding, reattaching or
 * detaching its fragment within a caller's FragmentTransaction. Committing that transaction is
 * left to the caller.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.common.TabItem;

public class TabView extends RelativeLayout {

    private TextView titleText;
    private ImageView bottomLine;
    private boolean bottomLineEnabled;

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        View layout = LayoutInflater.from(context).inflate(R.layout.view_tab, this);
        titleText = (TextView) layout.findViewById(R.id.tab_title_text);
        bottomLine = (ImageView) layout.findViewById(R.id.bottom_line);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabView);
        String textTitle = a.getString(R.styleable.TabView_tab_view_title);
        titleText.setText(textTitle);
        // A color of 0, the default when the attribute is absent, leaves the layout's own text
        // color in place.
        int textColor = a.getColor(R.styleable.TabView_tab_view_text_color, 0);
        if (textColor != 0){
            titleText.setTextColor(textColor);
        }
        // Read only here; when false, setBottomLineVisible does nothing for the life of the view.
        bottomLineEnabled = a.getBoolean(R.styleable.TabView_tab_view_bottom_line, false);
        // recycle hands the TypedArray back for reuse, so it must come after every read.
        a.recycle();
    }

    public void setTextColor(int color) {
        if (titleText != null) {
            titleText.setTextColor(color);
        }
    }

    // The page this tab shows (WordBookListActivity's tabs).
    private TabItem tabItem;

    public void setTabItem(TabItem tabItem) {
        this.tabItem = tabItem;
    }

    /** Shows the tab's page in its container: made and added the first time, attached again later. */
    public void attachTab(TabView tab, FragmentTransaction ft) {
        // Uses the passed tab's item, not this view's. setTabItem must have been called on that
        // tab first, or item is null.
        TabItem item = tab.tabItem;
        if (item.getFragment() == null) {
            // The fragment is made from its class name on first use and kept in the TabItem, so
            // later attaches reuse the same instance and its state.
            item.setFragment(Fragment.instantiate(item.getContext(), item.getFragmentClass().getName()));
            ft.add(item.getContainerId(), item.getFragment(), item.getTag());
        } else {
            ft.attach(item.getFragment());
        }
    }

    /** Takes the tab's page out of its container (the fragment is kept). */
    public void detachTab(TabView tab, FragmentTransaction ft) {
        if (tab.tabItem.getFragment() != null) {
            ft.detach(tab.tabItem.getFragment());
        }
    }

    /** The shown tab tapped again: its page stays as it is. */
    public void reselectTab(TabView tab, FragmentTransaction ft) {
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setBottomLineVisible(int visible) {
        if (bottomLineEnabled){
            if (bottomLine != null){
                bottomLine.setVisibility(visible);
            }
        }
    }
}
