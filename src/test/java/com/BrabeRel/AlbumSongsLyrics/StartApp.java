/*
 * Runs the app for viewing rather than for asserting: each screen that opens and each newly shown
 * dialog is printed, and each tap drives the screens opened after it.
 */
package com.BrabeRel.AlbumSongsLyrics;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

/**
 * The start command (see README): starts the stub backend, launches the manifest's launcher
 * activity, lets the app run and prints each screen that opens with its visible texts.
 * -Dtaps="Lyrics,Queen" taps those texts in turn, each on the screen then in front.
 * Left out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Static because getShownDialogs holds every dialog shown so far, and this set keeps each one
     * from being printed again on later screens.
     */
    private static final Set<Dialog> printed = new HashSet<>();

    @Test
    public void start() throws Exception {
        AppRun.backend();
        Application app = RuntimeEnvironment.getApplication();
        Activity screen = show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // An unset property splits into one empty string, which is skipped.
        for (String text : System.getProperty("taps", "").split(",")) {
            if (text.isEmpty()) continue;
            System.out.println("== tap \"" + text + "\": " + (AppRun.tap(screen.getWindow().getDecorView(), text) ? "done" : "not on screen"));
            AppRun.run(3000);
            Intent next;
            // Drains every intent the tap started: links have no component and are only printed,
            // while screens are opened, and the last one becomes the target of the next tap.
            while ((next = AppRun.nextStarted()) != null) {
                if (next.getComponent() == null) System.out.println("== opens " + next);
                else screen = show(next);
            }
        }
    }

    private static Activity show(Intent intent) throws Exception {
        Activity screen = AppRun.open(intent);
        // Runs for 3000 ms so timers and background loads finish before the texts are read.
        AppRun.run(3000);
        print(screen);
        return screen;
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + AppRun.texts(screen.getWindow().getDecorView()).toString().replace("\n", " "));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && printed.add(dialog)) {
                System.out.println("== dialog: " + AppRun.texts(dialog.getWindow().getDecorView()));
            }
        }
    }
}
