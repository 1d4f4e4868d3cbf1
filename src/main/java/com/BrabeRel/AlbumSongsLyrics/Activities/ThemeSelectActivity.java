/*
 * Lets the user pick one of six themes and save the choice. onCreate binds the views, reads the
 * saved theme and the is_from_music extra, and highlights that theme. Taps on the theme tiles go
 * through ThemeSelect to highlightTheme, which only changes the on-screen choice. ApplyTheme then
 * stores selectedTheme and returns either to the music screen or to the home screen.
 */
package com.BrabeRel.AlbumSongsLyrics.Activities;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.BrabeRel.AlbumSongsLyrics.Application.BaseActivity;
import com.BrabeRel.AlbumSongsLyrics.CustomClass.CircularImageView;
import com.BrabeRel.AlbumSongsLyrics.R;
import com.BrabeRel.AlbumSongsLyrics.UtilityClass.AppConstants;
import com.BrabeRel.AlbumSongsLyrics.UtilityClass.PreferenceHelper;

import java.util.List;

public class ThemeSelectActivity extends BaseActivity {

    Context context;

    /**
     * Index into the two bound lists, from 0 to 5; it holds the current choice, which only
     * ApplyTheme writes to preferences.
     */
    int selectedTheme = 0;
    boolean fromMusic = false;

    @BindView(R.id.rl_header)
    RelativeLayout rl_header;
    @BindView(R.id.tv_apply_theme)
    TextView tv_apply_theme;

    /**
     * Order matters here: index 0 is the "six" view and indexes 1 to 5 follow one to five,
     * matching the numbers that ThemeSelect assigns.
     */
    @BindViews({R.id.civ_six, R.id.civ_one, R.id.civ_two, R.id.civ_three, R.id.civ_four, R.id.civ_five})
    List<CircularImageView> list_circular_imageview;

    @BindViews({R.id.rl_six, R.id.rl_one, R.id.rl_two, R.id.rl_three, R.id.rl_four, R.id.rl_five})
    List<RelativeLayout> list_relative_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_theme_select);

        ButterKnife.bind(this);
        context = this;

        loadThemeState();
        applySavedTheme();
    }

    // Reads the saved theme and the from-music flag for this screen.
    private void loadThemeState() {
        // The stored value is used directly as a list index in highlightTheme, so it has to lie
        // between 0 and 5.
        selectedTheme = PreferenceHelper.getSelectedTheme(context);
        try {
            fromMusic = getIntent().getBooleanExtra("is_from_music", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Highlights and styles the theme currently saved in preferences.
    private void applySavedTheme() {
        highlightTheme(selectedTheme);
    }

    // Marks the given theme index visually and colors the header and status bar accordingly.
    private void highlightTheme(int i) {
        // Every border is reset to 0 before the chosen one gets width 8, so exactly one theme is
        // outlined.
        selectedTheme = i;
        for (int j = 0; j < list_circular_imageview.size(); j++) {
            list_circular_imageview.get(j).setBorderWidth(0);
        }
        list_circular_imageview.get(i).setBorderWidth(8);

        // Index 0 leaves the header and status bar colors as they already are. Index 3, for
        // example, takes entry 3 from both AppConstants color lists. The status bar color is set
        // only on API 21 and above.
        if (i > 0 && i <= AppConstants.THEME_HEADER_COLORS.size()) {
            rl_header.setBackgroundColor(getResources().getColor(AppConstants.THEME_HEADER_COLORS.get(i)));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(AppConstants.THEME_STATUS_COLORS.get(i)));
            }
        }
    }

    @OnClick(R.id.tv_apply_theme)
    public void ApplyTheme() {
        PreferenceHelper.setSelectedTheme(context, selectedTheme);
        // The is_from_music extra read at start decides which way back is taken after saving.
        if (fromMusic) returnToMusic();
        else returnToHome();
    }

    @OnClick(R.id.iv_back)
    public void SetBack() {
        onBackPressed();
    }

    /**
     * Click handler for the theme tiles; ids other than the six tiles are ignored, and the choice
     * is only highlighted, not saved.
     */
    public void ThemeSelect(View view) {
        int i;
        switch (view.getId()) {
            case R.id.rl_six:
                i = 0;
                break;
            case R.id.rl_one:
                i = 1;
                break;
            case R.id.rl_two:
                i = 2;
                break;
            case R.id.rl_three:
                i = 3;
                break;
            case R.id.rl_four:
                i = 4;
                break;
            case R.id.rl_five:
                i = 5;
                break;
            default:
                return;
        }
        highlightTheme(i);
    }
}
