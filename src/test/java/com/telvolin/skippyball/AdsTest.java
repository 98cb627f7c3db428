/*
 * Drives Juggle mode through six game overs in a row, replaying after each of the first five, and
 * reads the InterstitialAd log to check when an ad shows and how many are loaded.
 */
package com.telvolin.skippyball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class AdsTest extends DeviceTestBase {

    private static long count(String message) {
        return ShadowLog.getLogsForTag("InterstitialAd").stream().filter(item -> item.msg.startsWith(message)).count();
    }

    @Test
    public void theSixthGameOverShowsAnAdAndAClosedAdLoadsTheNext() {
        startAtMenu();
        openMode(240, 241, "JuggleMode");
        for (int gameOver = 1; gameOver <= 6; gameOver++) {
            waitForScreen("GameOverState");
            device.waitMs(100);
            // count() matches by prefix, so the line "showing ad 1 of interstitial_game_over"
            // counts once: the total is 0 at every game over before the sixth and 1 at the sixth.
            assertEquals("game over " + gameOver, gameOver == 6 ? 1 : 0, count("showing ad"));
            if (gameOver < 6) {
                device.tap(240, 592);
                waitForScreen("JuggleMode");
            }
        }
        assertTrue(logged("InterstitialAd", "showing ad 1 of interstitial_game_over"));
        assertEquals(2, count("ad loaded"));
    }
}
