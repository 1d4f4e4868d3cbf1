/*
 * Connects SplashActivity's two view fields to the layout: the constructor looks each one up by id
 * in the given root view, and unbind clears them again.
 */
package com.BrabeRel.AlbumSongsLyrics.Activities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.BrabeRel.AlbumSongsLyrics.R;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        // These required lookups throw if an id is missing or points to another view type, so a
        // changed layout fails at bind time.
        target.textView = Utils.findRequiredViewAsType(source, R.id.tv_splash, "field 'textView'", TextView.class);
        target.rl_splash = Utils.findRequiredViewAsType(source, R.id.rl_splash, "field 'rl_splash'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        // A second unbind throws, because target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView = null;
        target.rl_splash = null;
    }
}
