/*
 * Holds one static SoundPool and the sample IDs that load stores in it, and the play methods use
 * those IDs. Every play goes through soundOn, so turning sound off silences new sounds without
 * unloading any sample.
 */
package com.drarazo.android.xiongchumopuzzle;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.jason.tejingliliang.benpao.R;

public class SoundUtils {
    
    static boolean soundOn = true;

    /**
     * At most four streams can play at once, on the music audio stream.
     */
    static SoundPool soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
    static int buttonClickSound;
    static int slideSound;
    static int congratsSound;
    static int coinPickUp;

    static int background1;
    static int background2;
    static int background1Stream;
    static int background2Stream;

    public static void load(Context context) {
        congratsSound = soundPool.load(context, R.raw.correct_answer, 0);
        slideSound = soundPool.load(context, R.raw.slide, 0);
        buttonClickSound = soundPool.load(context, R.raw.button_click, 0);
        coinPickUp = soundPool.load(context, R.raw.coin_pick_up, 0);
        background2 = soundPool.load(context, R.raw.coin_pick_up, 0);
    }

    public static void playCongrats() {
        play(congratsSound);
    }

    public static void playClick() {
        play(buttonClickSound);
    }

    public static void playSlide() {
        play(slideSound);
    }

    public static void playCoinPickUp() {
        play(coinPickUp);
    }

    public static void stopBackground1() {
        soundPool.stop(background1Stream);
    }

    public static void stopBackground2() {
        soundPool.stop(background2Stream);
    }

    public static void play(int id) {
        // Plays at full volume on both channels, with priority 0, no loop and normal rate.
        if (soundOn) soundPool.play(id, 1, 1, 0, 0, 1);
    }

    public static int play(int id, boolean loop) {
        // Returns the stream ID, or 0 when sound is off; passing loop as true sends -1, which
        // repeats the sound until it is stopped.
        return soundOn ? soundPool.play(id, 1, 1, 0, loop ? -1 : 0, 1) : 0;
    }

}
