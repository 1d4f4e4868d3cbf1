/*
 * Test helpers that drive the app through Robolectric as a user would. They start the stub backend
 * on the port of the server_url string, switch network state through the connectivity shadow, open
 * activities, click or tap views and read visible texts. Time moves in 50 ms steps of the paused
 * main looper, each followed by a short real sleep. The sleep lets background requests on other
 * threads finish and post their results. run advances a fixed span; until loops until a condition
 * holds or ten real seconds pass.
 */
package com.BrabeRel.AlbumSongsLyrics;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.StubBackend;

/**
 * Runs the app as a user does in the tests and in StartApp: the stub backend answers on the port
 * of the server_url setting, and time passes on the main looper while requests run for real.
 */
public class AppRun {

    public static StubBackend backend() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The port comes from the app's own server_url string, so the app's requests reach the
        // stub with no separate test setting.
        StubBackend backend = StubBackend.start(Uri.parse(app.getString(R.string.server_url)).getPort());
        backend.reset();
        return backend;
    }

    /** Lets the app run for ms of its own time, 50 ms a step, giving background requests real time. */
    public static void run(long ms) {
        // run(1000) takes 20 steps: 1000 ms of looper time but only about 100 ms of real sleep.
        // Any ms from 1 to 50 still takes one step.
        for (long t = 0; t < ms; t += 50) {
            step();
        }
    }

    /** Runs the app until the condition holds; fails after ten seconds of real time. */
    public static void until(BooleanSupplier condition) {
        // The deadline is in wall-clock time, since looper time moves only through step.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            step();
        }
    }

    private static void step() {
        // idleFor moves the looper clock 50 ms and runs every message due by then; the sleep
        // afterwards gives worker threads time to post their results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Takes the device off line, or back on. */
    public static void online(boolean online) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes AppHelper.isInternetConnected return false; the connected
        // Wi-Fi info makes it return true.
        shadowOf(connectivity).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Opens the screen and lets it run until its requests are answered. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        enableClicks();
        // setClass aims the given intent at the screen, so callers pass only extras. setup takes
        // the activity through create, start and resume to visible, and the second of app time
        // afterwards lets its first requests finish.
        T activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        run(1000);
        return activity;
    }

    /**
     * ButterKnife's click listeners ignore taps until a post on the main looper enables them
     * again; a test that ends before that post runs leaves them off for the next test.
     */
    private static void enableClicks() {
        try {
            // The static field is written by reflection. If it cannot be found, the test fails
            // with an AssertionError.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the view and lets the app handle it. */
    public static void click(View view) {
        view.performClick();
        // 100 ms lets the work the click posts, and any quick request, run before the caller
        // checks.
        run(100);
    }

    /** The next screen the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Builds and shows the activity that the intent names, as the system would. */
    public static Activity open(Intent intent) throws ClassNotFoundException {
        enableClicks();
        // The class is loaded from the intent's component name, which must name an Activity
        // subclass, so an intent the app started can be opened as is.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The texts that are on screen under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped with its whole subtree, so hidden panels add no
        // text.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    /** Taps the visible view that shows the text: the nearest clickable view holding it. */
    public static boolean tap(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches text that contains the given string, ignoring case.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (!view.isShown()) continue;
            // Walks up from each shown match to the first view with a click listener and clicks
            // it. If no match has such an ancestor, the method returns false.
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) return v.performClick();
            }
        }
        return false;
    }
}
