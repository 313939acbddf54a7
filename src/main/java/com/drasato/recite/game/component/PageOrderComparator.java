/*
 * Sorts ViewPagerCompat item records by ascending position: negative when lhs has the lower
 * position.
 */
package com.drasato.recite.game.component;

import java.util.Comparator;

final class PageOrderComparator implements Comparator<ViewPagerCompat.ItemInfo> {

    @Override
    public int compare(ViewPagerCompat.ItemInfo lhs, ViewPagerCompat.ItemInfo rhs) {
        return lhs.position - rhs.position;
    }
}
