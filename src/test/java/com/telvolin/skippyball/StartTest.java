/*
 * Starts the app and checks that no screen takes input during the splash, that the menu follows,
 * and that the intro music plays and fades in to 0.4 and stays there.
 */
package com.telvolin.skippyball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telvolin.skippyball.device.Device;

import org.junit.Test;

public class StartTest extends DeviceTestBase {

    @Test
    public void splashFramesLeadToTheMenuWhileTheIntroMusicFadesIn() {
        device = Device.start();
        device.waitMs(300);
        assertEquals("none", device.screen());

        waitForScreen("MenuState");
        assertTrue(TopSektirme.music.isPlaying());
        assertTrue(device.waitUntil(() -> TopSektirme.music.getVolume() >= 0.4f, 6000));
        device.waitMs(600);
        assertEquals(0.4f, TopSektirme.music.getVolume(), 0.01f);
    }
}
