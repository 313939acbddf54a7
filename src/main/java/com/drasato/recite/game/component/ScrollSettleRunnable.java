/*
 * When run, sets the pager's scroll state to idle first and then calls completeScroll on it.
 */
package com.drasato.recite.game.component;

class ScrollSettleRunnable implements Runnable {

    final ViewPagerCompat pager;

    ScrollSettleRunnable(ViewPagerCompat pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        // 0 为空闲状态
        pager.setScrollState(0);
        pager.completeScroll();
    }

}
