/*
 * Unit-tests the static fade_in and fade_out steps of TopSektirme against a Music proxy whose
 * volume and playing flag are plain fields, so each call's effect is read straight back. Each call
 * moves the volume one 0.05 step toward its target, and the target reached, the step cancels the
 * Timer it was handed. fade_in on music that is not playing changes nothing and keeps the timer,
 * and the two steps set and clear the shared fade_in flag.
 */
package com.telvolin.skippyball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Music;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.Timer;
import java.util.TimerTask;

public class FadeTest {
    private float volume;
    private boolean playing = true;

    /**
     * Only the four calls the fades use are modelled; any other Music method is answered with
     * null.
     */
    private final Music music = (Music) Proxy.newProxyInstance(Music.class.getClassLoader(),
            new Class<?>[]{Music.class}, (proxy, method, args) -> {
                switch (method.getName()) {
                    case "getVolume":
                        return volume;
                    case "setVolume":
                        volume = (Float) args[0];
                        return null;
                    case "isPlaying":
                        return playing;
                    case "pause":
                        playing = false;
                        return null;
                    default:
                        return null;
                }
            });

    /**
     * Timer.schedule throws IllegalStateException once cancel has been called; a live timer takes
     * the probe task a minute ahead and is then cancelled by this helper, so call it once per
     * timer.
     */
    private static boolean cancelled(Timer timer) {
        try {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 60000);
            timer.cancel();
            return false;
        } catch (IllegalStateException e) {
            return true;
        }
    }

    @Test
    public void fadeInStepsUpTo04AndThenStopsItsTimer() {
        Timer timer = new Timer(true);
        volume = 0.3f;
        TopSektirme.fade_in = false;
        TopSektirme.fade_in(music, timer);
        // One step from 0.3 gives 0.35 and sets the shared fade_in flag.
        assertEquals(0.35f, volume, 0.0001f);
        assertTrue(TopSektirme.fade_in);
        for (int tick = 0; tick < 5; tick++) {
            TopSektirme.fade_in(music, timer);
        }
        // The next tick takes 0.35 to 0.4, and the remaining four leave it there.
        assertEquals(0.4f, volume, 0.0001f);
        assertTrue(cancelled(timer));

        Timer idle = new Timer(true);
        playing = false;
        volume = 0f;
        TopSektirme.fade_in(music, idle);
        assertEquals(0f, volume, 0f);
        assertFalse(cancelled(idle));
    }

    @Test
    public void fadeOutStepsDownAndThenPausesAtSilence() {
        Timer timer = new Timer(true);
        volume = 0.2f;
        TopSektirme.fade_in = true;
        TopSektirme.fade_out(music, timer);
        // 0.2 minus one 0.05 step; fade_out clears the fade_in flag that fade_in sets.
        assertEquals(0.15f, volume, 0.0001f);
        assertFalse(TopSektirme.fade_in);
        for (int tick = 0; tick < 5; tick++) {
            TopSektirme.fade_out(music, timer);
        }
        // Three more steps take 0.15 through 0.10 and 0.05 to 0, after which the music is paused
        // and the timer cancelled.
        assertEquals(0f, volume, 0f);
        assertFalse(playing);
        assertTrue(cancelled(timer));
    }
}
