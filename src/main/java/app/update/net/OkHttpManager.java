/*
 * Implements HttpManager on one shared OkHttp client. get and download build a GET request
 * carrying the caller's tag and enqueue it. OkHttp calls the adapters on its worker threads, and
 * every result is reposted through mainHandler so that caller callbacks run on the main thread.
 * cancel searches both the queued and the running calls for the tag, and the download loop checks
 * cancellation between reads.
 */
package app.update.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class OkHttpManager implements HttpManager {

    /**
     * Bound to the main looper and shared by all instances; it is the only route by which results
     * reach callers.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static OkHttpClient client;
    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Only the connect timeout is set, so read and write timeouts keep OkHttp's defaults.
        builder.connectTimeout(15, TimeUnit.SECONDS);
        client = builder.build();
    }

    @Override
    public void cancel(Object tag) {
        // A call carrying the tag may still be waiting for a dispatcher slot or may already be
        // executing, so both lists are searched.
        List<Call> calls = client.dispatcher().queuedCalls();
        if (calls != null) {
            for (Call call : calls) {
                // Tags are compared with equals on the object passed to get or download, such as
                // the dialog fragment. A null tag therefore throws here.
                if (tag.equals(call.request().tag())) {
                    Log.d("cancel", "find call = " + tag);
                    call.cancel();
                }
            }
        }
        List<Call> runningCalls = client.dispatcher().runningCalls();
        if (runningCalls != null) {
            for (Call call : runningCalls) {
                if (tag.equals(call.request().tag())) {
                    Log.d("cancel", "find call = " + tag);
                    call.cancel();
                }
            }
        }
    }

    @Override
    public void download(String url, File file, DownloadCallback callback, Object tag) {
        // Only the parent directory is prepared; an existing file is overwritten later when
        // FileOutputStream opens it.
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        }
        Request request = new Request.Builder()
                .url(url)
                .get()
                .tag(tag)
                .build();
        Call call = client.newCall(request);
        // enqueue returns at once, and the adapter receives the response on an OkHttp thread.
        call.enqueue(new FileCallbackAdapter(callback, file));
    }

    @Override
    public void get(String url, StringCallback callback, Object tag) {
        Request request = new Request.Builder()
                .url(url)
                .get()
                .tag(tag)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new StringCallbackAdapter(callback));
    }

    private class FileCallbackAdapter implements Callback {
        private final DownloadCallback callback;
        private final File file;

        public FileCallbackAdapter(DownloadCallback callback, File file) {
            this.callback = callback;
            this.file = file;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            mainHandler.post(new FileFailureTask(e));
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            try {
                // contentLength is -1 when the server sends no length; FileProgressTask then
                // reports nothing.
                long contentLength = response.body().contentLength();
                inputStream = response.body().byteStream();
                // A status outside 2xx becomes an IOException before the output file is opened, so
                // an error page never overwrites the target.
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                outputStream = new FileOutputStream(file);
                byte[] buf = new byte[8192];
                int sum = 0;
                int len;
                // Cancellation is checked before each read. A read broken off by cancellation
                // throws, and the catch blocks below then post nothing because isCanceled is true.
                while (!call.isCanceled() && (len = inputStream.read(buf)) != -1) {
                    outputStream.write(buf, 0, len);
                    outputStream.flush();
                    sum += len;
                    // One progress task is posted per chunk. For example, after three full
                    // 8192-byte chunks of a 98304-byte file, sum is 24576 and the callback
                    // receives 25.
                    mainHandler.post(new FileProgressTask(sum, contentLength));
                }
                // Success is reported only when the loop reached end of stream, not when it
                // stopped because of cancellation.
                if (!call.isCanceled()) {
                    mainHandler.post(new FileSuccessTask());
                }
            } catch (FileNotFoundException e) {
                // Opening an unwritable path throws FileNotFoundException, which is reported
                // through onFailure like other errors. It has to be caught before IOException, its
                // superclass.
                if (!call.isCanceled()) {
                    e.printStackTrace();
                    mainHandler.post(new FileNotFoundTask(e));
                }
            } catch (IOException e) {
                if (!call.isCanceled()) {
                    mainHandler.post(new FileFailureTask(e));
                }
            } finally {
                // Both streams are closed on every path, including cancellation and error
                // responses.
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        }

        private class FileProgressTask implements Runnable {
            private final int sum;
            private final long contentLength;

            public FileProgressTask(int sum, long contentLength) {
                this.sum = sum;
                this.contentLength = contentLength;
            }

            @Override
            public void run() {
                // The percentage is truncated, so 8192 of 100000 bytes gives 8. Nothing is
                // reported when the length is unknown or zero.
                if (contentLength > 0) callback.progress((int) (sum * 1.0f / contentLength * 100));
            }
        }

        private class FileSuccessTask implements Runnable {
            @Override
            public void run() {
                // Hands back the same File that was passed to download.
                callback.onSuccess(file);
            }
        }

        private class FileFailureTask implements Runnable {
            private final IOException e;
            public FileFailureTask(IOException e) {
                this.e = e;
            }
            @Override
            public void run() {
                callback.onFailure(e);
            }
        }

        private class FileNotFoundTask implements Runnable {
            private final FileNotFoundException e;
            public FileNotFoundTask(FileNotFoundException e) {
                this.e = e;
            }
            @Override
            public void run() {
                callback.onFailure(e);
            }
        }
    }

    private class StringCallbackAdapter implements Callback {
        private final StringCallback callback;
        public StringCallbackAdapter(StringCallback callback) {
            this.callback = callback;
        }
        @Override
        public void onFailure(Call call, IOException e) {
            // Transport failures are posted to the same onFailed as bad status codes.
            mainHandler.post(new StringFailureTask(e));
        }
        @Override
        public void onResponse(Call call, Response response) {
            try {
                // Uses the same status rule as downloads; responses outside 2xx reach onFailed
                // through StringErrorTask.
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                // string() reads the whole body on the worker thread, so the main thread receives
                // only the finished text.
                String body = response.body().string();
                mainHandler.post(new StringSuccessTask(body));
            } catch (IOException e) {
                e.printStackTrace();
                mainHandler.post(new StringErrorTask(e));
            }
        }

        private class StringSuccessTask implements Runnable {
            private final String body;
            public StringSuccessTask(String body) {
                this.body = body;
            }
            @Override
            public void run() {
                callback.onSuccess(body);
            }
        }
        private class StringErrorTask implements Runnable {
            private final IOException e;
            public StringErrorTask(IOException e) {
                this.e = e;
            }
            @Override
            public void run() {
                callback.onFailed(e);
            }
        }
        private class StringFailureTask implements Runnable {
            private final IOException e;
            public StringFailureTask(IOException e) {
                this.e = e;
            }
            @Override
            public void run() {
                callback.onFailed(e);
            }
        }
    }
}
