/*
 * Opens the high scores screen from the menu and checks that each mode's stored best picks the
 * tile of its band. It also checks that the leaderboards button starts the Play Games leaderboards
 * activity, and that leaving and reopening the screen leaves the count of managed textures
 * unchanged.
 */
package com.telvolin.skippyball;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.telvolin.skippyball.states.HighScores;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class HighScoresTest extends DeviceTestBase {

    @Test
    public void bestOfEachModeOnItsTierAndTheLeaderboards() {
        startAtMenu();
        // Practice 10, Juggle 60 and Hardcore 150 fall in three different bands, so the tiles read
        // 0, 1 and 2.
        scores().putInteger("1", 10).putInteger("2", 60).putInteger("3", 150).flush();
        device.tap(240, 512);
        waitForScreen("HighScores");
        Object screen = Gdx.input.getInputProcessor();
        assertEquals("highscores/free0.png", file(get(screen, "free_score")));
        assertEquals("highscores/juggle1.png", file(get(screen, "juggle_score")));
        assertEquals("highscores/challenge2.png", file(get(screen, "hardcore_score")));

        device.tap(240, 610);
        ShadowActivity.IntentForResult leaderboards = shadowOf(device.activity).getNextStartedActivityForResult();
        assertEquals(Leaderboards.ACTION_SHOW_LEADERBOARDS, leaderboards.intent.getAction());
        // The same request code that SignInTest sends a leaderboards result back on.
        assertEquals(9002, leaderboards.requestCode);

        // Counted while the high scores screen is open, so reopening it must come back to the same
        // number.
        int textures = Texture.getNumManagedTextures();
        device.tap(240, 725);
        waitForScreen("MenuState");
        device.tap(240, 512);
        waitForScreen("HighScores");
        // The menu and the high scores release every texture they load.
        assertEquals(textures, Texture.getNumManagedTextures());
        device.back();
        waitForScreen("MenuState");
    }

    @Test
    public void tileBands() {
        startAtMenu();
        // Bands: below 50 gives 0, including -1, 50 to 99 gives 1, and 100 or more gives 2.
        HighScores screen = new HighScores(null);
        assertEquals("highscores/free0.png", file(screen.get_texture(-1, "free")));
        assertEquals("highscores/free0.png", file(screen.get_texture(49, "free")));
        assertEquals("highscores/juggle1.png", file(screen.get_texture(50, "juggle")));
        assertEquals("highscores/juggle1.png", file(screen.get_texture(99, "juggle")));
        assertEquals("highscores/challenge2.png", file(screen.get_texture(100, "challenge")));
    }
}
