/*
 * Receives the outcome of a download: the written file, the error, or a whole-number percentage.
 */
package app.update.net;

import java.io.File;

public interface DownloadCallback {
    void onSuccess(File file);
    void onFailure(Throwable e);
    void progress(int progress);
}
