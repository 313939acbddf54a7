package com.drasato.recite.common;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * One tab's page (WordBookListActivity's TabViews): the fragment class shown in the container,
 * made on first use and kept under its tag.
 */
public class TabItem {

    private final Context context;
    private final String tag;
    private final Class<?> fragmentClass;
    private final int containerId;
    private Fragment fragment;

    public TabItem(Context context, String tag, Class<?> fragmentClass, int containerId) {
        this.context = context;
        this.tag = tag;
        this.fragmentClass = fragmentClass;
        this.containerId = containerId;
        // a page kept by the fragment manager (after a restart) is reused
        if (context instanceof FragmentActivity) {
            fragment = ((FragmentActivity) context).getSupportFragmentManager().findFragmentByTag(tag);
        }
    }

    public Context getContext() {
        return context;
    }

    public String getTag() {
        return tag;
    }

    public Class<?> getFragmentClass() {
        return fragmentClass;
    }

    public int getContainerId() {
        return containerId;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }
}
