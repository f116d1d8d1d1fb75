package com.galvolor.wechat.manager;

import com.next.https.ApplicationValues;
import com.next.musicforyou.MyApplication;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Starts a WeChat sign-in: WeChat answers in the app's wxapi.WXEntryActivity.
 */
public class WXLoginManager {

    private static WXLoginManager instance;
    private final IWXAPI api;

    private WXLoginManager() {
        api = WXAPIFactory.createWXAPI(MyApplication.getInstance(), ApplicationValues.WX_APP_ID, true);
        api.registerApp(ApplicationValues.WX_APP_ID);
    }

    public static synchronized WXLoginManager instance() {
        if (instance == null) {
            instance = new WXLoginManager();
        }
        return instance;
    }

    /**
     * Asks WeChat for the user's consent; state comes back unchanged in the answer.
     */
    public void wxLogin(String state) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = state;
        api.sendReq(req);
    }
}
