package com.drasato.recite.manager.app;

import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.manager.VocabularyDownloadManager2;
import android.content.Context;
import com.drasato.recite.models.model.ProgramModel;

/**
 * The programs (activities) the user signed up for, and whether their word books are on the device.
 */
public class ProgramRepository {

    private static ProgramRepository instance;

    public static ProgramRepository getInstance() {
        if (instance == null) {
            instance = new ProgramRepository();
        }
        return instance;
    }

    /** The result is a ProgramModelList. */
    public void fetch(RequestCallback listener) {
        VocabularyDownloadManager2.getInstance().fetchProgramList(listener);
    }

    public boolean isDownloaded(int vocabularyId) {
        return VocabularyDownloadManager2.getInstance().isDownloaded(vocabularyId);
    }

    public void fetchPrograms(RequestCallback listener) {
        fetch(listener);
    }

    /** Opens the download dialog for the program's word book. */
    public void download(Context context, ProgramModel program) {
        VocabularyDownloadManager2.getInstance().showDownloadDialog(context, program, false, true);
    }
}
