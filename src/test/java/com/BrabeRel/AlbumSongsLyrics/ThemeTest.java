/*
 * Robolectric tests for theme selection: choosing the second theme on the theme screen, applying
 * it, and how a saved theme colours another screen. pickTwo opens the theme screen and taps the
 * second option. applyReturnsTo then taps apply and checks which activity was started next and
 * that the theme screen is finishing. The other tests read the saved theme number, or a screen's
 * header and status-bar colours, to show that only apply saves a choice and that screens opened
 * afterwards follow it.
 */
package com.BrabeRel.AlbumSongsLyrics;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;

import androidx.core.content.ContextCompat;

import com.BrabeRel.AlbumSongsLyrics.Activities.AboutUsActivity;
import com.BrabeRel.AlbumSongsLyrics.Activities.NaviDrawerActivity;
import com.BrabeRel.AlbumSongsLyrics.Activities.ThemeSelectActivity;
import com.BrabeRel.AlbumSongsLyrics.Player.Activitys.MainActivity;
import com.BrabeRel.AlbumSongsLyrics.UtilityClass.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The theme choice and the screens it colours. */
@RunWith(RobolectricTestRunner.class)
public class ThemeTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    private static ThemeSelectActivity pickTwo(Intent intent) {
        ThemeSelectActivity a = AppRun.open(ThemeSelectActivity.class, intent);
        a.findViewById(R.id.rl_two).performClick();
        return a;
    }

    private static void applyReturnsTo(ThemeSelectActivity a, Class<?> screen) {
        AppRun.click(a.findViewById(R.id.tv_apply_theme));
        assertEquals(screen.getName(), AppRun.nextStarted().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    /**
     * Resolves a colour resource to the ARGB int that the view getters return, so the two can be
     * compared directly.
     */
    private int color(int res) {
        return ContextCompat.getColor(ctx, res);
    }

    private static int header(Activity a) {
        // The header background must be a plain ColorDrawable, or this cast throws
        // ClassCastException and the test fails.
        return ((ColorDrawable) a.findViewById(R.id.rl_header).getBackground()).getColor();
    }

    @Test
    public void applySavesTheThemeAndReturnsHome() {
        applyReturnsTo(pickTwo(new Intent()), NaviDrawerActivity.class);
        assertEquals(2, PreferenceHelper.getSelectedTheme(ctx));
    }

    @Test
    public void applyFromMusicReturnsToThePlayer() {
        // With the "is_from_music" extra set to true, apply returns to MainActivity instead of
        // NaviDrawerActivity.
        applyReturnsTo(pickTwo(new Intent().putExtra("is_from_music", true)), MainActivity.class);
    }

    @Test
    public void tappingAThemeWithoutApplySavesNothing() {
        ThemeSelectActivity a = pickTwo(new Intent());
        // A tap alone saves nothing, so the stored theme is still 0, the value read when nothing
        // has been saved.
        assertEquals(0, PreferenceHelper.getSelectedTheme(ctx));
        assertNull(AppRun.nextStarted());
        assertFalse(a.isFinishing());
    }

    @Test
    public void savedThemeColoursHeaderAndStatusBarOfAnyScreen() {
        // With no theme saved, the header uses the default colorPrimary.
        assertEquals(color(R.color.colorPrimary), header(AppRun.open(AboutUsActivity.class, new Intent())));
        // Saving the theme directly, without the theme screen, shows that a screen applies the
        // stored choice whenever it is opened.
        PreferenceHelper.setSelectedTheme(ctx, 2);
        Activity a = AppRun.open(AboutUsActivity.class, new Intent());
        assertEquals(color(R.color.theme_two), header(a));
        // The status bar takes the dark variant of the chosen theme colour.
        assertEquals(color(R.color.theme_two_dark), a.getWindow().getStatusBarColor());
    }
}
