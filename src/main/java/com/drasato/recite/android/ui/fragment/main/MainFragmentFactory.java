/*
 * Creates and caches the main-tab fragments for positions 0 to 3 (plan display, word book, happy
 * learn, me). The static map keeps one instance per position until clearCache empties it, so the
 * next request builds a fresh one.
 */
package com.drasato.recite.android.ui.fragment.main;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;

import java.util.HashMap;
import java.util.Map;

/**
 *  Fragment工厂
 *
 */

public class MainFragmentFactory {

    @SuppressLint("UseSparseArrays")
    public static Map<Integer, Fragment> fragments = new HashMap<>();

    public static Fragment getFragment(int position) {
        Fragment fragment = fragments.get(position);

        if (fragment == null) {
            switch (position) {
                case 0:
                    fragment = new PlanDisplayFragment();
                    break;
                case 1:
                    fragment = new WordBookFragment();
                    break;
                case 2:
                    fragment = HappyLearnFragment.newInstance();
                    break;
                case 3:
                    fragment = new MeFragment();
                    break;
                // Any other position maps to null; the null is stored too, so each later call
                // finds null again and returns null.
                default:
                    break;
            }
            fragments.put(position, fragment);
        }

        return fragment;
    }

    public static void clearCache() {
        fragments.clear();
    }
}
