/*
 * Receives the stages of one request: start, an error or the response body as text, and finish.
 */
package app.core.base.network.loader.request;

/**
 * 接口返回
 */
public interface RequestCallback {
    
    void onStart();
    void onError(Exception e);
    void onSuccess(String result);
    void onFinish();
}
