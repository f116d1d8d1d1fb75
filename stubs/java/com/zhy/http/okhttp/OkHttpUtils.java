// Stands in for zhy's okhttputils (OkHttp wrapper, not served here): a real form POST through
// OkHttp, answered on the main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {

    private static final OkHttpClient client = new OkHttpClient();

    public static PostRequest post() {
        return new PostRequest();
    }

    /** A POST with an empty form body; url and build chain as the library's builder does. */
    public static class PostRequest {

        private String url;

        public PostRequest url(String url) {
            this.url = url;
            return this;
        }

        public PostRequest build() {
            return this;
        }

        /** Sends it; the callback runs on the main thread (id is always 0). */
        public void execute(StringCallback callback) {
            Handler main = new Handler(Looper.getMainLooper());
            Request request = new Request.Builder().url(url).post(new FormBody.Builder().build()).build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    main.post(() -> callback.onError(call, e, 0));
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        String body = response.body().string();
                        main.post(() -> callback.onResponse(body, 0));
                    } catch (IOException e) {
                        main.post(() -> callback.onError(call, e, 0));
                    } finally {
                        response.close();
                    }
                }
            });
        }
    }
}
