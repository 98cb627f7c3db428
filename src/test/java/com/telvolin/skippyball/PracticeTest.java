/*
 * Plays Practice mode from a ball at rest. A tap scores 1, sends the ball up and vibrates for 25
 * ms, and a ground touch below 20 stores and submits the best and resets the score to 0. The
 * second test sets counters by reflection to reach the tenth ground touch, which pauses and shows
 * an ad, and a fall at 20, which ends the game.
 */
package com.telvolin.skippyball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import com.badlogic.gdx.InputProcessor;
import com.telvolin.skippyball.sprites.Ball;

import org.junit.Test;

public class PracticeTest extends DeviceTestBase {

    private void waitForRest(InputProcessor mode) {
        Ball ball = (Ball) get(mode, "ball");
        // At rest means on the ground with no vertical speed, as bounceBottom leaves a ball that
        // is too slow to bounce.
        assertTrue(device.waitUntil(() -> ball.getPosition().y == 0 && ball.getVelocity().y == 0, 8000));
    }

    @Test
    public void aTapScoresAndAGroundTouchBelow20StoresTheBestAndStartsAgain() {
        startAtMenu();
        InputProcessor mode = openMode(240, 106, "PracticeMode");
        waitForRest(mode);
        tapBall(mode, "ball", 0);

        assertEquals(1, get(mode, "score"));
        assertTrue(((Ball) get(mode, "ball")).getVelocity().y > 0);
        Vibrator vibrator = (Vibrator) device.activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(25, shadowOf(vibrator).getMilliseconds());

        // The stored best shows up in the log once the ball comes back down.
        assertTrue(device.waitUntil(() -> logged("Arda", "High Score 1"), 5000));
        assertEquals(1, scores().getInteger("1"));
        assertTrue(logged("Leaderboards", "submitted 1 to leaderboard_practice"));
        assertEquals(0, get(mode, "score"));
    }

    @Test
    public void everyTenthGroundTouchShowsAnAdAndFrom20AFallEndsTheGame() {
        startAtMenu();
        InputProcessor mode = openMode(240, 106, "PracticeMode");
        waitForRest(mode);
        set(mode, "adCounter", 9);
        tapBall(mode, "ball", 0);
        assertTrue(device.waitUntil(() -> (Boolean) get(mode, "paused"), 5000));
        assertTrue(device.waitUntil(() -> logged("InterstitialAd", "showing ad 1 of interstitial_game_over"), 1000));

        device.tap(240, 250);
        device.waitUntil(() -> !(Boolean) get(mode, "after_pause"), 5000);
        waitForRest(mode);
        set(mode, "score", 19);
        tapBall(mode, "ball", 0);
        waitForScreen("GameOverState");
        assertEquals(20, scores().getInteger("1"));
    }
}
