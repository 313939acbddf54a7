package com.drasato.recite.wordbook;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.study.WordBookActivity;
import com.drasato.recite.logic.service.DeckService;
import com.drasato.recite.manager.WordStudyFacade;
import com.pullTorefresh.library.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import server.ReciteServer;

/**
 * What the word-book tab tests share (study.WordBookActivity and etc.WordBookListActivity, which nothing in this
 * version opens: they start by name, as the start command opens them). Books 9002 and 9001 (current) chosen; of 9001's first five words
 * two marked 不认识 (error-prone), one collected, two answered in study, one of them known at once (mastered).
 */
final class WordBookTabs {
    private WordBookTabs() {
    }

    /** The user and the words above; returns the book's first five word ids. */
    static int[] studied(ReciteServer server, int uid) throws Exception {
        MyBooks.choose(server, uid, 9002, 9001);
        com.drasato.recite.service.CollectWordManager.getInstance().reset();
        int[] words = DeckService.getInstance().getWordPage(9001, 0, 5);
        DeckService.getInstance().cancelUnknown(9001, words[0], false);
        DeckService.getInstance().cancelUnknown(9001, words[1], false);
        WordStudyFacade.getInstance().collectWordToDefault(words[2], System.currentTimeMillis() / 1000, 9001, false);
        DeckService.getInstance().recordAnswer(words[3], 0, 1, 0, 0, 1, 0, 2, System.currentTimeMillis() / 1000.0 + 1, 0, 9001);
        DeckService.getInstance().recordAnswer(words[4], 0, 1, 0, 0, 0, 0, 2, System.currentTimeMillis() / 1000.0 + 1, 0, 9001);
        return words;
    }

    /** WordBookActivity started by name on the tab of "pager_index" (0 易错, 1 收藏, 2 已学, 3 已掌握). */
    static WordBookActivity open(int tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordBookActivity.class).putExtra("pager_index", tab);
        return Robolectric.buildActivity(WordBookActivity.class, intent).setup().get();
    }

    /** The activity's fragment of the type, once its view is made. */
    static <T extends Fragment> T fragment(final FragmentActivity activity, final Class<T> type) throws Exception {
        final Object[] found = new Object[1];
        TestApp.await(type.getSimpleName(), new Callable<Boolean>() {
            public Boolean call() {
                for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                    if (type.isInstance(f) && f.getView() != null) {
                        found[0] = f;
                    }
                }
                return found[0] != null;
            }
        });
        return type.cast(found[0]);
    }

    /** The word rows (headers and footers left out) of the page's pull list. */
    static int rows(Fragment page, int listId) {
        ListView list = ((PullToRefreshListView) page.getView().findViewById(listId)).getRefreshableView();
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * Waits until the page's list shows the rows and its views show the text (a header's count, a button); the guide
     * layer a first list brings up (show_word_des_id, a tap closes it) is tapped away, as a user does.
     */
    static void awaitRows(final Fragment page, final int listId, final int expected, final String text) throws Exception {
        TestApp.await(expected + " rows and \"" + text + "\" on " + page.getClass().getSimpleName(), new Callable<Boolean>() {
            public Boolean call() {
                return rows(page, listId) == expected && TestApp.shows(page.getView(), text);
            }
        });
        com.drasato.recite.more.MeTab.firstLook(page.getActivity());
    }

    /** The list's header row (the group or book selector with its counts). */
    static View header(Fragment page, int listId) {
        ListView list = ((PullToRefreshListView) page.getView().findViewById(listId)).getRefreshableView();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(com.drasato.recite.R.id.top_sel_layer) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no header row");
    }

    /** Taps the text under root (a dialog's window) where a finger would: the nearest view around it that takes clicks. */
    static void tapText(View root, String text) {
        com.drasato.recite.more.MeTab.tap(root, text);
    }

    /** The page's header -> its book picker (a popup list) -> the row showing the book's name. */
    static void pickBook(Fragment page, int listId, String name) {
        com.drasato.recite.more.MeTab.tap(header(page, listId).findViewById(com.drasato.recite.R.id.top_sel_layer));
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        org.junit.Assert.assertTrue(popup.isShowing());
        ListView books = (ListView) popup.getContentView().findViewById(com.drasato.recite.R.id.listview);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(); // the popup's window lays itself out
        for (int i = 0; i < books.getChildCount(); i++) {
            View row = books.getChildAt(i);
            if (TestApp.shows(row, name)) {
                com.drasato.recite.more.MeTab.tap(row.findViewById(com.drasato.recite.R.id.root));
                return;
            }
        }
        throw new AssertionError("no book " + name + " in the picker");
    }

    /** The name field of a name dialog, typed into, then its 确定. */
    static void enterName(Dialog dialog, String name) {
        edit(dialog.getWindow().getDecorView()).setText(name);
        com.drasato.recite.more.MeTab.tap(dialog.getWindow().getDecorView(), "确定");
    }

    static EditText edit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = edit(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The user's collect groups' names, the default one marked with *. */
    static String groups() {
        StringBuilder names = new StringBuilder();
        for (com.drasato.recite.models.model.EtcGroupModel g : WordStudyFacade.getInstance().getEtcGroups()) {
            names.append(names.length() > 0 ? "," : "").append(g.getDto().getName()).append(g.getDto().isEdite() ? "" : "*");
        }
        return names.toString();
    }
    /** The words in the user's collect group of that name. */
    static int groupWords(String name) {
        for (com.drasato.recite.models.model.EtcGroupModel g : WordStudyFacade.getInstance().getEtcGroups()) {
            if (name.equals(g.getDto().getName())) {
                return WordStudyFacade.getInstance().countWordsInList(g.getDto().getId());
            }
        }
        throw new AssertionError("no group " + name);
    }

    /** Waits for the word rows (headers and footers left out) of a plain list. */
    static void awaitRows(final ListView words, final int expected) throws Exception {
        TestApp.await(expected + " words on the page", new Callable<Boolean>() {
            public Boolean call() {
                return words.getAdapter() != null
                        && words.getAdapter().getCount() - words.getHeaderViewsCount() - words.getFooterViewsCount() == expected;
            }
        });
    }

    static void awaitToast(final String text) throws Exception {
        TestApp.await("the toast " + text, new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(TestApp.toast());
            }
        });
    }
}
