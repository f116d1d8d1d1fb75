// Stands in for the Alipay SDK's AuthTask (Alipay app sign-in, not served here). The stand-in
// device has one Alipay account and grants: an auth info holding "app_id=" gets resultStatus
// "9000" and an auth code "<uid>-<fresh nonce>" for that account; anything else gets "4000".
package com.alipay.sdk.app;

import android.app.Activity;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    /** The user id of the device's Alipay account. */
    private static final String UID = "2088000000000001";
    private static final SecureRandom random = new SecureRandom();

    public AuthTask(Activity activity) {
    }

    /** Blocking; call it off the main thread. Keys: resultStatus, result, memo. */
    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> answer = new HashMap<>();
        if (authInfo != null && authInfo.contains("app_id=")) {
            String code = UID + "-" + Long.toHexString(random.nextLong());
            answer.put("resultStatus", "9000");
            answer.put("result", "success=true&result_code=200&auth_code=" + code + "&user_id=" + UID);
            answer.put("memo", "");
        } else {
            answer.put("resultStatus", "4000");
            answer.put("result", "");
            answer.put("memo", "auth info invalid");
        }
        return answer;
    }
}
