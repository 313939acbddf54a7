package com.drasato.recite.study;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.study.ActivityPlanSetting;
import com.drasato.recite.android.ui.activity.study.WordCardListActivity;
import com.drasato.recite.android.ui.views.widget.pickWord.PickWordView;
import com.drasato.recite.config.configs.AppConfig;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.model.PlanAction;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.service.WordNoteApi;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import server.ReciteServer;

import static org.junit.Assert.assertTrue;

/** How the study jobs start (book 9001 chosen with its plan, today's cards opened) and what they read on the cards and in the quiz. */
public final class StudyDay {
    private StudyDay() {
    }

    /** The words of book 9001 and their meanings. */
    public static final Map<String, String> MEANINGS = new HashMap<String, String>();
    static {
        MEANINGS.put("apple", "苹果");
        MEANINGS.put("water", "水");
        MEANINGS.put("happy", "快乐的");
        MEANINGS.put("read", "阅读");
        MEANINGS.put("friend", "朋友");
    }

    /**
     * Starts the server and signs uid in with the word data merged and the plan the plan screen saves for
     * book 9001: its words imported, 5 new words a day for 30 days.
     */
    public static ReciteServer start(int uid) throws Exception {
        ReciteServer server = ReciteServer.start();
        TestApp.login(server, uid);
        // Like a phone, the media player plays every sound file (a second long).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        assertTrue(FileUtils2.mergeBaseAssets(RuntimeEnvironment.getApplication(),
                FileUtils2.getTypedFilePath(AppConfig.baseDbName, ResourceType.DATABASE), new Handler(Looper.getMainLooper())));
        DeckService.getInstance().importWords(DeckService.getInstance().getImportWords(9001), 9001, 0, 1);
        DeckService.getInstance().recordOperation(PlanAction.Create, 9001);
        DeckService.getInstance().saveStudyPlan(String.valueOf(System.currentTimeMillis() + 30L * 86400000L), 5, 9001, 1);
        return server;
    }

    /** The plan screen for book 9001, as the book's download dialog opens it (TargetDownloadDialog's "tag" bundle). */
    public static ActivityPlanSetting planScreen() {
        android.os.Bundle tag = new android.os.Bundle();
        tag.putInt("vocabularyId", 9001);
        tag.putInt("orderType", 1);
        tag.putString("time", "");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivityPlanSetting.class).putExtra("tag", tag);
        return Robolectric.buildActivity(ActivityPlanSetting.class, open).setup().get();
    }

    /** On the plan screen: 提醒时间 set to hour:minute in the time picker, then 确定; returns the main screen it opens once its start has set the reminders. */
    public static MainActivity makePlan(ActivityPlanSetting plan, int hour, int minute) throws Exception {
        TestApp.tap(plan.findViewById(R.id.timeLayout));
        android.app.TimePickerDialog picker = (android.app.TimePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        TestApp.tap(picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        TestApp.tap(plan.findViewById(R.id.modify_submit));
        MainActivity main = TestApp.next(plan, MainActivity.class);
        final org.robolectric.shadows.ShadowAlarmManager alarms = org.robolectric.Shadows.shadowOf((android.app.AlarmManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.ALARM_SERVICE));
        TestApp.await("the evening reminder", () -> alarms.getScheduledAlarms().stream().anyMatch(a -> "android.alarm.today.nocomplete.action"
                .equals(org.robolectric.Shadows.shadowOf(a.operation).getSavedIntent().getAction())));
        return main;
    }

    /** What the plan page's start button opens (PlanDisplayFragment.startStudy -> openWordCardList): today's cards, "apple" first. */
    public static WordCardListActivity openCards() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WordCardListActivity.class)
                .putExtra("isWordBook", false).putExtra("isNew", true).putExtra("deck_id", 9001).putExtra("deck_create_time", "0");
        return Robolectric.buildActivity(WordCardListActivity.class, open).setup().get();
    }

    /** From the app's start: the main screen's 学习 tab, its plan page's start button, then today's cards it opens. */
    public static WordCardListActivity cardsFromStart(ReciteServer server, int uid) throws Exception {
        MainActivity main = com.drasato.recite.more.MeTab.open(server, uid);
        com.drasato.recite.more.MeTab.tap(main.findViewById(R.id.tab_recite));
        TestApp.await("the plan page's start button", () -> main.findViewById(R.id.txtview_go_learn) != null && main.findViewById(R.id.txtview_go_learn).isShown());
        com.drasato.recite.more.MeTab.tap(main.findViewById(R.id.txtview_go_learn));
        return TestApp.next(main, WordCardListActivity.class);
    }

    /** The last page after the cards starts the quiz; returns the first question's word once its right answer shows. */
    public static String startQuiz(final WordCardListActivity cards) throws Exception {
        TestApp.await("today's cards", new Callable<Boolean>() {
            public Boolean call() {
                return cards.findViewById(R.id.btn_start_learn) != null;
            }
        });
        swipeToEnd(cards);
        com.drasato.recite.more.MeTab.tap(cards.findViewById(R.id.btn_start_learn));
        TestApp.await("the first question", new Callable<Boolean>() {
            public Boolean call() {
                return option(cards, MEANINGS.get(text(cards, R.id.word_text2))) != null;
            }
        });
        com.drasato.recite.more.MeTab.firstLook(cards); // the quiz's first-run guide layer (a tap closes it)
        return text(cards, R.id.word_text2);
    }

    /** A finger's swipes to the left across the cards, card by card, until the last page (its start button) is in sight. */
    public static void swipeToEnd(WordCardListActivity cards) {
        View pager = cards.findViewById(R.id.viewpager_wordcard);
        View start = cards.findViewById(R.id.btn_start_learn);
        android.graphics.Rect sight = new android.graphics.Rect();
        for (int i = 0; i < 20 && !(start.isShown() && start.getGlobalVisibleRect(sight)); i++) {
            swipeLeft(pager);
        }
    }

    /** A finger's swipe to the left across the view (a pager, a list row), sent through its window's root view. */
    public static void swipeLeft(View view) {
        swipe(view, 0.9f, 0.1f);
    }

    /** A finger's swipe to the right across the view (the page before). */
    static void swipeRight(View view) {
        swipe(view, 0.1f, 0.9f);
    }

    private static void swipe(View view, float fromX, float toX) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float y = at[1] + view.getHeight() / 2f;
        float from = at[0] + view.getWidth() * fromX;
        float to = at[0] + view.getWidth() * toX;
        long now = SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int step = 1; step <= 5; step++) {
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 20, MotionEvent.ACTION_MOVE, from + (to - from) * step / 5, y, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 120, MotionEvent.ACTION_UP, to, y, 0));
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** Answers each question of the quiz with its word's meaning until the day is done (the cards close). */
    public static void answerAll(final WordCardListActivity cards) throws Exception {
        startQuiz(cards);
        answerAllRight(cards);
    }

    static int wordId(String word) {
        return 900101 + java.util.Arrays.asList("apple", "water", "happy", "read", "friend").indexOf(word);
    }

    /** The answer row whose text holds this meaning. */
    public static View option(Activity a, String meaning) {
        if (meaning == null) {
            return null;
        }
        for (int id : new int[]{R.id.text_tv1, R.id.text_tv2, R.id.text_tv3, R.id.text_tv4}) {
            View v = a.findViewById(id);
            if (v != null && v.isShown() && String.valueOf(((TextView) v).getText()).contains(meaning)) {
                while (!v.isClickable() && v.getParent() instanceof View) {
                    v = (View) v.getParent();
                }
                return v;
            }
        }
        return null;
    }

    /** The text of a shown TextView, or null. */
    public static String text(Activity a, int id) {
        View v = a.findViewById(id);
        return v instanceof TextView && v.isShown() ? String.valueOf(((TextView) v).getText()) : null;
    }

    /** A screen's first-run guide (a full-screen GuideDialog over it): seen (its layer draws), then tapped away. */
    static void tapGuideAway() {
        android.app.Dialog guide = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View layer = ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue("a guide that draws nothing", layer.getBackground() != null);
        com.drasato.recite.more.MeTab.tap(layer);
        assertTrue(!guide.isShowing());
    }

    /** Whether a shown text view under view holds the text. */
    static boolean shows(View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The user's own memory method for "apple" (the note editor's LOCALMETHOD_EDIT), which apple's card shows. */
    static void saveMethod(String method) throws Exception {
        final java.util.List<Object> replies = new java.util.ArrayList<Object>();
        WordNoteApi.getInstance().updateWordMethod("", "900101", method, "cn", new RequestCallback() {
            public void onFinish() {
            }

            public void onStart2() {
            }

            public void onSuccess(java.io.Serializable result) {
                replies.add(result);
            }

            public void onListSuccess(java.util.List<java.io.Serializable> list) {
            }

            public void onError(Exception e) {
                replies.add(e);
            }

            public void onJson(String json) {
            }
        });
        TestApp.await("the method saved", new Callable<Boolean>() {
            public Boolean call() {
                return !replies.isEmpty();
            }
        });
    }

    /** Waits until the cards show a PickWordView whose text starts with the given text, and returns it. */
    static PickWordView awaitPickView(final Activity cards, final String text) throws Exception {
        TestApp.await("the card's memory method \"" + text + "\"", new Callable<Boolean>() {
            public Boolean call() {
                return pickView(cards.getWindow().getDecorView(), text) != null;
            }
        });
        return pickView(cards.getWindow().getDecorView(), text);
    }

    private static PickWordView pickView(View v, String text) {
        if (v instanceof PickWordView && v.isShown() && String.valueOf(((PickWordView) v).getText()).startsWith(text)) {
            return (PickWordView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                PickWordView found = pickView(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger on the first word of the text, where the card lays it out (a touch down and up through the window). */
    static void pick(PickWordView text) throws Exception {
        pick(text, null);
    }

    /** The same finger, held down on the word (the long-press time passing) until held is true, then lifted. */
    static void pick(PickWordView text, Callable<Boolean> held) throws Exception {
        if (!text.getGlobalVisibleRect(new android.graphics.Rect())) { // the card's page scrolled to it, as a finger would
            text.requestRectangleOnScreen(new android.graphics.Rect(0, 0, text.getWidth(), text.getHeight()), true);
        }
        com.drasato.recite.more.MeTab.layOut(text);
        int[] at = new int[2];
        text.getLocationInWindow(at);
        float x = at[0] + text.getTotalPaddingLeft() + 2;
        float y = at[1] + text.getTotalPaddingTop() + 2;
        android.graphics.Rect sight = new android.graphics.Rect();
        assertTrue("the first word not in sight: " + text, text.getGlobalVisibleRect(sight) && sight.contains((int) x, (int) y));
        long now = SystemClock.uptimeMillis();
        View root = text.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        if (held != null) {
            TestApp.await("the finger held on " + text.getText(), held);
        }
        root.dispatchTouchEvent(MotionEvent.obtain(now, Math.max(now + 50, SystemClock.uptimeMillis()), MotionEvent.ACTION_UP, x, y, 0));
        org.robolectric.shadows.ShadowLooper.idleMainLooper(android.view.ViewConfiguration.getPressedStateDuration() + 100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** The shown word popup's window (a window of its own) holding the word, or null. */
    static View popup(String word) {
        for (View window : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            View text = window.findViewById(R.id.text_word);
            if (text != null && text.isShown() && TestApp.shows(text, word)) {
                return window;
            }
        }
        return null;
    }

    /** Answers each question of the quiz with its word's right meaning until the card screen finishes; returns the words asked. */
    static java.util.List<String> answerAllRight(final WordCardListActivity cards) throws Exception {
        java.util.List<String> asked = new java.util.ArrayList<String>();
        View tapped = null;
        while (!cards.isFinishing()) {
            final View last = tapped;
            TestApp.await("the next question or the day's end", () -> cards.isFinishing() || rightAnswer(cards) != null && rightAnswer(cards) != last);
            if (!cards.isFinishing()) {
                asked.add(text(cards, R.id.word_text2));
                tapped = rightAnswer(cards);
                com.drasato.recite.more.MeTab.tap(tapped);
            }
        }
        return asked;
    }

    /**
     * The first day: the plan takes 3 new words a day for the given days (its end date's midnight, as the plan screen
     * saves it); the plan page's start button, today's cards and the quiz (apple, water, happy, each answered right) up
     * to the finished screen.
     */
    public static void learnFirstDay(ReciteServer server, int uid, int days) throws Exception {
        java.util.Calendar end = java.util.Calendar.getInstance();
        end.add(java.util.Calendar.DAY_OF_MONTH, days - 1);
        DeckService.getInstance().saveStudyPlan(String.valueOf(com.drasato.recite.dbsync.DateUtils.parseCalendar(
                new java.text.SimpleDateFormat("yyyy-MM-dd").format(end.getTime()), "yyyy-MM-dd").getTimeInMillis()), 3, 9001, 1);
        WordCardListActivity cards = cardsFromStart(server, uid);
        startQuiz(cards);
        org.junit.Assert.assertEquals(new java.util.HashSet<String>(java.util.Arrays.asList("apple", "water", "happy")), new java.util.HashSet<String>(answerAllRight(cards)));
        TestApp.awaitText(TestApp.next(cards, com.drasato.recite.android.ui.activity.study.ActivityCompleteTest.class), "恭喜你完成了今天的学习");
    }

    /**
     * The plan takes 3 new words a day (apple, water, happy today), and the given words were learnt three days ago
     * and are due for review since yesterday (their deck items, as the schedule leaves them).
     */
    static void dueForReview(String... words) throws Exception {
        DeckService.getInstance().saveStudyPlan(String.valueOf(System.currentTimeMillis() + 30L * 86400000L), 3, 9001, 1);
        long now = System.currentTimeMillis() / 1000;
        java.util.List<com.drasato.recite.models.dto.TodayDeckDto> due = new java.util.ArrayList<com.drasato.recite.models.dto.TodayDeckDto>();
        for (String word : words) {
            com.drasato.recite.models.dto.TodayDeckDto item = new com.drasato.recite.models.dto.TodayDeckDto();
            item.setWordId(wordId(word));
            item.setType(1);
            item.setInterval(2);
            item.setDuedate(String.valueOf(now - 86400));
            item.setStudydate(now - 3 * 86400);
            item.setTestCount(1);
            item.setEfactor(250);
            due.add(item);
        }
        new com.drasato.recite.dao2.BookDeckDao(9001).updateDeckItems(due);
    }

    private static View rightAnswer(WordCardListActivity cards) {
        return option(cards, MEANINGS.get(text(cards, R.id.word_text2)));
    }
}
