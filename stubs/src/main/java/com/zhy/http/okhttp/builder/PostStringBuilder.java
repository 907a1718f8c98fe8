// Stand-in for the com.zhy okhttputils library: a POST request whose body is one text of the given media type.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringBuilder extends RequestBuilder<PostStringBuilder> {

    private MediaType mediaType = MediaType.parse("text/plain;charset=utf-8");
    private String content = "";

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    @Override
    public RequestCall build() {
        return new RequestCall(new Request.Builder().url(url).headers(headers.build())
                .post(RequestBody.create(mediaType, content)).build());
    }
}
