package com.next;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.next.server.BackendStandIn;

import java.util.function.BooleanSupplier;

/**
 * What the tests share: the backend stand-in with the app's settings pointed at it, and a wait
 * that runs the main looper until the screen shows what is expected.
 */
public class TestEnv {

    private static BackendStandIn backend;

    public static synchronized BackendStandIn backend() {
        if (backend == null) {
            backend = BackendStandIn.start();
        }
        System.setProperty("musicforyou.api", backend.baseUrl());
        System.setProperty("musicforyou.wxapi", backend.baseUrl());
        return backend;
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
}
