/*
 * Receives the body text of a successful get, or the error that ended it.
 */
package app.update.net;

public interface StringCallback {
    void onSuccess(String response);
    void onFailed(Throwable e);
}
