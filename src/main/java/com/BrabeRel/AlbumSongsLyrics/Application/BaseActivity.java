/*
 * Supplies what every screen shares. After the subclass's onCreate has set its layout,
 * onPostCreate reads the saved theme and recolours the header and status bar from AppConstants'
 * two colour lists, indexed alike. Subclasses call showHeader after setContentView to fill in the
 * title and wire the back button. returnToHome and returnToMusic jump back to an existing main
 * screen and close the current one.
 */
package com.BrabeRel.AlbumSongsLyrics.Application;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.BrabeRel.AlbumSongsLyrics.Activities.NaviDrawerActivity;
import com.BrabeRel.AlbumSongsLyrics.Player.Activitys.MainActivity;
import com.BrabeRel.AlbumSongsLyrics.R;
import com.BrabeRel.AlbumSongsLyrics.UtilityClass.AppConstants;
import com.BrabeRel.AlbumSongsLyrics.UtilityClass.PreferenceHelper;

/**
 * Base of every screen: colours the header (rl_header) and the status bar with the saved theme,
 * and offers the navigation the screens share.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Theme 0 leaves the colours of the layout, as ThemeSelectActivity.highlightTheme does.
        int theme = PreferenceHelper.getSelectedTheme(this);
        // Done in onPostCreate so that the layout set in the subclass's onCreate already exists; a
        // screen without rl_header still gets its status bar coloured.
        View header = findViewById(R.id.rl_header);
        // Negative indexes and indexes past the header list leave the layout's colours. The status
        // list is read at the same index, so it must be at least as long as the header list.
        if (theme > 0 && theme < AppConstants.THEME_HEADER_COLORS.size()) {
            if (header != null)
                header.setBackgroundColor(ContextCompat.getColor(this, AppConstants.THEME_HEADER_COLORS.get(theme)));
            getWindow().setStatusBarColor(ContextCompat.getColor(this, AppConstants.THEME_STATUS_COLORS.get(theme)));
        }
    }

    /**
     * Sets up the common header of a screen (layout_header): its title, and back.
     */
    protected void showHeader(CharSequence title) {
        ((TextView) findViewById(R.id.tv_header_name)).setText(title);
        // Back runs the normal onBackPressed, so a subclass that overrides it gets its own
        // handling from this button too.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Shows a day/night change: the screen is built again and reads the new mode.
     */
    public void applyTheme() {
        // onPostCreate runs again on the rebuilt screen, so the theme colours are applied again as
        // well.
        recreate();
    }

    public void returnToHome() {
        returnTo(NaviDrawerActivity.class);
    }

    public void returnToMusic() {
        returnTo(MainActivity.class);
    }

    private void returnTo(Class<?> screen) {
        Intent intent = new Intent(this, screen);
        // CLEAR_TOP removes the screens above an existing instance of the target in the task
        // instead of stacking a second copy, and finish then closes this screen as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
