/*
 * Checks the game over screen, first through the running app and then by building GameOverState
 * directly. In the first test Juggle ends with no tap, so a score of 0 against no stored best is a
 * high score, and with the best raised to 5 the same result is not. The second test renders the
 * screen into a recording batch and reads which medal texture is drawn third.
 */
package com.telvolin.skippyball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.telvolin.skippyball.device.Device;
import com.telvolin.skippyball.states.GameOverState;
import com.telvolin.skippyball.states.GameStateManager;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class GameOverTest extends DeviceTestBase {

    @Test
    public void playAgainMainMenuAndBack() {
        startAtMenu();
        openMode(240, 241, "JuggleMode");
        waitForScreen("GameOverState");
        assertEquals(true, get(Gdx.input.getInputProcessor(), "isHighScore"));
        assertTrue(scores().contains("2"));
        assertTrue(logged("Leaderboards", "submitted 0 to leaderboard_juggle"));

        // Bests are stored under the mode number as a string key; "2" is the one Juggle writes.
        scores().putInteger("2", 5).flush();
        device.tap(240, 592);
        waitForScreen("JuggleMode");
        waitForScreen("GameOverState");
        assertEquals(false, get(Gdx.input.getInputProcessor(), "isHighScore"));
        // A lower score leaves the stored best untouched.
        assertEquals(5, scores().getInteger("2"));

        device.back();
        waitForScreen("MenuState");
        openMode(240, 241, "JuggleMode");
        waitForScreen("GameOverState");
        // No cheer, as the constructor allows: Main Menu still works.
        TopSektirme.after_10_cheer = null;
        device.tap(240, 722);
        waitForScreen("MenuState");
    }

    /** Records which texture is drawn where the medal panel goes. */
    static class Batch extends SpriteBatch {
        /**
         * File paths in the order draw(texture, x, y, width, height) is called.
         */
        final List<String> drawn = new ArrayList<>();

        @Override
        public void draw(Texture texture, float x, float y, float width, float height) {
            drawn.add(file(texture));
        }
    }

    /**
     * Stores a best for mode 3, builds the screen for the given score with a fresh state manager,
     * and returns the third texture drawn, the one at index 2.
     */
    private String medal(int best, int score) {
        scores().putInteger("3", best).flush();
        GameOverState screen = new GameOverState(new GameStateManager(), score, 3);
        Batch batch = new Batch();
        screen.render(batch);
        return batch.drawn.get(2);
    }

    @Test
    public void aTieIsABestAndTheMedalFollowsTheScore() {
        device = Device.start();
        device.waitMs(300);
        // A score equal to the best counts as a new best and gets the -score variant: bronze at
        // 49, silver at 50, gold at 100.
        assertEquals("bronze-score.png", medal(49, 49));
        assertEquals("silver-score.png", medal(10, 50));
        assertEquals("gold-score.png", medal(10, 100));
        // Without a new best the panel goes by score alone: 25 gets the plain Score panel, 26
        // bronze, 99 silver and 100 gold.
        assertEquals("Score.png", medal(200, 25));
        assertEquals("bronze.png", medal(200, 26));
        assertEquals("silver.png", medal(200, 99));
        assertEquals("gold.png", medal(200, 100));
        // Each call stored 200 itself, and none of the screens with lower scores overwrote it.
        assertEquals(200, scores().getInteger("3"));
    }
}
