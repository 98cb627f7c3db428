package com.telvolin.skippyball.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telvolin.skippyball.TopSektirme;
import com.telvolin.skippyball.device.Device;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w480dp-h800dp-port-mdpi")
public class StartTest {
    private Device device;

    @After
    public void close() throws InterruptedException {
        device.close();
    }

    @Test
    public void splashFramesLeadToTheMenuWhileTheIntroMusicFadesIn() {
        TopSektirme.mute = false;
        device = Device.start();
        device.waitMs(300);
        assertEquals("none", device.screen());

        assertTrue(device.waitUntil(() -> device.screen().equals("MenuState"), 5000));
        device.waitMs(200);
        assertTrue(TopSektirme.music.isPlaying());
        assertTrue(device.waitUntil(() -> TopSektirme.music.getVolume() >= 0.4f, 6000));
        device.waitMs(600);
        assertEquals(0.4f, TopSektirme.music.getVolume(), 0.01f);
    }
}
