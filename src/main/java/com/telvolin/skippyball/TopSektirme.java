/*
 * Runs the game's libGDX lifecycle: create loads the intro music and sound effects, builds the
 * sprite batch and a state manager that starts on a splash screen, and opens the score
 * preferences, and render then clears to white and passes each frame's delta time and the batch to
 * that manager. Music fades come from a static timer task that calls fade_in or fade_out on each
 * tick, chosen by the static fade_in flag, and both methods cancel the timer once the volume hits
 * its limit. pause and resume carry the fade state across an interruption through the private cont
 * flag, but only for modes -1, 1, 2 and 3.
 */
package com.telvolin.skippyball;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.telvolin.skippyball.states.GameStateManager;
import com.telvolin.skippyball.states.SplashScreen;

import java.util.Timer;
import java.util.TimerTask;

public class TopSektirme extends ApplicationAdapter {
    /**
     * Set in create from the real display size, while SCREEN_WIDTH and SCREEN_HEIGHT start at a
     * fixed 480 by 800.
     */
    public static int ORG_SCREEN_WIDTH;
    public static int ORG_SCREEN_HEIGHT;
    public static int SCREEN_WIDTH = 480;
    public static int SCREEN_HEIGHT = 800;
    public static Music music;
    public static boolean fade_in;
    public static Timer fade_timer;
    public static Sound whistle;
    public static Sound splash_;
    public static Sound oh_1;
    public static MyGameCallback myGameCallback;
    public static String TITLE = "Top Sektirme";
    public static boolean opening = true;
    public static boolean mute = false;
    public static boolean vibration = true;
    public static boolean inmode = false;
    /**
     * Starts at -1, which pause and resume treat like modes 1 to 3 when deciding whether to manage
     * the music.
     */
    public static int currentMode = -1;
    public static Music after_10_cheer;
    /**
     * Written by pause and read by resume, so it only holds meaning between those two calls.
     */
    private static boolean cont = false;
    private SpriteBatch batch;
    private GameStateManager gsm;
    /**
     * Holds one best score per mode under the keys "1", "2" and "3".
     */
    private Preferences prefs; // High scores

    public static int adCounter = 0;

    // Steps the music volume up or down, depending on the current fade direction
    public static TimerTask downgrade;

    @Override
    public void create() {
        Gdx.gl.glClearColor(1, 1, 1, 1);
        music = Gdx.audio.newMusic(Gdx.files.internal("sounds/intro_music.mp3"));
        splash_ = Gdx.audio.newSound(Gdx.files.internal("sounds/kill_switch.wav"));
        ORG_SCREEN_HEIGHT = Gdx.graphics.getHeight();
        ORG_SCREEN_WIDTH = Gdx.graphics.getWidth();
        // Each run reads the static music and fade_timer fields, so fade_timer must be the timer
        // that runs this task, or the cancel calls at the fade limits will not stop it.
        downgrade = new TimerTask() {
            @Override
            public void run() {
                if (!fade_in) fade_out(music, fade_timer);
                else fade_in(music, fade_timer);
            }
        };
        whistle = Gdx.audio.newSound(Gdx.files.internal("sounds/whistle.wav"));
        oh_1 = Gdx.audio.newSound(Gdx.files.internal("sounds/oh_2.mp3"));
        batch = new SpriteBatch();
        gsm = new GameStateManager();
        gsm.push(new SplashScreen(gsm));

        // High scores
        prefs = Gdx.app.getPreferences("scores");

    }

    public static void fade_in(Music music, Timer timer) {
        if (music != null && music.isPlaying()) {
            // Each call adds 0.05, so a fade from silence needs about eight ticks to pass 0.4, and
            // the next tick cancels the timer with fade_in still true.
            if (music.getVolume() < 0.4F) {
                fade_in = true;
                music.setVolume(music.getVolume() + 0.05F);
            } else {
                timer.cancel();
                timer.purge();
            }
        }
    }

