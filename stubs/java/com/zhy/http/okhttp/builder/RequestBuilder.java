// Stand-in for the OkHttpUtils library (com.zhy:okhttputils) request builders:
// postString() (url, headers, content), get() (url, headers, params), postFile() (url, file).
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class RequestBuilder {
    public static final int GET = 0, POST_STRING = 1, POST_FILE = 2;
    private final int kind;
    private String url;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> params = new LinkedHashMap<>();
    private String content;
    private File file;

    public RequestBuilder(int kind) {
        this.kind = kind;
    }

    public RequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder headers(Map<String, String> headers) {
        if (headers != null) this.headers.putAll(headers);
        return this;
    }

    public RequestBuilder params(Map<String, String> params) {
        if (params != null) this.params.putAll(params);
        return this;
    }

    public RequestBuilder content(String content) {
        this.content = content;
        return this;
    }

    public RequestBuilder file(File file) {
        this.file = file;
        return this;
    }

    public RequestCall build() {
        HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) u.addQueryParameter(e.getKey(), e.getValue());
        Request.Builder b = new Request.Builder().url(u.build());
        // A null header value is sent as an empty string here, whereas okhttp's header builder,
        // which the library passes values to, throws on null.
        for (Map.Entry<String, String> e : headers.entrySet()) b.header(e.getKey(), e.getValue() == null ? "" : e.getValue());
        if (kind == POST_STRING) {
            // A null body is sent as empty here; the library's string-post request rejects null
            // content with IllegalArgumentException.
            b.post(RequestBody.create(MediaType.get("text/plain;charset=utf-8"), content == null ? "" : content));
        } else if (kind == POST_FILE) {
            b.post(RequestBody.create(MediaType.get("application/octet-stream"), file));
        }
        return new RequestCall(b.build());
    }
}
