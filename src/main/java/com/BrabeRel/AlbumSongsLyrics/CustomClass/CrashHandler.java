/*
 * Handles uncaught exceptions by starting SplashActivity in a fresh task, with is_error set to
 * true and the stack trace as the error extra. It then kills the current process.
 */
package com.BrabeRel.AlbumSongsLyrics.CustomClass;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.BrabeRel.AlbumSongsLyrics.Activities.SplashActivity;

/**
 * The process's uncaught-exception handler: starts SplashActivity again with the stack trace, which
 * the splash reports, and ends the process.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final Activity activity;

    public CrashHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Intent intent = new Intent(activity, SplashActivity.class);
        intent.putExtra("is_error", true);
        intent.putExtra("error", Log.getStackTraceString(throwable));
        // CLEAR_TASK works only together with NEW_TASK; the two remove the existing screens so
        // that the splash starts on an empty stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        // No default handler is called afterwards, so the process ends here and this method never
        // returns.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
