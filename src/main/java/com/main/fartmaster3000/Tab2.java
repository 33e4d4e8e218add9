/*
 * Hosts walk mode. Each view gets its own Accchecker, which listens from creation, and the switch
 * only turns that checker's walk flag on or off. onDestroyView unregisters the checker, so the
 * sensor runs only while this tab's view exists.
 */
package com.main.fartmaster3000;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

public class Tab2 extends Fragment {

    Accchecker accchecker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fart_tab2, container, false);

        accchecker = new Accchecker(getActivity());

        Typeface type = Typeface.createFromAsset(getContext().getAssets(),"hardcore_pen_regular.ttf");

        TextView text1 = (TextView) rootView.findViewById(R.id.walknfarttext);
        text1.setTypeface(type);
        TextView text2 = (TextView) rootView.findViewById(R.id.walknfarttext1);
        text2.setTypeface(type);
        TextView text3 = (TextView) rootView.findViewById(R.id.walknfarttext2);
        text3.setTypeface(type);
        TextView text4 = (TextView) rootView.findViewById(R.id.walknfarttext3);
        text4.setTypeface(type);

        Switch walkswitch = (Switch) rootView.findViewById(R.id.walkswitch);
        walkswitch.setTypeface(type);
        walkswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    // Setting farted first stops the first walk sample from playing at once.
                    // timeold may be long past, so with farted false the 1.5 s test would pass
                    // immediately; a sound now needs six movement samples to re-arm.
                    accchecker.farted = true;
                    accchecker.walk = true;
                }
                else {
                    // Turning walk off leaves farted and counter as they are; the next switch-on
                    // sets farted again anyway.
                    accchecker.walk = false;
                }
            }
        });


        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next view creation builds a new checker, so this one stops listening.
        accchecker.mSensorManager.unregisterListener(accchecker);
    }

}
