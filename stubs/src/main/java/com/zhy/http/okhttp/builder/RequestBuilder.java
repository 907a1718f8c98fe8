// Stand-in for the com.zhy okhttputils library: the url and headers every request builder shares.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Headers;

public abstract class RequestBuilder<T extends RequestBuilder<T>> {

    protected String url;
    protected final Headers.Builder headers = new Headers.Builder();

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addHeader(String name, String value) {
        headers.add(name, value);
        return (T) this;
    }

    public abstract RequestCall build();
}
