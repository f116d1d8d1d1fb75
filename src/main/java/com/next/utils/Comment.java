/*
 * Signs the user out from any context. It blanks the saved login fields in prefs "login" and the
 * in-memory token, finishes every tracked screen, then starts SplashActivity.
 */
package com.next.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.next.https.ApplicationValues;
import com.next.musicforyou.login.SplashActivity;

/**
 * Sign-out, for a 401 anywhere or a log-out: forgets the login, closes the screens and returns to
 * SplashActivity.
 */
public class Comment {

    public static void exit(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("login", Context.MODE_PRIVATE).edit();
        editor.putString("token", "");
        editor.putString("use_name", "");
        editor.putString("resume_photo", "");
        editor.putString("uid", "");
        editor.putString("type", "");
        editor.putString("is_can_index", "");
        ApplicationValues.token = "";
        // commit writes synchronously, so the cleared login is stored before the screens close.
        editor.commit();
        ActivityUtil.exit();
        Intent intent = new Intent(context, SplashActivity.class);
        // Starting an activity from a context that is not an Activity requires a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
