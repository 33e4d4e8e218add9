/*
 * Hosts quake mode. Each view builds an Accchecker that listens from creation until onDestroyView,
 * and the switch copies its checked state into that checker's quake flag.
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

public class Tab3 extends Fragment {

    Accchecker accchecker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fart_tab3, container, false);

        accchecker = new Accchecker(getActivity());

        Typeface type = Typeface.createFromAsset(getContext().getAssets(),"hardcore_pen_regular.ttf");
        TextView text1 = (TextView) rootView.findViewById(R.id.quaketext);
        text1.setTypeface(type);

        Switch quakeswitch = (Switch) rootView.findViewById(R.id.quakeswitch);
        quakeswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    // From here on, each sample with total above 100 plays a random sound from 1
                    // to 9. A sustained shake can therefore start many sounds in a row, up to the
                    // pool's ten streams at once.
                    accchecker.quake = true;
                }
                else {
                    accchecker.quake = false;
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
