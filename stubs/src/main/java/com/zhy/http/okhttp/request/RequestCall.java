// Stand-in for the com.zhy okhttputils library: a built request; execute runs it on OkHttp's threads
// and hands the outcome to the callback on the Android main thread.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public void execute(final StringCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                // The id is always 0 here, while the library passes on the id set on the builder.
                handler.post(() -> callback.onError(call, e, 0));
            }

            @Override
            public void onResponse(final Call call, Response response) {
                final String body;
                final int code = response.code();
                try {
                    body = response.body().string();
                } catch (final IOException e) {
                    handler.post(() -> callback.onError(call, e, 0));
                    return;
                } finally {
                    response.close();
                }
                if (!response.isSuccessful()) {
                    final IOException e = new IOException("HTTP " + code + ": " + body);
                    handler.post(() -> callback.onError(call, e, 0));
                } else {
                    handler.post(() -> callback.onResponse(body, 0));
                }
            }
        });
    }
}
