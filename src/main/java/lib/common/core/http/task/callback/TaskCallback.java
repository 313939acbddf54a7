package lib.common.core.http.task.callback;

/**
 * Hears a plain URL request: onStart before it is sent, then onSuccess with the reply text or
 * onError, and onFinish last.
 */
public interface TaskCallback {

    void onStart();

    void onSuccess(String result);

    void onError(Exception exception);

    void onFinish();
}
