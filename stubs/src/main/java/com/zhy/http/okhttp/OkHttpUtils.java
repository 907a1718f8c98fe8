// Stand-in for the com.zhy okhttputils library: entry point handing out request builders that run on one shared OkHttp client.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.DeleteBuilder;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static OkHttpClient client;

    /**
     * Static in this stub, while the library reaches the client through getInstance().
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public static DeleteBuilder delete() {
        return new DeleteBuilder();
    }
}
