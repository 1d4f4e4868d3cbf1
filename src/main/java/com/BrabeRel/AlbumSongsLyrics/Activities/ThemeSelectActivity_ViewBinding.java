/*
 * Connects ThemeSelectActivity's fields and click handlers to the layout. The constructor looks up
 * each view by id in the given root, wires the apply button to ApplyTheme and the back icon to
 * SetBack, and fills the two six-item lists. unbind clears the fields and detaches both listeners,
 * and it may be called only once.
 */
package com.BrabeRel.AlbumSongsLyrics.Activities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.BrabeRel.AlbumSongsLyrics.CustomClass.CircularImageView;
import com.BrabeRel.AlbumSongsLyrics.R;

public class ThemeSelectActivity_ViewBinding implements Unbinder {
    private ThemeSelectActivity target;

    /**
     * Kept only so that unbind can remove the click listeners set on these two views.
     */
    private View viewApplyTheme;
    private View viewBack;

    public ThemeSelectActivity_ViewBinding(final ThemeSelectActivity target, View source) {
        this.target = target;

        target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
        View view;
        // A single lookup serves both the field and the click target; castView checks the view's
        // type before it is stored.
        view = Utils.findRequiredView(source, R.id.tv_apply_theme, "field 'tv_apply_theme' and method 'ApplyTheme'");
        target.tv_apply_theme = Utils.castView(view, R.id.tv_apply_theme, "field 'tv_apply_theme'", TextView.class);
        viewApplyTheme = view;
        // ButterKnife's debouncing listener drops rapid repeated taps, so a double tap does not
        // save and navigate twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ApplyTheme();
            }
        });
        // The back icon has no field of its own; only its click is bound.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'SetBack'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.SetBack();
            }
        });
        // The order here fixes the list indexes, with civ_six first at index 0. Each lookup is
        // required and throws when a view is missing, so nothing is filtered out and the list
        // always holds six views.
        target.list_circular_imageview = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.civ_six, "field 'list_circular_imageview'", CircularImageView.class),
                Utils.findRequiredViewAsType(source, R.id.civ_one, "field 'list_circular_imageview'", CircularImageView.class),
                Utils.findRequiredViewAsType(source, R.id.civ_two, "field 'list_circular_imageview'", CircularImageView.class),
                Utils.findRequiredViewAsType(source, R.id.civ_three, "field 'list_circular_imageview'", CircularImageView.class),
                Utils.findRequiredViewAsType(source, R.id.civ_four, "field 'list_circular_imageview'", CircularImageView.class),
                Utils.findRequiredViewAsType(source, R.id.civ_five, "field 'list_circular_imageview'", CircularImageView.class)
        );

        // Uses the same order as the image list, so index i names the tile that holds image i.
        target.list_relative_layout = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.rl_six, "field 'list_relative_layout'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, R.id.rl_one, "field 'list_relative_layout'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, R.id.rl_two, "field 'list_relative_layout'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, R.id.rl_three, "field 'list_relative_layout'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, R.id.rl_four, "field 'list_relative_layout'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, R.id.rl_five, "field 'list_relative_layout'", RelativeLayout.class)
        );
    }

    @Override
    public void unbind() {
        ThemeSelectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_header = null;
        target.tv_apply_theme = null;

        target.list_circular_imageview = null;

        target.list_relative_layout = null;

        // The listeners are removed before the references are dropped, so these views no longer
        // call into the released activity.
        viewApplyTheme.setOnClickListener(null);
        viewApplyTheme = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
