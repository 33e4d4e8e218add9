/*
 * Shows nine buttons that each play one pooled sound, plus a switch that starts or stops
 * background music. Each view creation builds a fresh FartPool and wires the buttons again. The
 * MediaPlayer lives in a field across views and is released only when the fragment itself is
 * destroyed. The switch listener reads the player on every change, so the player has to exist
 * before any toggle, which the null check at creation provides.
 */
package com.main.fartmaster3000;

import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

public class Tab1 extends Fragment {

    /**
     * Rebuilt in each onCreateView. The button listeners read this field when clicked, so they
     * play through the newest pool.
     */
    FartPool fartpool;
    /**
     * Created on the first view creation and reused until onDestroy releases it.
     */
    MediaPlayer JazzPlayer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fart_tab1, container, false);

        // The nine loads and the 100 ms sleep run here, on the thread that creates the view.
        fartpool = new FartPool(getActivity());

        // create returns an already prepared player, so the first start needs no prepare call.
        // One player serves every view of this tab, so the music and its switch outlive a swipe away.
        if (JazzPlayer == null) {
            JazzPlayer = MediaPlayer.create(getContext(), R.raw.romantic);
            // Both channels are set to 0.6 so the music sits below the sound effects, which play
            // at volume 1.
            JazzPlayer.setVolume(0.6f, 0.6f);
        }

        // Text view font
        Typeface type = Typeface.createFromAsset(getContext().getAssets(),"hardcore_pen_regular.ttf");

        TextView swipetext = (TextView) rootView.findViewById(R.id.textView);
        swipetext.setTypeface(type);

        Button fartbutton1 = (Button) rootView.findViewById(R.id.fartbutton1);
        fartbutton1.setTypeface(type);
        fartbutton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Button n plays sound number n, the same 1 to 9 numbering that the other tabs
                // use.
                fartpool.playfart(1);
            }
        });

        Button fartbutton2 = (Button) rootView.findViewById(R.id.fartbutton2);
        fartbutton2.setTypeface(type);
        fartbutton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                fartpool.playfart(2);
            }
        });
        Button fartbutton3 = (Button) rootView.findViewById(R.id.fartbutton3);
        fartbutton3.setTypeface(type);
        fartbutton3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                fartpool.playfart(3);
            }
        });

        Button fartbutton4 = (Button) rootView.findViewById(R.id.fartbutton4);
        fartbutton4.setTypeface(type);
        fartbutton4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                fartpool.playfart(4);
            }
        });
        Button fartbutton5 = (Button) rootView.findViewById(R.id.fartbutton5);
        fartbutton5.setTypeface(type);
        fartbutton5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                fartpool.playfart(5);
            }
        });

        Button fartbutton6 = (Button) rootView.findViewById(R.id.fartbutton6);
        fartbutton6.setTypeface(type);
        fartbutton6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                fartpool.playfart(6);
            }
        });
        Button fartbutton7 = (Button) rootView.findViewById(R.id.fartbutton7);
        fartbutton7.setTypeface(type);
        fartbutton7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                fartpool.playfart(7);
            }
        });

        Button fartbutton8 = (Button) rootView.findViewById(R.id.fartbutton8);
        fartbutton8.setTypeface(type);
        fartbutton8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                fartpool.playfart(8);
            }
        });
        Button fartbutton9 = (Button) rootView.findViewById(R.id.fartbutton9);
        fartbutton9.setTypeface(type);
        fartbutton9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                fartpool.playfart(9);
            }
        });

        Switch musicswitch = (Switch) rootView.findViewById(R.id.musicswitch);
        musicswitch.setTypeface(type);
        musicswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                System.out.println(isChecked);
                // The isPlaying checks make repeated events harmless: a checked event while music
                // already plays, or an unchecked event while paused, does nothing.
                if (isChecked && !JazzPlayer.isPlaying()){
                    JazzPlayer.start();
                }
                if (!isChecked && JazzPlayer.isPlaying()) {
                    // Pausing at the start keeps the player prepared, so switching on again at once
                    // plays the track from the beginning.
                    JazzPlayer.pause();
                    JazzPlayer.seekTo(0);
                    // The credit toast appears each time playing music is switched off.
                    Toast.makeText(getActivity(), "Music by https://www.bensound.com/royalty-free-music", Toast.LENGTH_LONG).show();
                }
            }});


        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A tab restored out of the pager's range has had no view and so no player yet.
        if (JazzPlayer != null) {
            // Release frees the player's native resources; the field still points to the released
            // player.
            JazzPlayer.release();
        }
    }

}
