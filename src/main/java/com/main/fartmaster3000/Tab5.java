/*
 * Runs a memory game on four buttons: after Start, the fragment plays a random sequence that grows
 * by one step each round, and the player must press the same buttons back in order. Accelerometer
 * events act only as a clock: each one checks whether 1.5 seconds have passed and, if so, advances
 * playback by one step. The fields counter, maxcounter, simonarray and usersturn are shared
 * between that playback path and the button handlers that call checksimon. A wrong press calls
 * youlose and stops the game until Start is pressed again.
 */
package com.main.fartmaster3000;

import android.content.Context;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.Random;

public class Tab5 extends Fragment implements SensorEventListener {

    Accchecker accchecker;
    Vibrator v;
    FartPool fartpool;
    /**
     * Holds the sequence as values 1 to 4, stored from index 1 upward; index 0 is never written.
     */
    int[] simonarray;
    SensorManager mSensorManager;

    Sensor mSensor;

    /**
     * timeold is the elapsedRealtime of the last playback step or round start, and timenew is the
     * milliseconds since then.
     */
    float timeold;
    float timenew;

    boolean tick;
    /**
     * Step position, used both by playback and by checksimon; it is reset to 0 whenever control
     * passes between them.
     */
    int counter;

    /**
     * During playback this equals the sequence length; it is incremented when the user's turn
     * begins, so checksimon compares against maxcounter-1.
     */
    int maxcounter;

    Button simonupperleft,simonupperright,simonlowerleft,simonlowerright;
    boolean simon;

    /**
     * Blocks playback while true and lets button presses reach checksimon.
     */
    boolean usersturn;
    int points;
    
    TextView scoretext;

    int randomvalue;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fart_tab5, container, false);

        v = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);


        accchecker=new Accchecker(getActivity());
        fartpool=new FartPool(getActivity());

        this.mSensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);

        this.mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);



        // The sensor readings are never used; the event rate only drives how often onSensorChanged
        // checks the timer.
        mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_UI);


        simon=false;
        usersturn=false;
        simonarray=new int[100];

        Typeface type = Typeface.createFromAsset(getContext().getAssets(),"hardcore_pen_regular.ttf");


        TextView score=(TextView)rootView.findViewById(R.id.score);

        score.setTypeface(type);

         scoretext=(TextView)rootView.findViewById(R.id.scoretext);




        scoretext.setTypeface(type);


        simonupperleft=(Button)rootView.findViewById(R.id.simonupperleft);
        simonupperleft.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each press plays its sound, but it is judged only during the user's turn.
                fartpool.playfart(1);

                if(usersturn)
                    checksimon(1);



            }
        });

        simonupperright=(Button)rootView.findViewById(R.id.simonupperright);
        simonupperright.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                fartpool.playfart(2);


                if(usersturn)
                    checksimon(2);


            }
        });

        simonlowerleft=(Button)rootView.findViewById(R.id.simonlowerleft);
        simonlowerleft.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The lower buttons play sounds 6 and 7 but report values 3 and 4, matching the
                // playback switch below.
                fartpool.playfart(6);


                if(usersturn)
                    checksimon(3);


            }
        });

        simonlowerright=(Button)rootView.findViewById(R.id.simonlowerright);
        simonlowerright.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                fartpool.playfart(7);

                if(usersturn)
                    checksimon(4);


            }
        });

        Button simonstart=(Button)rootView.findViewById(R.id.simonstart);

        simonstart.setTypeface(type);

        simonstart.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                tick=false;
                usersturn=false;
                points=0;
                counter=0;
                simon=true;
                // maxcounter 1 makes the first round a single step, played about 1.5 s after Start
                // because timeold is set here.
                maxcounter=1;
                timeold=SystemClock.elapsedRealtime();

            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreateView registers both listeners again with the next view.
        mSensorManager.unregisterListener(this);
        accchecker.mSensorManager.unregisterListener(accchecker);
    }




    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {



        // Playback advances only while a game is running and the user is not answering.
        if(simon && !usersturn){
            timenew=SystemClock.elapsedRealtime()-timeold;

            if(timenew>1500)
            {
                tick=true;
            }

            if(tick){
                counter++;
                simonupperleft.setPressed(false);
                simonupperright.setPressed(false);
                simonlowerleft.setPressed(false);
                simonlowerright.setPressed(false);
                tick=false;
                timeold=SystemClock.elapsedRealtime();
                // A step past the end hands over to the user. Example: with maxcounter 2, steps 1
                // and 2 play, and counter 3 starts the user's turn and sets maxcounter to 3.
                if(counter>maxcounter){
                    usersturn=true;
                    counter=0;
                    maxcounter++;
                }
                else{
                    // Only the last step of a round gets a new random value; earlier steps replay
                    // the stored ones, so the sequence grows by one each round.
                    if(counter==maxcounter){
                        randomvalue = (new Random()).nextInt(4)+1;
                        simonarray[counter]=randomvalue;
                    }
                    randomvalue=simonarray[counter];

                    switch (randomvalue) {
                        case 1: //random value 1 = button 1 - fart 1
                            simonupperleft.setPressed(true);
                            fartpool.playfart(1);


                            break;
                        case 2: //random value 2 = button 2 - fart 2

                            simonupperright.setPressed(true);
                            fartpool.playfart(2);


                            break;

                        case 3: //random value 3 = button 3 - fart 6

                            simonlowerleft.setPressed(true);
                            fartpool.playfart(6);


                            break;

                        case 4: //random value 4 = button 4 - fart 7
                            simonlowerright.setPressed(true);
                            fartpool.playfart(7);


                            break;

                    }

                }


            }

        }

    }

    /**
     * Advances counter and compares the press with the stored step; the last correct press awards
     * a point and resets timeold and counter so playback restarts.
     */
    public void checksimon(int pressed){
        counter++;
        if(simonarray[counter]==pressed){
            // Example: with a two-step sequence maxcounter is 3, so the round ends when counter
            // reaches 2.
            if(counter==maxcounter-1){
                timeold=SystemClock.elapsedRealtime();
                counter=0;
                points++;
                scoretext.setText(String.valueOf(points));


                usersturn=false;
            }

        }
        else{
            // Clearing simon stops onSensorChanged from playing further steps.
            youlose();
            usersturn=false;
            simon=false;
        }

    }

    public void youlose(){
        v.vibrate(500);
        // Plays nine random sounds with ids 1 to 4 after a 500 ms vibration.
        for (int i = 1; i < 10; i++) {
            randomvalue = (new Random()).nextInt(4) + 1;
            fartpool.playfart(randomvalue);
        }




    }





    /**
     * Accuracy changes are ignored; only the timing of events is used.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }
}
