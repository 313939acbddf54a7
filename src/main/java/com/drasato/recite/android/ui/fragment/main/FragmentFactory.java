/*
 * Hands out one fragment per tab position from 0 to 3, building it on first request and keeping it
 * in a shared static map, so later calls for that position return the same instance.
 */
package com.drasato.recite.android.ui.fragment.main;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;

import java.util.HashMap;
import java.util.Map;

public class FragmentFactory {
    @SuppressLint("UseSparseArrays")
    public static Map<Integer, Fragment> fragmentCache = new HashMap<>();

    public static Fragment getFragment(int position) {
        Fragment fragment;
        fragment = fragmentCache.get(position);
        if (null == fragment) {
            // Any position outside 0 to 3 leaves fragment null, which is then stored and returned
            // on every call.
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
            }
            fragmentCache.put(position, fragment);
        }
        return fragment;
    }
}
