// Stands in for OkGo's GetRequest (OkHttp wrapper, not served here): a GET with headers and query
// parameters, executed through OkHttp. T names what the caller makes of the answer (a File for a
// download).
package com.lzy.okgo.request;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GetRequest<T> {

    private static final OkHttpClient client = new OkHttpClient();

    private final HttpUrl.Builder url;
    private final Request.Builder request = new Request.Builder();

    public GetRequest(String url) {
        this.url = HttpUrl.get(url).newBuilder();
    }

    public GetRequest<T> headers(String name, String value) {
        request.header(name, value);
        return this;
    }

    public GetRequest<T> params(String name, String value) {
        url.addQueryParameter(name, value);
        return this;
    }

    public String getUrl() {
        return url.build().toString();
    }

    /** Runs the request on the calling thread. */
    public Response execute() throws IOException {
        return client.newCall(request.url(url.build()).get().build()).execute();
    }
}
