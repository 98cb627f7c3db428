/*
 * Presses Home from the menu, once with the music faded in and once after muting with the sound
 * button at (435, 755). Unmuted, the music is still playing at 0.4; muted, it is stopped at volume
 * 0.
 */
package com.telvolin.skippyball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LeaveAndReturnTest extends DeviceTestBase {

    @Test
    public void theMenuMusicComesBackUnlessMuted() {
        startAtMenu();
        assertTrue(device.waitUntil(() -> TopSektirme.music.getVolume() >= 0.4f, 6000));
        device.home();
        device.waitMs(100);
        assertTrue(TopSektirme.music.isPlaying());
        assertEquals(0.4f, TopSektirme.music.getVolume(), 0.001f);

        device.tap(435, 755);
        device.home();
        device.waitMs(100);
        assertTrue(TopSektirme.mute);
        assertFalse(TopSektirme.music.isPlaying());
        assertEquals(0f, TopSektirme.music.getVolume(), 0f);
    }
}
