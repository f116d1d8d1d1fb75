package com.next.https;

import android.os.Handler;
import android.os.Looper;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's backend client. The base URL is the system property "musicforyou.api" (default the
 * app's own host), read when the service is built; a changed property builds it anew.
 */
public class Http {

    private static HttpService service;
    private static String serviceBase;

    public static synchronized HttpService getHttpService() {
        String base = System.getProperty("musicforyou.api", "http://manage.app.example/");
        if (service == null || !base.equals(serviceBase)) {
            service = new Retrofit.Builder()
                    .baseUrl(base)
                    .addConverterFactory(GsonConverterFactory.create())
                    // Callbacks touch views, so they run on the main thread.
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .build()
                    .create(HttpService.class);
            serviceBase = base;
        }
        return service;
    }

    /**
     * A plain text part for a multipart request.
     */
    public static RequestBody toRequestBodyOfText(String value) {
        return RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), value == null ? "" : value);
    }
}
