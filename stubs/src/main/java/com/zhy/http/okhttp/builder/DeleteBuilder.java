// Stand-in for the com.zhy okhttputils library: a DELETE request without a body.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Request;

public class DeleteBuilder extends RequestBuilder<DeleteBuilder> {

    @Override
    public RequestCall build() {
        return new RequestCall(new Request.Builder().url(url).headers(headers.build()).delete().build());
    }
}
