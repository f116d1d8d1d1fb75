package com.next;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.next.https.ApplicationValues;
import com.next.https.Http;
import com.next.https.bean.RegisterBean;
import com.next.server.BackendStandIn;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: the backend stand-in with the app's settings pointed at it, and a wait
 * that runs the main looper until the screen shows what is expected.
 */
public class TestEnv {

    private static BackendStandIn backend;
    private static int accounts;

    public static synchronized BackendStandIn backend() {
        if (backend == null) {
            backend = BackendStandIn.start();
        }
        System.setProperty("musicforyou.api", backend.baseUrl());
        System.setProperty("musicforyou.wxapi", backend.baseUrl());
        return backend;
    }

    /**
     * A new account, registered through the service and signed in as the sign-in screens leave
     * it: token in memory, token and IM token in the prefs. Returns its phone.
     */
    public static String signIn() {
        String phone = String.format("139%08d", ++accounts);
        try {
            Http.getHttpService().send(phone, "register").execute();
            RegisterBean.DataBean data = Http.getHttpService().register(phone, backend().smsCode(phone, "register"),
                    "pw123456", "pw123456").execute().body().data;
            ApplicationValues.token = data.token;
            RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).edit()
                    .putString("token", data.token).putString("rong_token", data.rong_token).commit();
            return phone;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs the main looper, with short sleeps for the network's threads, until cond holds (10 s at most). */
    public static void idleUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Lets the requests still on their way land before a test ends, so that their answers don't
     * reach into the next test: runs the main looper until the stand-in has been quiet for 200 ms.
     * Then the stand-in answers every method normally again.
     */
    public static void settle() {
        long quietSince = System.currentTimeMillis();
        int seen = backend().answered();
        for (long end = quietSince + 5_000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (backend().answered() != seen) {
                seen = backend().answered();
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 200) {
                break;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        backend().answerErrors();
    }

    /** Runs the main looper until the latest dialog (a screen's loading dialog) is closed. */
    public static void dialogGone() {
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** A vertical pull by dy px from the middle of view (down > 0). */
    public static void drag(View view, float dy) {
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen that from started last, which must be of class expected, created and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Whether some shown view under root has exactly this text. */
    public static boolean shows(View root, String text) {
        if (!root.isShown()) {
            return false;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
