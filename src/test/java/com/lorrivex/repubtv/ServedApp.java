/*
 * Runs a local HTTP server that answers db_path's path with the current served text and counts
 * requests, then helps tests start General against it and wait for its fetches. serve binds the
 * port named in db_path before each test and stop frees it afterwards. Subclasses change served
 * before starting General to vary the reply.
 */
package com.lorrivex.repubtv;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorrivex.repubtv.activity.General;
import com.lorrivex.repubtv.instance.Kanals;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Serves a settings document at db_path's address on this machine for the tests, and starts
 * General on it the way the launcher does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServedApp {
    /** Settings as the server sends them: main banner AdMob, player banner StartApp, no dialog. */
    protected static final String DOCUMENT = "{\"app_status\":\"release\","
            + "\"toast_message\":[\"Главная\",\"Плеер\"],"
            + "\"advertisement_info\":[\"true\",\"admob\",\"true\",\"admob\",\"false\",\"admob\",\"true\",\"startapp\",\"true\",\"admob\"],"
            + "\"dialog\":[\"false\",\"Заголовок\",\"Текст\",\"http://localhost/news\"],"
            + "\"advertisement_id\":[\"b1\",\"p1\",\"s1\",\"b2\",\"p2\"],"
            + "\"count\":\"2\",\"1\":[\"Один\",\"http://localhost/1.m3u8\",\"i1\"],\"2\":[\"Два\",\"http://localhost/2.m3u8\",\"i2\"]}";

    /**
     * Written by tests and read on the server thread, hence volatile; each request sends the value
     * current at that moment.
     */
    protected volatile String served = DOCUMENT;
    protected volatile int requests;
    private HttpServer server;

    @Before
    public void serve() throws Exception {
        // db_path needs an explicit port: without one getPort returns -1 and the socket address
        // constructor throws.
        URL url = new URL(RuntimeEnvironment.getApplication().getString(R.string.db_path));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", url.getPort()), 0);
        server.createContext(url.getPath(), exchange -> {
            requests++;
            byte[] body = served.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count: the Cyrillic names take two bytes per letter, so
            // body.length is larger than served.length().
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        Kanals.reloadChannelWorker();
    }

    @After
    public void stop() {
        // Zero means no waiting for open exchanges to finish.
        server.stop(0);
    }

    protected ActivityController<General> startGeneral() throws InterruptedException {
        ActivityController<General> controller = Robolectric.buildActivity(General.class).setup();
        // Waits for the first fetch so callers can read the grid and toasts at once.
        awaitFetches(1);
        return controller;
    }

    /** Waits until General has finished this many fetches (each ends in onPostExecute). */
    protected static void awaitFetches(int count) throws InterruptedException {
        // 200 rounds with 25 ms sleeps allow about five seconds. Idling the main looper each round
        // runs onPostExecute once it is posted. The log count is cumulative within a test, so a
        // count of 2 waits for the second fetch.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (ShadowLog.getLogsForTag("RepubTV").stream().filter(log -> log.msg.equals("onPostExecute")).count() >= count) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("fetch " + count + " did not finish");
    }
}
