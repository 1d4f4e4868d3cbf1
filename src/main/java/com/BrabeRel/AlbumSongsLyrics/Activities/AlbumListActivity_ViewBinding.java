/*
 * Connects AlbumListActivity's annotated fields and click handlers to views in its inflated
 * layout. The constructor looks up each required view, which fails with the given description if
 * the id is absent. unbind reverses every assignment and detaches both click listeners.
 */
package com.BrabeRel.AlbumSongsLyrics.Activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.BrabeRel.AlbumSongsLyrics.R;

public class AlbumListActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private AlbumListActivity target;

    /**
     * Kept only so that unbind can remove the click listeners it set.
     */
    private View retryInternetView;
    private View backHomeView;

    /**
     * Writes directly into the activity's package-visible fields, so the field names and view ids
     * here must match those in the activity.
     */
    public AlbumListActivity_ViewBinding(final AlbumListActivity target, View source) {
        this.target = target;

        View view;
        target.ll_no_internet = Utils.findRequiredViewAsType(source, R.id.ll_no_internet, "field 'll_no_internet'", LinearLayout.class);
        target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
        target.ll_no_record = Utils.findRequiredViewAsType(source, R.id.ll_no_record, "field 'll_no_record'", LinearLayout.class);
        target.lv_album = Utils.findRequiredViewAsType(source, R.id.lv_album, "field 'lv_album'", ListView.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linear_layout, "field 'linearLayout'", LinearLayout.class);
        target.tv_header_name = Utils.findRequiredViewAsType(source, R.id.tv_header_name, "field 'tv_header_name'", TextView.class);
        target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
        target.ll_banner = Utils.findRequiredViewAsType(source, R.id.ll_banner_bottom, "field 'll_banner'", LinearLayout.class);

        view = Utils.findRequiredView(source, R.id.btn_retry_internet, "method 'SetRetryInternet'");
        retryInternetView = view;
        // DebouncingOnClickListener drops extra taps that arrive before the first one has been
        // handled, so a double tap on retry does not start two loads.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.SetRetryInternet();
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_back_home, "method 'onBackClick'");
        backHomeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBackClick();
            }
        });
    }

    /**
     * A second call throws IllegalStateException, because the first call set target to null.
     */
    @Override
    public void unbind() {
        AlbumListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_no_internet = null;
        target.ll_no_data = null;
        target.ll_no_record = null;
        target.lv_album = null;
        target.linearLayout = null;
        target.tv_header_name = null;
        target.iv_search = null;
        target.ll_banner = null;

        retryInternetView.setOnClickListener(null);
        retryInternetView = null;

        backHomeView.setOnClickListener(null);
        backHomeView = null;
    }
}
