/*
 * Builds one untitled, non-cancellable dialog from the loading layout at construction and lets
 * callers show and hide it. The isShowing checks make repeated show or dismiss calls harmless.
 */
package com.BrabeRel.AlbumSongsLyrics.UtilityClass;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.BrabeRel.AlbumSongsLyrics.R;

/**
 * A small spinner shown while an interstitial loads.
 */
public class LoadingDialog {

    private final Dialog dialog;

    public LoadingDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_loading);
        // The back key and outside taps cannot close it, so only dismiss() removes it.
        dialog.setCancelable(false);
    }

    public void show() {
        if (!dialog.isShowing()) dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) dialog.dismiss();
    }
}
