/*
 * Network access used by the update flow; the tag given to get or download lets cancel stop those
 * requests.
 */
package app.update.net;

import java.io.File;

public interface HttpManager {
    void get(String url, StringCallback callback, Object tag);
    void download(String url, File file, DownloadCallback callback, Object tag);
    void cancel(Object tag);
}
