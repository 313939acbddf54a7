package com.drasato.recite.core;

/**
 * Hears how an upload of the study records ended: uploaded, failed (kept for later), or not run
 * because one is already running.
 */
public interface UploadStateListener {
    void uploadSuccess();

    void uploadFail();

    void uploadNoNeed();
}
