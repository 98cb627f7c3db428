/*
 * In each of the three modes, opens the pause menu with the button at (420, 60) and checks mute,
 * Resume and its countdown, Back and Home as ways to pause again, and Main Menu. after_pause is
 * the countdown flag: it is true right after Resume and false once play goes on.
 */
package com.telvolin.skippyball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;

import org.junit.Test;

public class PauseTest extends DeviceTestBase {

    @Test
    public void pauseMenuInEveryMode() {
        startAtMenu();
        String[] modes = {"PracticeMode", "JuggleMode", "HardCoreMode"};
        for (int i = 0; i < modes.length; i++) {
            InputProcessor mode = openMode(240, 106 + 125.6f * i, modes[i]);
            device.tap(420, 60);
            assertEquals(modes[i], true, get(mode, "paused"));

            // The mode's music sits in its field named game_font: muting stops it and unmuting
            // plays it again.
            Music gameMusic = (Music) get(mode, "game_font");
            device.tap(420, 740);
            assertTrue(TopSektirme.mute);
            assertFalse(gameMusic.isPlaying());
            device.tap(420, 740);
            assertFalse(TopSektirme.mute);
            assertTrue(gameMusic.isPlaying());

            // (240, 250) is Resume, which starts the countdown before play goes on.
            device.tap(240, 250);
            assertEquals(modes[i], true, get(mode, "after_pause"));
            assertTrue(device.waitUntil(() -> !(Boolean) get(mode, "after_pause"), 4000));
            assertEquals(false, get(mode, "paused"));
            device.back();
            assertEquals(modes[i], true, get(mode, "paused"));

            device.tap(240, 250);
            assertTrue(device.waitUntil(() -> !(Boolean) get(mode, "after_pause"), 4000));
            // Home during play pauses the mode.
            device.home();
            assertEquals(modes[i], true, get(mode, "paused"));
            // Leaving during the countdown also comes back to the pause menu, and Resume works.
            device.tap(240, 250);
            device.home();
            assertEquals(modes[i], false, get(mode, "after_pause"));
            device.tap(240, 250);
            assertTrue(modes[i], device.waitUntil(() -> !(Boolean) get(mode, "after_pause"), 4000));
            device.back();
            // After Back has paused the mode, (240, 370) is Main Menu on the pause menu.
            device.tap(240, 370);
            waitForScreen("MenuState");
        }
    }
}
