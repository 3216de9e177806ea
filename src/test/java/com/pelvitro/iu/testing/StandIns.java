package com.pelvitro.iu.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

import server.StandInServer;

/**
 * Starts the stand-in server once and points the app's HTTP client at it through the JVM's proxy
 * setting; waits for the app's asynchronous work while running the main looper.
 */
public final class StandIns {
    private static StandInServer server;

    private StandIns() {
    }

    /**
     * Synchronized so that one server is started even across threads. The properties are set on
     * every call, which undoes a changed proxy port.
     */
    public static synchronized StandInServer server() {
        if (server == null) {
            try {
                server = StandInServer.start(0);
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    public static void waitUntil(Callable<Boolean> condition) {
        // The timeout counts wall-clock time, not looper time.
        final long end = System.currentTimeMillis() + 30_000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("Timed out waiting for the app");
                }
                // A little time passes on each turn, as it does for a user: debounces and layouts run.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                // The sleep gives background threads real time to finish network and database
                // work.
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            // Rethrown as is, so the timeout and any assertion inside the condition keep their
            // message.
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
