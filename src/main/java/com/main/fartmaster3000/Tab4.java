/*
 * Lets the user pick one of nine sounds, hear it and share it with another app. On a first view
 * creation the raw sounds are copied into internal storage under the names in filenames. The share
 * button then sends a content URI for the chosen file. The spinner position is the single index
 * shared by the labels, filenames and playfart, and it is kept in farttoshare for the share
 * button.
 */
package com.main.fartmaster3000;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Tab4 extends Fragment {

    FartPool fartPool;
    /**
     * Spinner position 0 to 8, read when share is tapped; it starts at the first sound.
     */
    int farttoshare = 0;
    InputStream inputStream ;
    FileOutputStream fileOutputStream;
    String filenames[];
    /**
     * Set on each view creation so that the selection callback the spinner fires when first laid
     * out stays silent.
     */
    boolean juststarted;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
    juststarted = true;
        View rootView = inflater.inflate(R.layout.fart_tab4, container, false);

        fartPool = new FartPool(getActivity());

        Typeface type = Typeface.createFromAsset(getContext().getAssets(),"hardcore_pen_regular.ttf");

        // Index i names the copy of raw resource fart0(i+1), matching spinner position i.
        filenames = new String[9];
        filenames[0]="Fart01.mp3";
        filenames[1]="Fart02.mp3";
        filenames[2]="Fart03.mp3";
        filenames[3]="Fart04.mp3";
        filenames[4]="Fart05.mp3";
        filenames[5]="Fart06.mp3";
        filenames[6]="Fart07.mp3";
        filenames[7]="Fart08.mp3";
        filenames[8]="Fart09.mp3";


        TextView chosetext = (TextView) rootView.findViewById(R.id.choseview);
        chosetext.setTypeface(type);


        // copy the raw sounds into the files dir once, so they can be shared
        File existingFart = new File(getContext().getFilesDir() + "/Fart09.mp3");
        // Only the last file of the set is checked. The loop writes Fart09 last, so its presence
        // marks a complete earlier run, and the cleanup below deletes it when any copy failed.
        if (!existingFart.exists()) {
            boolean copied = true;
            for (int i = 0; i < 9; i++) {
                try {
                    // The chain of ifs picks the raw resource for index i, and exactly one of them
                    // matches on each pass.
                    if (i==0){inputStream      = getResources().openRawResource(R.raw.fart01);}
                    if (i==1){inputStream      = getResources().openRawResource(R.raw.fart02);}
                    if (i==2){inputStream      = getResources().openRawResource(R.raw.fart03);}
                    if (i==3){inputStream      = getResources().openRawResource(R.raw.fart04);}
                    if (i==4){inputStream      = getResources().openRawResource(R.raw.fart05);}
                    if (i==5){inputStream      = getResources().openRawResource(R.raw.fart06);}
                    if (i==6){inputStream      = getResources().openRawResource(R.raw.fart07);}
                    if (i==7){inputStream      = getResources().openRawResource(R.raw.fart08);}
                    if (i==8){inputStream      = getResources().openRawResource(R.raw.fart09);}
                    // Opening the stream truncates an existing file, so a rerun after a failure
                    // rewrites all nine files.
                    fileOutputStream   = new FileOutputStream(new File(getContext().getFilesDir(), filenames[i]));
                    System.out.println(getContext().getFilesDir());
                    byte[] buffer = new byte[1024];
                    int length;
                    // Copies in 1 KB chunks until read returns -1 at end of stream. For example, a
                    // 2,500-byte sound takes three writes of 1024, 1024 and 452 bytes.
                    while ((length = inputStream.read(buffer)) > 0) {
                        fileOutputStream.write(buffer, 0, length);
                    }
                    //Close streams
                    inputStream.close();
                    fileOutputStream.close();
                } catch (IOException e) {
                    // A failed file is logged, and the loop moves on to the next one.
                    e.printStackTrace();
                    copied = false;
                }
            }
            // Without Fart09 the next view creation copies the whole set again.
            if (!copied) {
                existingFart.delete();
            }
        }



        Button sharebutton = (Button) rootView.findViewById(R.id.sharebutton);
        sharebutton.setTypeface(type);

        sharebutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                System.out.println(getContext().getFilesDir());
                final Intent share = new Intent(Intent.ACTION_SEND);
                // Lets the receiving app read the content URI without holding a storage permission
                // itself.
                share.setFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The file name comes from the current spinner position; for example, position 2
                // gives .../farts/Fart03.mp3.
                Uri myfart = Uri.parse("content://fart.fileprovider/farts/"+filenames[farttoshare]);
                System.out.println(myfart);
                share.putExtra(Intent.EXTRA_STREAM, myfart);
                share.setType("audio/mp3");
                // The chooser lets the user pick the target app each time.
                startActivity(Intent.createChooser(share, "Share sound"));

            }
        });

        Spinner fartspinner = (Spinner) rootView.findViewById(R.id.fartspinner);

        // Spinner Drop down elements
        List<String> spinnerArray =  new ArrayList<String>();
        // These labels must stay in the same order as filenames and the sound numbers, because the
        // position indexes both.
        spinnerArray.add("Short");
        spinnerArray.add("Double");
        spinnerArray.add("High-Pitched");
        spinnerArray.add("Supressed");
        spinnerArray.add("Shart");
        spinnerArray.add("Heavy");
        spinnerArray.add("Loud");
        spinnerArray.add("Beautiful");
        spinnerArray.add("Lovely");

        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                this.getContext(), android.R.layout.simple_spinner_item, spinnerArray){

            @Override
            public View getDropDownView(int position, View convertView,ViewGroup parent) {
                // The drop-down rows and the closed spinner both use the custom font at size 50,
                // set on the TextView that the base adapter returns.
                View v = super.getDropDownView(position, convertView, parent);
                ((TextView) v).setTypeface(type);
                ((TextView) v).setTextSize(50);
                return v;
            }

            @Override
            public View getView(final int position, final View convertView, final ViewGroup parent) {

                View v = super.getView(position, convertView, parent);
                ((TextView) v).setTypeface(type);
                ((TextView) v).setTextSize(50);
                return v;
            }
        };

        // attaching data adapter to spinner
        fartspinner.setAdapter(adapter);

        fartspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This runs on the initial call too, so until the user picks something, share
                // sends Fart01.
                farttoshare = position;
                if (!juststarted) {
                    // position + 1 maps 0 to 8 onto sound numbers 1 to 9, the same numbering that
                    // Tab1's buttons use.
                    fartPool.playfart(position + 1);
                }
                juststarted = false;
            }
            public void onNothingSelected(AdapterView<?> arg0) {    }
        });

        return rootView;
    }

}
