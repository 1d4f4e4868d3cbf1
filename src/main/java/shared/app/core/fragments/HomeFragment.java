/*
 * Inflates the home layout and wires two buttons, each starting a new activity on top of the host:
 * one the music player, the other the lyrics drawer screen. The fragment keeps no state and never
 * finishes its host, so pressing back returns to this home.
 */
package shared.app.core.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.BrabeRel.AlbumSongsLyrics.Activities.NaviDrawerActivity;
import com.BrabeRel.AlbumSongsLyrics.Player.Activitys.MainActivity;
import com.BrabeRel.AlbumSongsLyrics.R;

/**
 * The "Both" home shown inside the splash: one button opens the music player, the other the
 * lyrics screen. The splash stays open underneath.
 */
public class HomeFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        view.findViewById(R.id.btn_music).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // requireContext throws if the fragment is detached; clicks only arrive while its
                // view is shown.
                startActivity(new Intent(requireContext(), MainActivity.class));
            }
        });
        view.findViewById(R.id.btn_lyrics).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(requireContext(), NaviDrawerActivity.class));
            }
        });
        return view;
    }
}
