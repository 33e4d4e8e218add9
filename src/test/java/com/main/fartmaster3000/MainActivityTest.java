/*
 * Robolectric tests that drive MainActivity through its pager and check each tab's behaviour from
 * the outside. They play sounds, flip switches, feed fake accelerometer readings, share a file and
 * play the Simon game. Each test gets a fresh activity from Screens.start and reaches a tab with
 * Screens.swipeTo. It then reads results from Robolectric shadows: played SoundPool ids, the
 * MediaPlayer state, toasts, started intents and vibration. Time is driven only by idling the main
 * looper, so every delay a tab schedules runs when sample or swipeTo advances the clock.
 */
package com.main.fartmaster3000;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static final float STRONG = 20f;  // deviation 304: over both the walk and the quake threshold
    static final float MEDIUM = 12f;  // deviation 48: strong for walking, too weak for a quake
    static final float CALM = 9.81f;  // gravity alone

    MediaPlayer music;
    {
        // Instance initializers run in textual order, so this listener is installed before the
        // activity field below starts the app. Every MediaPlayer created afterwards is caught, and
        // music always holds the most recent one.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> music = player);
    }
    MainActivity activity = Screens.start();

    /** Tab n (1 to 5) as the pager shows it, after a swipe to it. */
    Fragment tab(int n) {
        Screens.swipeTo(activity, n);
        // FragmentPagerAdapter tags each fragment "android:switcher:<pager id>:<position>", and
        // position is n - 1. For n = 3 that is position 2, which holds Tab3.
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.container + ":" + (n - 1));
    }

    /** The sound ids that a pool has played, in order. */
    static List<Integer> plays(FartPool fartPool) {
        // The shadow keeps its playback log in a private field, so it is read by reflection. The
        // ids come back in play order.
        List<ShadowSoundPool.Playback> played = ReflectionHelpers.getField(shadowOf(fartPool.pool), "playedSounds");
        List<Integer> ids = new ArrayList<>();
        for (ShadowSoundPool.Playback playback : played) {
            ids.add(playback.soundId);
        }
        return ids;
    }

    /** The host's clock moves on by millis, then the accelerometer reports (x, 0, 0). */
    void sample(long millis, float x) {
        // Idling the looper also advances SystemClock, so the event's timestamp reflects the wait.
        // The checkers see readings millis apart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[] {x, 0, 0})
                .setTimestamp(SystemClock.elapsedRealtimeNanos())
                .build());
    }

    /** count samples of x, 100 ms apart. */
    void samples(int count, float x) {
        for (int i = 0; i < count; i++) {
            sample(100, x);
        }
    }

    void click(int id) {
        activity.findViewById(id).performClick();
    }

    static void assertOneRandomSound(List<Integer> played) {
        assertEquals(1, played.size());
        // A random pick must be one of the nine loaded sound ids, 1 to 9.
        assertTrue(played.get(0) >= 1 && played.get(0) <= 9);
    }

    @Test
    public void startShowsTheFiveTabsInOrder() {
        assertEquals(5, ((ViewPager) activity.findViewById(R.id.container)).getAdapter().getCount());
        Class<?>[] tabs = {Tab1.class, Tab2.class, Tab3.class, Tab4.class, Tab5.class};
        int[] views = {R.id.musicswitch, R.id.walkswitch, R.id.quakeswitch, R.id.sharebutton, R.id.simonstart};
        for (int n = 1; n <= 5; n++) {
            Fragment tab = tab(n);
            assertEquals(tabs[n - 1], tab.getClass());
            assertNotNull(tab.getView().findViewById(views[n - 1]));
        }
    }

    @Test
    public void soundboardButtonsPlayTheirOwnSounds() {
        Tab1 tab = (Tab1) tab(1);
        for (int n = 1; n <= 9; n++) {
            // Buttons are looked up by name, fartbutton1 to fartbutton9. Clicking them in order
            // must play ids 1 to 9 in the same order.
            click(activity.getResources().getIdentifier("fartbutton" + n, "id", activity.getPackageName()));
        }
        assertEquals(asList(1, 2, 3, 4, 5, 6, 7, 8, 9), plays(tab.fartpool));
    }

    @Test
    public void musicSwitchPlaysRomanticAndStopsItWithTheCredit() {
        tab(1);
        click(R.id.musicswitch);
        assertTrue(music.isPlaying());
        assertEquals(DataSource.toDataSource("android.resource://com.main.fartmaster3000/" + R.raw.romantic),
                shadowOf(music).getDataSource());
        assertEquals(0.6f, shadowOf(music).getLeftVolume(), 0f);

        click(R.id.musicswitch);
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(music).getState());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("bensound"));

        // on again, the track ends, then off: no second toast
        click(R.id.musicswitch);
        assertTrue(music.isPlaying());
        // Screens.start gives every media file a 10000 ms duration, so 11 s of idling lets the
        // track finish. The later off click must then show no second credit toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertFalse(music.isPlaying());
        click(R.id.musicswitch);
        assertEquals(1, ShadowToast.shownToastCount());

        // on, away to tab 4 and back: the switch still controls the music
        MediaPlayer first = music;
        click(R.id.musicswitch);
        tab(4);
        tab(1);
        assertTrue(first.isPlaying());
        click(R.id.musicswitch);
        assertFalse(first.isPlaying());
        assertFalse(music.isPlaying());
    }

    @Test
    public void walkPlaysOneSoundOnceMovementStops() {
        Tab2 tab = (Tab2) tab(2);
        click(R.id.walkswitch);
        // Six strong samples 100 ms apart, then 1600 ms of calm, yield exactly one sound. A
        // further calm interval adds none.
        samples(6, STRONG);
        sample(1600, CALM);
        assertOneRandomSound(plays(tab.accchecker.fartPool));
        sample(1600, CALM);
        assertEquals(1, plays(tab.accchecker.fartPool).size());

        click(R.id.walkswitch);
        samples(6, STRONG);
        sample(1600, CALM);
        assertEquals(1, plays(tab.accchecker.fartPool).size());

        // on, away to tab 5 and back: only the new view's checker plays
        click(R.id.walkswitch);
        Accchecker old = tab.accchecker;
        tab(5);
        tab(2);
        samples(6, STRONG);
        sample(1600, CALM);
        assertEquals(1, plays(old.fartPool).size());
        assertOneRandomSound(plays(tab.accchecker.fartPool));
    }

    @Test
    public void walkRearmsAfterSixStrongSamplesAcrossBurstsAndWaitsForQuiet() {
        Tab2 tab = (Tab2) tab(2);
        click(R.id.walkswitch);
        // MEDIUM counts as strong for walking. Three medium plus two strong make five samples, one
        // short of six, so nothing plays even after the calm gaps.
        samples(3, MEDIUM);
        sample(1600, CALM);
        samples(2, STRONG);
        sample(1600, CALM);
        assertEquals(asList(), plays(tab.accchecker.fartPool));
        // The sixth strong sample arms the checker. 1400 ms of calm is still too short, while 1400
        // + 200 = 1600 ms triggers the sound.
        sample(100, STRONG);
        sample(1400, CALM);
        assertEquals(asList(), plays(tab.accchecker.fartPool));
        sample(200, CALM);
        assertOneRandomSound(plays(tab.accchecker.fartPool));
    }

    @Test
    public void quakePlaysASoundForEachHardShakeOnly() {
        Tab3 tab = (Tab3) tab(3);
        click(R.id.quakeswitch);
        sample(100, STRONG);
        assertOneRandomSound(plays(tab.accchecker.fartPool));
        // A MEDIUM reading must not add a sound. After the switch is off, a STRONG one must not
        // either, so the count stays at 1.
        sample(100, MEDIUM);
        click(R.id.quakeswitch);
        sample(100, STRONG);
        assertEquals(1, plays(tab.accchecker.fartPool).size());
    }

    @Test
    public void shareSendsTheChosenSoundThroughTheFileProvider() throws IOException {
        Tab4 tab = (Tab4) tab(4);
        for (int n = 1; n <= 9; n++) {
            assertTrue(new File(activity.getFilesDir(), "Fart0" + n + ".mp3").exists());
        }
        assertEquals(asList(), plays(tab.fartPool));
        ((Spinner) activity.findViewById(R.id.fartspinner)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(asList(3), plays(tab.fartPool));

        click(R.id.sharebutton);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share sound", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/mp3", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI must use the fart.fileprovider authority and the farts path, and its bytes must
        // equal the raw fart03 resource.
        assertEquals("content://fart.fileprovider/farts/Fart03.mp3", uri.toString());
        assertArrayEquals(activity.getResources().openRawResource(R.raw.fart03).readAllBytes(),
                activity.getContentResolver().openInputStream(uri).readAllBytes());
    }

    static final int[] SIMON_BUTTONS = {R.id.simonupperleft, R.id.simonupperright, R.id.simonlowerleft, R.id.simonlowerright};
    /**
     * Sound ids played by the four Simon buttons, index for index with SIMON_BUTTONS.
     */
    static final int[] SIMON_SOUNDS = {1, 2, 6, 7};

    /** The one lit Simon button, 0 to 3. */
    int lit() {
        // The assertion fails if more than one button is pressed. The method returns -1 when none
        // is lit.
        int lit = -1;
        for (int i = 0; i < 4; i++) {
            if (activity.findViewById(SIMON_BUTTONS[i]).isPressed()) {
                assertEquals(-1, lit);
                lit = i;
            }
        }
        return lit;
    }

    @Test
    public void simonPlaysTheSequenceAndScoresItsRepetition() {
        Tab5 tab = (Tab5) tab(5);
        click(R.id.simonstart);
        // Nothing plays in the first 1000 ms after start. By 1600 ms the first step is lit and its
        // sound has played.
        sample(1000, CALM);
        assertEquals(asList(), plays(tab.fartpool));
        sample(600, CALM);
        int first = lit();
        assertEquals(asList(SIMON_SOUNDS[first]), plays(tab.fartpool));

        sample(1600, CALM);
        click(SIMON_BUTTONS[first]);
        assertEquals("1", ((TextView) activity.findViewById(R.id.scoretext)).getText().toString());

        sample(1600, CALM);
        // After the correct press, the sequence replays from its first step. The next interval
        // shows a new step, whose sound is the fourth play.
        assertEquals(first, lit());
        sample(1600, CALM);
        List<Integer> played = plays(tab.fartpool);
        assertEquals(4, played.size());
        assertEquals(SIMON_SOUNDS[lit()], (int) played.get(3));

        // started again, then away to tab 1: the sequence stops with the view
        click(R.id.simonstart);
        tab(1);
        sample(1600, CALM);
        assertEquals(4, plays(tab.fartpool).size());
    }

    @Test
    public void simonWrongPressVibratesAndEndsTheGame() {
        Tab5 tab = (Tab5) tab(5);
        click(R.id.simonstart);
        sample(1600, CALM);
        // Picks a different button by stepping one index and wrapping, so lit 3 gives 0.
        int wrong = (lit() + 1) % 4;
        sample(1600, CALM);
        click(SIMON_BUTTONS[wrong]);
        assertEquals(500, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals(11, plays(tab.fartpool).size());
        // Two more intervals pass without new plays, showing the sequence stopped. The score reads
        // 0.
        sample(1600, CALM);
        sample(1600, CALM);
        assertEquals(11, plays(tab.fartpool).size());
        assertEquals("0", ((TextView) activity.findViewById(R.id.scoretext)).getText().toString());
    }
}
