/*
 * Looks up NaviDrawerActivity's views under source and assigns them to its fields, throwing at
 * once if an id is missing or has the wrong type. It then wires seven click targets to activity
 * methods through debouncing listeners. The constructor needs the activity's layout already in
 * place under source. unbind is called once when the views go away: it nulls every field and
 * detaches every listener, and a second call throws.
 */
package com.BrabeRel.AlbumSongsLyrics.Activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.BrabeRel.AlbumSongsLyrics.CustomClass.PinnedHeader.PinnedHeaderListView;
import com.BrabeRel.AlbumSongsLyrics.R;
import com.google.android.material.navigation.NavigationView;

/**
 * Binds every @BindView field and @OnClick method of NaviDrawerActivity. The seven clickable views
 * are kept so unbind can remove their listeners.
 */
public class NaviDrawerActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, and that null is how a repeated unbind is detected.
     */
    private NaviDrawerActivity target;

    /**
     * Kept apart from the activity's fields because four of these views have no field. The other
     * three fields are nulled before the listeners are removed.
     */
    private View viewOk;
    private View viewRetryInternetName;
    private View viewRetryName;
    private View viewSearchCancel;
    private View viewBackHome;
    private View viewSearchBack;
    private View viewSearch;

    public NaviDrawerActivity_ViewBinding(final NaviDrawerActivity target, View source) {
        this.target = target;

        View view;
        // Each description string names the field in the exception thrown on a missing id or
        // failed cast. For example, a layout without drawer_layout fails here naming field
        // 'drawerLayout'.
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
        target.pinnedHeaderListView = Utils.findRequiredViewAsType(source, R.id.pin_listview, "field 'pinnedHeaderListView'", PinnedHeaderListView.class);
        // Bound as a plain View, so no type check applies.
        target.dummy_swipe_view = Utils.findRequiredView(source, R.id.dummy_swipe_view, "field 'dummy_swipe_view'");
        // Field and id names differ here (ll_banner from ll_banner_container), as they do for
        // tv_header, pinnedHeaderListView and swipeRefreshLayout. Renaming either side must keep
        // this mapping.
        target.ll_banner = Utils.findRequiredViewAsType(source, R.id.ll_banner_container, "field 'll_banner'", LinearLayout.class);
        target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
        target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
        target.ll_dialog_list = Utils.findRequiredViewAsType(source, R.id.ll_dialog_list, "field 'll_dialog_list'", LinearLayout.class);
        target.ll_hint_list = Utils.findRequiredViewAsType(source, R.id.ll_hint_list, "field 'll_hint_list'", LinearLayout.class);
        target.ll_no_internet = Utils.findRequiredViewAsType(source, R.id.ll_no_internet, "field 'll_no_internet'", LinearLayout.class);
        target.ll_no_data_name = Utils.findRequiredViewAsType(source, R.id.ll_no_data_name, "field 'll_no_data_name'", LinearLayout.class);
        target.ll_no_internet_name = Utils.findRequiredViewAsType(source, R.id.ll_no_internet_name, "field 'll_no_internet_name'", LinearLayout.class);
        target.ll_no_record = Utils.findRequiredViewAsType(source, R.id.ll_no_record, "field 'll_no_record'", LinearLayout.class);
        target.linearlayout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearlayout'", LinearLayout.class);
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        target.tv_header = Utils.findRequiredViewAsType(source, R.id.tv_header_name, "field 'tv_header'", TextView.class);

        // The header icons are both fields and click targets.
        view = Utils.findRequiredView(source, R.id.iv_back_home, "field 'iv_back_home' and method 'setIvBack'");
        // castView checks that the same view is an ImageView, so one lookup serves both the field
        // and the listener.
        target.iv_back_home = Utils.castView(view, R.id.iv_back_home, "field 'iv_back_home'", ImageView.class);
        viewBackHome = view;
        // DebouncingOnClickListener ignores clicks on every such listener until a reset posted to
        // the main thread runs, so a fast double tap calls setIvBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target here is the final constructor parameter, not this.target. The listener
                // therefore keeps the activity reachable until unbind removes it.
                target.setIvBack();
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'setSearchLayout'");
        target.iv_search = Utils.castView(view, R.id.iv_search, "field 'iv_search'", ImageView.class);
        viewSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setSearchLayout();
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_search_back, "field 'iv_search_back' and method 'setIvSearchBack'");
        target.iv_search_back = Utils.castView(view, R.id.iv_search_back, "field 'iv_search_back'", ImageView.class);
        viewSearchBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setIvSearchBack();
            }
        });

        // These lookups could sit anywhere in the constructor. Their order only decides which
        // missing id is reported first.
        target.lv_song = Utils.findRequiredViewAsType(source, R.id.lv_song, "field 'lv_song'", ListView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_hint, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);

        // Views bound only to a method, with no field.
        view = Utils.findRequiredView(source, R.id.btn_ok, "method 'SetOkay'");
        // Kept only in viewOk, because the activity has no field for this button.
        viewOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // SetOkay and the other click methods must stay non-private, parameterless methods
                // of NaviDrawerActivity, because these listeners call them directly.
                target.SetOkay();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_retry_internet_name, "method 'SetRetryInternetName'");
        viewRetryInternetName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.SetRetryInternetName();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_retry_name, "method 'SetRetryName'");
        viewRetryName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.SetRetryName();
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_search_cancel, "method 'iv_search_cancel'");
        viewSearchCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.iv_search_cancel();
            }
        });
    }

    @Override
    public void unbind() {
        // Copied locally before the field is nulled, so the clearing below still reaches the
        // activity.
        NaviDrawerActivity target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so a second call throws without touching the views again.
        this.target = null;

        // Nulls every field set in the constructor, so the activity holds no view references after
        // unbind.
        target.drawerLayout = null;
        target.navigationView = null;
        target.pinnedHeaderListView = null;
        target.dummy_swipe_view = null;
        target.ll_banner = null;
        target.ll_main = null;
        target.ll_search = null;
        target.ll_dialog_list = null;
        target.ll_hint_list = null;
        target.ll_no_internet = null;
        target.ll_no_data_name = null;
        target.ll_no_internet_name = null;
        target.ll_no_record = null;
        target.linearlayout = null;
        target.et_search = null;
        target.tv_header = null;
        target.iv_back_home = null;
        target.iv_search = null;
        target.iv_search_back = null;
        target.lv_song = null;
        target.swipeRefreshLayout = null;

        // Removing the listeners drops their references to the activity.
        viewBackHome.setOnClickListener(null);
        // Nulling the kept reference lets this binding drop the view as well.
        viewBackHome = null;
        viewSearch.setOnClickListener(null);
        viewSearch = null;
        viewSearchBack.setOnClickListener(null);
        viewSearchBack = null;
        viewOk.setOnClickListener(null);
        viewOk = null;
        viewRetryInternetName.setOnClickListener(null);
        viewRetryInternetName = null;
        viewRetryName.setOnClickListener(null);
        viewRetryName = null;
        viewSearchCancel.setOnClickListener(null);
        viewSearchCancel = null;
    }
}
