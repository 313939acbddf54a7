/*
 * Carries a file-check result onto the UI thread. An intact video starts playing at the checked
 * position; otherwise dissDialog is called and a download prompt opens for the same model and
 * position.
 */
package com.drasato.recite.android.ui.fragment.video;

import com.drasato.recite.android.ui.activity.lestudy.VideoPlayActivity;

class IntactCheckRunnable implements Runnable {

    final VideoFileCheckThread checker;

    final boolean intact;

    IntactCheckRunnable(VideoFileCheckThread checker, boolean intact) {
        this.checker = checker;
        this.intact = intact;
    }

    @Override
    public void run() {

        // Both branches cast getActivity() to VideoPlayActivity, so the fragment must be hosted by
        // that activity or a ClassCastException is thrown.
        if (intact) {
            checker.fragment.playAt(checker.position);
            ((VideoPlayActivity) checker.fragment.getActivity()).dissDialog();
        } else {//如果检测文件，不正确，就做一次下载提示。
            ((VideoPlayActivity) checker.fragment.getActivity()).dissDialog();
            checker.fragment.showDownloadDialog(checker.fragment.getActivity(), checker.model, checker.position);
        }
    }
}
