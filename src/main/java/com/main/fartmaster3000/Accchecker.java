/*
 * Turns accelerometer samples into sound triggers: each sample's deviation from resting gravity
 * goes into total, which the quake check and the walk check then test. Quake plays at once on a
 * hard jolt, while walk plays once after movement stops. Both checks share total and the FartPool
 * built here, and a tab's switch sets walk or quake from outside while samples keep arriving. The
 * listener is registered in the constructor, so the owner must unregister it when done.
 */
package com.main.fartmaster3000;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

import java.util.Random;

/**
 * Listens to the accelerometer from construction on, until its tab's view is destroyed. The walk
 * and quake flags only decide whether incoming samples play sounds.
 */
public class Accchecker implements SensorEventListener {
    float acc_x;
    float acc_y;
    float acc_z;
    /**
     * Squared magnitude minus gravity squared, taken as an absolute value, so it is about 0 at
     * rest. Magnitudes below gravity also count: 8 m/s² gives |64 - 96.24| = 32.24.
     */
    float total;
    boolean walk;
    boolean quake;
    long timenew;
    long timeold;
    float threshold;
    float threshold2;
    float threshold3;
    float threshold4;
    /**
     * Counts movement samples toward re-arming the walk sound; it is not reset when a sound plays,
     * so counts carry over from one stop to the next.
     */
    int counter;
    Context cont;
    SensorManager mSensorManager;
    Sensor mSensor;
    FartPool fartPool;
    int[] simonarray;
    /**
     * True while the walk sound is spent; only six movement samples clear it again.
     */
    boolean farted;

    Accchecker(Context context){
        cont = context;
        fartPool = new FartPool(cont);
        mSensorManager = (SensorManager) cont.getSystemService(Context.SENSOR_SERVICE);
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_UI);
        walk = false;
        quake = false;
        threshold = 0.8f;
        threshold2 = 5f;
        threshold3 = 100f;
        threshold4 = 10f;
        counter = 0;
        simonarray = new int[100];
        timeold = SystemClock.currentThreadTimeMillis();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        acc_x = event.values[0];
        acc_y = event.values[1];
        acc_z = event.values[2];
        // deviation of the squared acceleration from gravity squared
        total = Math.abs(acc_x*acc_x + acc_y*acc_y + acc_z*acc_z - 96.2363f);
        // Quake plays on every sample above 100, with no spacing between plays. For example,
        // magnitude 14 gives 196 - 96.24 = 99.76 and stays silent, while 14.2 gives 105.4 and
        // plays.
        if (quake && total > threshold3 ){
            Random ran = new Random();
            // nextInt(9) yields 0 to 8, so the sound number is 1 to 9.
            int fartnumber = ran.nextInt(9) + 1;
            fartPool.playfart(fartnumber);
        }

        if (walk){
            timenew = SystemClock.elapsedRealtime();
            // A sample over 10 counts as movement and pushes the quiet timer forward. For example,
            // magnitude 10.3 gives 9.85 and does not count, while 10.4 gives 11.92 and does.
            if (total > threshold4 ){
                timeold = timenew;
                counter = counter+1 ;
                if ( counter > 5){
                    farted = false;
                    counter = 0;
                }
            }
            // fart once after the movement has stopped for 1.5 seconds
            if (timenew - timeold > 1500 && farted == false){
                // Resetting timeold as well as setting farted keeps one stop from producing a
                // second sound.
                timeold = timenew;
                Random ran = new Random();
                int fartnumber = ran.nextInt(9) + 1;
                System.out.println(fartnumber);
                fartPool.playfart(fartnumber);
                farted = true;
            }

        }


    }

    /**
     * Returns the value from the latest sample, or 0 before any sample has arrived.
     */
    public float getacc(){
        return total;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }



}
