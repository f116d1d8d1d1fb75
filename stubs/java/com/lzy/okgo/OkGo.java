// Stands in for OkGo (OkHttp wrapper, not served here): makes GET requests run through OkHttp.
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;

public class OkGo {

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }
}
