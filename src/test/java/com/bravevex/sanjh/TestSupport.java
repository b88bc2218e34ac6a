package com.bravevex.sanjh;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.util.function.BooleanSupplier;

import standin.StandIn;

/** Shared test steps: the stand-in server, the paused main looper, and waiting for replies. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the stand-in server once per test JVM. */
    public static void standIn() throws Exception {
        if (System.getProperty("standin.running") == null) {
            StandIn.start();
            System.setProperty("standin.running", "true");
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A click as a user makes it, with the main looper run after it (ButterKnife debounces otherwise). */
    public static void click(View v) {
        v.performClick();
        idle();
    }

    /** Runs the main looper until the condition holds (replies arrive on real threads); fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in 10 s");
            }
            Thread.sleep(20);
        }
    }
}
