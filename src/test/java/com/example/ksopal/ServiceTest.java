/*
 * Gives each test a fresh web service, loaded from its data file on a free local port, so places
 * saved by one test never reach the next. Background requests run at once on the calling thread,
 * and idle() then runs what they posted to the main looper. The helpers chain on that: logIn()
 * fills and submits the login screen, next() sets up whatever a screen started, and query()
 * combines both with a ticket lookup.
 */
package com.example.ksopal;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TableLayout;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import server.WebService;

/** Runs the app against the web service stand-in on 127.0.0.1, logged in as user 7 of region B. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServiceTest {
    HttpServer server;
    String url;

    @Before
    public void startService() throws Exception {
        // Port 0 lets the system pick a free port, which the next line reads back into the URL.
        server = WebService.start(new InetSocketAddress("127.0.0.1", 0), "stubs/server/data.txt");
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        // Each AsyncTask's background work runs inside execute on the test thread, so the reply is
        // ready before the test idles the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Gives any media source default info so that a sound the app plays doesn't fail under
        // Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @After
    public void stopService() {
        server.stop(0);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    login logIn(String password) throws InterruptedException {
        return logIn("7", password);
    }

    /** Logs in on the login screen with the URL field pointed at the stand-in; returns that screen. */
    login logIn(String user, String password) throws InterruptedException {
        Thread.sleep(600); // the login button lets no click through within 500 ms of the last one
        login screen = Robolectric.buildActivity(login.class).setup().get();
        // This code first makes the server fields visible, as StartTest checks; the password typed
        // later overwrites it.
        type(screen, R.id.editText10, "6725");
        type(screen, R.id.editTextUrl, url);
        type(screen, R.id.editTextBolge, "B");
        type(screen, R.id.editTextUser, user);
        type(screen, R.id.editText10, password);
        screen.findViewById(R.id.buttonSend).performClick();
        idle();
        return screen;
    }

    /** The activity that the given one started next, set up. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the oldest intent that screen started and that no test has read yet.
        Intent intent = shadowOf(from).getNextStartedActivity();
        T started = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return started;
    }

    /**
     * Logs in with password 1234, then sends the typed number from the main screen.
     */
    MainActivity query(String number) throws InterruptedException {
        MainActivity main = next(logIn("1234"), MainActivity.class);
        type(main, R.id.editTextFisno, number);
        main.findViewById(R.id.buttonSend).performClick();
        idle();
        return main;
    }

    static List<String> rows(Activity a, int table) {
        TableLayout t = a.findViewById(table);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < t.getChildCount(); i++) {
            texts.add(((EditText) t.getChildAt(i).findViewById(R.id.editTextName)).getText().toString());
        }
        return texts;
    }

    /** Sends a request to the stand-in as the app does, and returns the reply. */
    String request(String path) throws Exception {
        // Lets a test seed or inspect the service's state directly, posting an empty name field as
        // the app does.
        HttpURLConnection con = (HttpURLConnection) new URL(url + path).openConnection();
        con.setRequestMethod("POST");
        con.setDoOutput(true);
        con.getOutputStream().write("name=".getBytes());
        try (InputStream in = con.getInputStream()) {
            return new String(in.readAllBytes());
        }
    }
}
