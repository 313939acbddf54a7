/*
 * Helpers for the vocabulary-book download flow: fetching the user's program list, showing the
 * download dialog for one program, and download checks. fetchProgramList sends the current uid to
 * the program-list endpoint, and the caller's listener receives a ProgramModelList.
 * showDownloadDialog converts a ProgramModel into the VocabularyEntity that TargetDownloadDialog
 * expects. The checks delegate to VocabularyDownloadManager and DeckService.
 */
package com.drasato.recite.manager;

import com.drasato.recite.logic.manager.DeckService;

import android.content.Context;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.android.ui.activity.study.TargetDownloadDialog;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.model.ApiEndpoint;
import com.drasato.recite.models.model.ProgramModel;
import com.drasato.recite.models.model.ProgramModelList;
import com.drasato.recite.models.model.VocabularyListModel;
import com.drasato.recite.net.NetRequestDispatcher;
import com.drasato.recite.service.UserSession;

import lib.common.base.util.ParamMap;

public class VocabularyDownloadManager2 {
    public static VocabularyDownloadManager2 instance;

    public static VocabularyDownloadManager2 getInstance() {
        if (instance == null) {
            instance = new VocabularyDownloadManager2();
        }
        return instance;
    }

    public void fetchProgramList(RequestCallback listener) {
        // Read from the session on each call. A uid of 0 or below is sent as is.
        int uid = UserSession.getInstance().getUid2();
        try {
            ApiEndpoint endpoint = ApiEndpoint.PROGRAM_LIST;
            ParamMap paramMap = new ParamMap();
            paramMap.put("uid", uid + "");
            NetRequestDispatcher.requestH5Server(endpoint, paramMap.toMap(), listener, ProgramModelList.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showDownloadDialog(Context context, ProgramModel model, boolean showBookInfo,
                                   boolean isSaveActivity) {
        // Copies the fields the dialog shows from the program model. freeState is always set to 2,
        // whatever the program holds.
        VocabularyListModel.DataEntity.VocabularyEntity vocabularyEntity = new VocabularyListModel.DataEntity.VocabularyEntity();
        vocabularyEntity.setVocabularyId(model.getVocabularyID());
        vocabularyEntity.setImage(model.getImage());
        vocabularyEntity.setImageSelected(model.getImageSelected());
        vocabularyEntity.setName(model.getVocabularyName());
        vocabularyEntity.setWordSize(model.getWordSize());
        vocabularyEntity.setFreeState(2);
        vocabularyEntity.setSellPrice(model.getPrice());
        vocabularyEntity.setFileData(model.getFileData());
        TargetDownloadDialog dialog = new TargetDownloadDialog(context);
        dialog.setShowBookInfo(showBookInfo);
        dialog.setSaveActivity(isSaveActivity);
        dialog.setVocabularyEntity(vocabularyEntity);
        dialog.show();
        // Reported to the GrowingIO agent after show, so its auto-tracking records the dialog.
        VdsAgent.showDialog(dialog);
    }

    /**
     * 检查当前词书是否可以下载
     *
     * @return true 词书未下载，可以下载
     */
    public boolean canDownload(int bookID) {
        return !(VocabularyDownloadManager.getInstance().isBookDownloaded(bookID));
    }

    public boolean isDownloaded(int bookID) {
        return DeckService.getInstance().removeDeck(bookID);
    }

    /**
     * 词书是否可下载
     *
     * @return true 词书可下载，未下载
     */
    public boolean isReadyToDownload(int bookID) {
        return canDownload(bookID) && isDownloaded(bookID);
    }
}
