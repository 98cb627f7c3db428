/*
 * Taps each menu button and checks its effect. The three mode buttons and High Scores open their
 * screens, the sound button toggles mute and the music volume, share sends a text intent, and Back
 * on the menu finishes the activity.
 */
package com.telvolin.skippyball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

public class MenuTest extends DeviceTestBase {

    @Test
    public void buttonsOpenTheirScreens() {
        startAtMenu();
        String[] modes = {"PracticeMode", "JuggleMode", "HardCoreMode"};
        for (int i = 0; i < modes.length; i++) {
            // Mode buttons are 125.6 units apart from y 106, so the taps land at 106, 231.6 and
            // 357.2.
            device.tap(240, 106 + 125.6f * i);
            waitForScreen(modes[i]);
            // The first Back pauses the mode and the second leaves its pause menu for the main
            // menu.
            device.back();
            device.back();
            waitForScreen("MenuState");
        }
        // The bottom edge of High Scores as it is drawn, 30 units below Hardcore.
        device.tap(240, 560);
        waitForScreen("HighScores");
    }

    @Test
    public void soundShareAndBack() {
        startAtMenu();
        device.tap(435, 755);
        assertTrue(TopSektirme.mute);
        assertEquals(0f, TopSektirme.music.getVolume(), 0f);
        // Unmuting brings the music back at 0.4 straight away, with no wait for a fade.
        device.tap(435, 755);
        assertFalse(TopSektirme.mute);
        assertTrue(TopSektirme.music.isPlaying());
        assertEquals(0.4f, TopSektirme.music.getVolume(), 0.001f);

        device.tap(45, 755);
        Intent share = shadowOf(device.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Skippy Ball is pretty cool"));

        // Back on the menu finishes the activity rather than opening another screen.
        device.back();
        assertTrue(device.activity.isFinishing());
    }
}
