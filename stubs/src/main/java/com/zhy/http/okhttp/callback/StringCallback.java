// Stand-in for the com.zhy okhttputils library: receives a request's outcome on the main thread,
// the body text on a 2xx status, otherwise the failure.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

/**
 * Lacks the library Callback's onBefore, onAfter and inProgress hooks.
 */
public abstract class StringCallback {

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
