package com.ki.videostatus;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.util.function.BooleanSupplier;

import videostatusapi.BackendStub;

/** Starts the stand-in backend on a free port for each test and points the JVM's HTTP proxy at it. */
public class StandInBackend extends ExternalResource {
    public BackendStub backend;

    @Override
    protected void before() throws Throwable {
        backend = new BackendStub(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.port()));
    }

    @Override
    protected void after() {
        backend.stop();
    }

    /** Runs the main looper until done holds, while the app's background work goes on. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
