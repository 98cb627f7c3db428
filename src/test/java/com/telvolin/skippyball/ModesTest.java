/*
 * Plays the two scoring modes from the menu and checks what each stores and submits. Juggle left
 * alone ends with a stored best of 0. In Hardcore a single tap lets the camera climb above 500,
 * and the end of the game stores and submits a score of 1.
 */
package com.telvolin.skippyball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.OrthographicCamera;

import org.junit.Test;

public class ModesTest extends DeviceTestBase {

    @Test
    public void juggleEndsWhenABallFalls() {
        startAtMenu();
        openMode(240, 241, "JuggleMode");
        waitForScreen("GameOverState");
        // The default of -1 tells a stored 0 apart from no entry at all.
        assertEquals(0, scores().getInteger("2", -1));
        assertTrue(logged("Leaderboards", "submitted 0 to leaderboard_juggle"));
    }

    @Test
    public void hardcoreCameraClimbsAndAPassedLegScoresOnce() {
        startAtMenu();
        InputProcessor mode = openMode(240, 377, "HardCoreMode");
        OrthographicCamera cam = (OrthographicCamera) get(mode, "cam");
        // Left of the centre pushes the ball right, clear of the first leg on the left.
        tapBall(mode, "ball", -10);
        assertTrue(device.waitUntil(() -> cam.position.y > 500, 2000));
        waitForScreen("GameOverState");
        // One passed leg is worth exactly 1 point, so the leg was not counted twice.
        assertEquals(1, scores().getInteger("3", -1));
        assertTrue(logged("Leaderboards", "submitted 1 to leaderboard_hardcore"));
    }
}
