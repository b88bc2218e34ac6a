package com.bravevex.sanjh;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.robolectric.shadows.ShadowEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import standin.StandIn;

/** Shared test steps: the stand-in server, the paused main looper, and waiting for replies. */
public final class TestSupport {
    private TestSupport() {
    }

    /**
     * Starts the stand-in server once per test JVM, and makes the device's shared storage one folder for the
     * whole JVM, as on a device, where the public Download folder lies under the root that the app's
     * FileProvider serves (Robolectric puts it elsewhere, and FileProvider keeps the roots it first saw).
     */
    public static void standIn() throws Exception {
        if (System.getProperty("standin.running") == null) {
            StandIn.start();
            System.setProperty("standin.running", "true");
            System.setProperty("test.external.storage", Files.createTempDirectory("device-storage").toString());
        }
        Path storage = Paths.get(System.getProperty("test.external.storage"));
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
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
