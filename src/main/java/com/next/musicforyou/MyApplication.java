/*
 * Runs once when the process starts, before any screen.
 */
package com.next.musicforyou;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.next.https.ApplicationValues;
import com.next.rongyun.ContactRedPackeExtensionModule;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;

/**
 * Starts the app's parts: logging, images, the IM with the chat extension, and WeChat.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so WXLoginManager and the rest of the app can reach the context through
        // getInstance. That only works after onCreate has run.
        instance = this;
        Logger.addLogAdapter(new AndroidLogAdapter());
        Fresco.initialize(this);
        RongIM.init(this);
        RongExtensionManager.getInstance().registerExtensionModule(new ContactRedPackeExtensionModule());
        // Registers the app with WeChat at startup. WXLoginManager registers again when first
        // used.
        WXAPIFactory.createWXAPI(this, ApplicationValues.WX_APP_ID, true).registerApp(ApplicationValues.WX_APP_ID);
    }
}
