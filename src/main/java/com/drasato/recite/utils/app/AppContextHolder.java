/*
 * Static accessors that hand callers the application context, the current book id, the upload-tip
 * guide flag, the user id and the current deck id, each read on demand from ApplicationRecite,
 * BookIdHolder, GuideCacheManager, UserSession or DeckDao, with no state held here.
 */
package com.drasato.recite.utils.app;

import android.content.Context;

import com.drasato.recite.android.application.ApplicationRecite;
import com.drasato.recite.book.BookIdHolder;
import com.drasato.recite.config.configs.GuideCacheManager;
import com.drasato.recite.dao2.DeckDao;
import com.drasato.recite.service.UserSession;

/**
 * 全局取用的应用上下文与当前学习状态
 */
public class AppContextHolder {

    /**
     * Guide key shared by hasShownTip and markTipShown; both must use the same key for the flag to
     * round-trip.
     */
    private static final String UPLOAD_METHOD_TIP = "upload_method_tip";

    public static Context getContext() {
        return ApplicationRecite.getInstance().getApplicationContext();
    }

    /**
     * 当前在学的词书 id
     */
    public static int getCurrentBookId() {
        return BookIdHolder.getBookId();
    }

    /**
     * Like the other book-id accessors here, this reads BookIdHolder directly, so it returns the
     * same value as getCurrentBookId.
     */
    public static int getBookId() {
        return BookIdHolder.getBookId();
    }

    public static int getCurrentId() {
        return BookIdHolder.getBookId();
    }

    public static int getDefaultDeckId() {
        return BookIdHolder.getBookId();
    }

    public static int getCurrentIndex() {
        return BookIdHolder.getBookId();
    }

    /**
     * 上传记忆法提示是否已展示过
     */
    public static boolean hasShownTip(Context context) {
        // The context argument is not read; the answer comes only from GuideCacheManager under
        // UPLOAD_METHOD_TIP.
        return GuideCacheManager.getInstance().isGuideShown(UPLOAD_METHOD_TIP);
    }

    public static void markTipShown() {
        GuideCacheManager.getInstance().setGuideShown(UPLOAD_METHOD_TIP, true);
    }

    public static int getUserId() {
        return UserSession.getUserId();
    }

    /**
     * 当前学习计划（当前词书的 deck）的 id
     */
    public static int getScheduleId() {
        // Builds a new DeckDao on each call and takes the id of the deck it reports as current.
        return new DeckDao().getCurrentDeck().getId();
    }

    /** The book the current study session works on. */
    public static int getSessionId() {
        // Goes through getCurrentBookId, so it follows BookIdHolder.
        return getCurrentBookId();
    }
}
