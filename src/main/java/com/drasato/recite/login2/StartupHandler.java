/*
 * Drives post-login startup through messages on the looper of the thread that creates it. Message
 * 0 sets the user id for analytics and notifies LoginManager. It then downloads book info when the
 * account is bound and the deck has words, and otherwise registers an ExistCheckCallback to ask
 * the server. Message 1 makes the same check but calls the DeckCountCallback instead of
 * downloading. ExistCheckCallback runs CheckTask for an existing account, with the result going to
 * CheckResultCallback, or queries the first vocabulary list, with the result going to
 * VocabularyCallback.
 */
package com.drasato.recite.login2;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.growingio.android.sdk.collection.AbstractGrowingIO;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.R;
import com.drasato.recite.data.service.LoginManager;
import com.drasato.recite.dbsync.CheckTask;
import com.drasato.recite.dbsync.NetworkTypeHelper;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.manager.AppDataFacade;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.manager.DownloadProgressHandler;
import com.drasato.recite.manager.UiEventFacade;
import com.drasato.recite.manager.VocabularyDownloadManager;
import com.drasato.recite.model.UmengEvent;
import com.drasato.recite.models.model.ExistDbModel;
import com.drasato.recite.service.UserSession;
import com.drasato.recite.service.VocabularyManager;

import java.io.Serializable;
import java.util.List;

@NBSInstrumented
public class StartupHandler extends Handler {

    private RequestCallback vocabularyCallback = new VocabularyCallback(this);
    private DeckCountCallback deckCountCallback;
    /**
     * Package-visible so that CheckResultCallback can reuse the same loader and context for its
     * book-info download.
     */
    DownloadProgressHandler dataLoader;
    Context context;

    public StartupHandler(Context baseContext) {
        super();
        this.context = baseContext;
        dataLoader = new DownloadProgressHandler(context, new LogoutActionCallback(this, context));
    }

    @Override
    public void dispatchMessage(Message msg) {
        // The base dispatch runs first, so any Message callback or handleMessage still runs before
        // the switch.
        super.dispatchMessage(msg);
        switch (msg.what) {
            case 0:
                syncUser();
                LoginManager.getInstance().notifyLoggedIn();
                if (AppDataFacade.getInstance().isAccountBound()
                        && DeckService.getInstance().hasDeckWords()) {
                    VocabularyDownloadManager.getInstance().downloadBookInfo(context, dataLoader);
                    // Returning here skips the existence check, and the download alone continues
                    // startup.
                    return;
                }
                AppDataFacade.getInstance().registerUserListener(new ExistCheckCallback());
                break;
            case 1:
                if (AppDataFacade.getInstance().isAccountBound()
                        && DeckService.getInstance().hasDeckWords()) {
                    // Without a registered DeckCountCallback, message 1 ends silently in this
                    // branch.
                    if (deckCountCallback != null) {
                        deckCountCallback.onDeckCountReady();
                    }
                    break;
                }
                AppDataFacade.getInstance().registerUserListener(new ExistCheckCallback());
                break;
        }
    }

    private class ExistCheckCallback implements RequestCallback {

        @Override
        public void onFinish() {

        }

        @Override
        public void onStart2() {
        }

        @Override
        public void onSuccess(Serializable response) {
            // A null response is dropped with no toast.
            if (response == null) return;

            ExistDbModel model = (ExistDbModel) response;
            if (model.isSuccess()) {
                // Only an exist value of 1 counts as bound; null data or any other value takes the
                // deck list path.
                boolean accountBound = model.getData() != null && model.getData().getExist() == 1;
                if (accountBound) {
                    checkAccountStatus();
                } else {
                    loadDeckList();
                }
            } else {
                UiHelper.showLayoutToastById(R.string.load_failed);
            }
        }

        @Override
        public void onListSuccess(List<Serializable> datalist) {

        }

        @Override
        public void onError(Exception error) {
            UiHelper.showLayoutToastById(R.string.load_network_error);
        }

        @Override
        public void onJson(String json) {

        }
    }

    private void syncUser() {
        // Concatenating with an empty string turns the uid into text for the analytics SDK.
        String uid = "" + UserSession.getInstance().getUid2();
        AbstractGrowingIO.getInstance().setUserId(uid);
        UiEventFacade.getInstance().sendUiEvent(true, context, UmengEvent.SAVE_USER_INFO);

    }

    private void checkAccountStatus() {
        // Runs CheckTask through the instrumentation wrapper with an empty string argument, and
        // its result arrives in CheckResultCallback.
        NBSAsyncTaskInstrumentation.execute(new CheckTask(new CheckResultCallback(this), context), "");
    }


    private void loadDeckList() {
        // With no context the query is skipped silently; with no connection it is skipped with a
        // network error toast.
        if (context == null) return;
        if (NetworkTypeHelper.isConnected(context)) {
            VocabularyDownloadManager.getInstance().queryByType(vocabularyCallback, VocabularyManager.TYPE_FIRST);
        } else {
            UiHelper.showLayoutToastById(R.string.load_network_error);
        }
    }

    public void setDeckCountCallback(DeckCountCallback pDeckCountCallBack) {
        this.deckCountCallback = pDeckCountCallBack;
    }


    public interface DeckCountCallback {
        void onDeckCountReady();
    }
}