    public static void fade_out(Music music, Timer timer) {
        if (music != null && music.isPlaying()) {
            // Setting fade_in to false here keeps the shared task fading out on later ticks.
            if (music.getVolume() > 0.05F) {
                fade_in = false;
                music.setVolume(music.getVolume() - 0.05F);
            } else if (music.getVolume() == 0.05F || music.getVolume() < 0.05F) {
                music.setVolume(0);
                music.pause();
                timer.cancel();
                timer.purge();
            }
        }
    }

    @Override
    public void render() {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        this.gsm.update(Gdx.graphics.getDeltaTime());
        this.gsm.render(this.batch);
    }

    @Override
    public void dispose() {
        super.dispose();
        // after_10_cheer may never have been loaded, unlike the other sounds and music, which
        // create always sets.
        if (after_10_cheer != null)
            after_10_cheer.dispose();
        whistle.dispose();
        splash_.dispose();
        oh_1.dispose();
        music.stop();
        music.dispose();
        batch.dispose();
    }

    public void setMyGameCallback(MyGameCallback callback) {
        myGameCallback = callback;
    }

    @Override
    public void pause() {
        super.pause();
        gsm.pause();

        // Other modes leave cont as it was, and clearing fade_in makes any later tick of the
        // shared task fade down instead of up.
        if (currentMode == -1 || currentMode == 1 || currentMode == 2 || currentMode == 3) {
            if (fade_in) {
                fade_in = false;
                // This remembers that a fade-in was running, so resume plays at the full 0.4
                // volume instead of restarting the fade, unless the player has muted.
                cont = true;
            } else {
                cont = false;
            }
        }
    }

    @Override
    public void resume() {
        super.resume();

        // The music loops in these modes, and unless the player has muted, both branches end with
        // it playing at 0.4.
        if (currentMode == -1 || currentMode == 1 || currentMode == 2 || currentMode == 3) {
            music.setLooping(true);
            if (cont && !mute) {
                music.setVolume(0.4F);
                music.play();
            } else {
                fade_in = true;

                // A muted player gets no music back, whether or not a fade-in was running.
                if (mute) {
                    music.setVolume(0);
                    music.pause();
                } else if (!mute) {
                    music.setVolume(0.4F);
                    music.play();
                }
            }
        }
    }

    /**
     * Modes 0 to 2 use keys "1" to "3" and keep the larger of the stored and new score, so a
     * stored 12 stays when 9 arrives; any other mode is ignored, and the long score is cast to int
     * first.
     */
    public void updateHighScores(int mode, long score) {
        switch (mode) {
            case 0:
                prefs.putInteger("1", Math.max(prefs.getInteger("1", 0), (int) score));
                prefs.flush();
                Gdx.app.log("Alex", "Mode " + mode + " highscore updated to: " + prefs.getInteger("1"));
                break;
            case 1:
                prefs.putInteger("2", Math.max(prefs.getInteger("2", 0), (int) score));
                prefs.flush();
                Gdx.app.log("Alex", "Mode " + mode + " highscore updated to: " + prefs.getInteger("2"));
                break;
            case 2:
                prefs.putInteger("3", Math.max(prefs.getInteger("3", 0), (int) score));
                prefs.flush();
                Gdx.app.log("Alex", "Mode " + mode + " highscore updated to: " + prefs.getInteger("3"));
                break;
            default:
                break;
        }
    }

    /**
     * Stored in a static field by setMyGameCallback, so static code can call it without a
     * TopSektirme instance.
     */
    public interface MyGameCallback {
        void onLoadAd();

        void onShowAd();

        void onShowAdForPractice();

        void onUnlockAchievement(int num);

        void onShare();

        void onVibrate(int count);

        void onGooglePlayLeaderboardsClicked();

        void updateHighScores();

        void onUploadHighScore(int mode, int score);

        void startSync();
    }


}
