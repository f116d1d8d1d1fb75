/*
 * Runs Alipay's authV2 on a new thread, off the main thread. It reads the auth code from the
 * returned result string and reports success or failure on the activity's UI thread.
 */
package com.next.utils.alipay;

import android.app.Activity;

import com.alipay.sdk.app.AuthTask;

import java.util.Map;

/**
 * Alipay sign-in: hands the server's auth info to Alipay and answers with the auth code, on the
 * main thread.
 */
public class AliPayUtils {

    public interface Back {
        void success(String auth_code);

        void failed();
    }

    public static void login(Activity activity, String authInfo, Back back) {
        new Thread(() -> {
            Map<String, String> result = new AuthTask(activity).authV2(authInfo, true);
            String authCode = null;
            if ("9000".equals(result.get("resultStatus"))) {
                // Wrapping in "&" lets every pair, including the first and last, be matched as
                // "&key=value&".
                String fields = "&" + result.get("result") + "&";
                if (fields.contains("&result_code=200&")) {
                    authCode = field(fields, "auth_code");
                }
            }
            String code = authCode;
            activity.runOnUiThread(() -> {
                if (code != null) {
                    back.success(code);
                } else {
                    back.failed();
                }
            });
        }).start();
    }

    private static String field(String fields, String key) {
        int start = fields.indexOf("&" + key + "=");
        if (start < 0) {
            return null;
        }
        // Skips the key and the "&" and "=" around it: auth_code found at 5 starts its value at
        // 5+9+2=16. The trailing "&" guarantees an end index.
        start += key.length() + 2;
        return fields.substring(start, fields.indexOf('&', start));
    }
}
