/*
 * Wraps a SoundPool of up to ten streams that holds nine asset sounds, loaded once in the
 * constructor and then played by number through playfart. The tabs and Accchecker each build their
 * own instance, and all of them pass numbers 1 to 9.
 */
package com.main.fartmaster3000;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.SystemClock;

import java.io.IOException;
import java.util.HashMap;

public class FartPool {

    AssetFileDescriptor fart01;
    AssetFileDescriptor fart02;
    AssetFileDescriptor fart03;
    AssetFileDescriptor fart04;
    AssetFileDescriptor fart05;
    AssetFileDescriptor fart06;
    AssetFileDescriptor fart07;
    AssetFileDescriptor fart08;
    AssetFileDescriptor fart09;
    Context cont;
    SoundPool pool;
    HashMap map;

    FartPool(Context context){
        cont = context;
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            pool = new SoundPool.Builder().setMaxStreams(10).build();
        }
        else {
            pool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        }
        try {
            fart01 = context.getAssets().openFd("fart01.mp3");
            fart02 = context.getAssets().openFd("fart02.mp3");
            fart03 = context.getAssets().openFd("fart03.mp3");
            fart04 = context.getAssets().openFd("fart04.mp3");
            fart05 = context.getAssets().openFd("fart05.mp3");
            fart06 = context.getAssets().openFd("fart06.mp3");
            fart07 = context.getAssets().openFd("fart07.mp3");
            fart08 = context.getAssets().openFd("fart08.mp3");
            fart09 = context.getAssets().openFd("fart09.mp3");
        } catch (IOException e) {
            System.out.print("error loading files:" + e);
        }
        // The IDs returned by load are stored under keys 0 to 8 in asset order; playfart does not
        // read this map.
        map = new HashMap(3);
        map.put(0,pool.load(fart01,1));
        map.put(1,pool.load(fart02,1));
        map.put(2,pool.load(fart03,1));
        map.put(3,pool.load(fart04,1));
        map.put(4,pool.load(fart05,1));
        map.put(5,pool.load(fart06,1));
        map.put(6,pool.load(fart07,1));
        map.put(7,pool.load(fart08,1));
        map.put(8,pool.load(fart09,1));
        // SoundPool loads in the background, so this 100 ms sleep blocks the constructing thread
        // to give the loads time before the first play.
        SystemClock.sleep(100);

    }

    public void playfart(int fartno){
        // The number goes straight to play as a sound ID, at full left and right volume, priority
        // 1, no looping and normal rate.
        pool.play(fartno, 1, 1, 1, 0, 1);
    }
}
