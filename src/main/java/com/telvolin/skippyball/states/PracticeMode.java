/*
 * Runs the practice mode screen, where the player taps a bouncing ball to score. update calls
 * handleInput and then moves the ball. render draws one of three screens, chosen by paused and
 * after_pause: the pause menu, a 3-2-1 countdown, or play. render also moves the pause menu's
 * touch regions to match what it drew, so handleInput checks taps against the last paused frame.
 * Resuming, or opening the mode with TopSektirme.opening set, starts a Timer countdown whose steps
 * are posted to the render thread, and keyDown and pause() cancel it. Below a score of 20 the ball
 * bounces off the floor and the score resets, while from 20 up a fall ends in GameOverState.
 */
package com.telvolin.skippyball.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.telvolin.skippyball.TopSektirme;
import com.telvolin.skippyball.sprites.Ball;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements InputProcessor only to get keyDown; every touch callback returns false, and touches
 * are read by polling in handleInput instead.
 */
public class PracticeMode extends State implements InputProcessor {

    private float item_width;
    private Texture bg1;
    private int score = 0;
    /**
     * Multiplier for the next cheer threshold: the cheer plays when score equals score_10k_counter
     * * 10, so at 1 it fires at 10, then at 20 once it becomes 2; update resets it to 1 on every
     * floor bounce.
     */
    private int score_10k_counter = 0;
    private Ball ball;
    private Texture ballTexture;
    private Preferences prefs;
    private BitmapFont font;
    private Vector2 fontLocation;
    private GlyphLayout glyphLayout;
    private Texture pause;
    private Texture pause1;
    private Texture pause2;
    private Texture mute;
    private Texture unmute;
    /**
     * The ball is drawn at ball_width by ball_height whatever the texture size; item sizes are for
     * the Resume and Main Menu buttons.
     */
    private float ball_width, ball_height, item_height;
    private Music game_font;
    /**
     * True while the pause menu shows; update then moves nothing and handleInput only checks the
     * menu regions.
     */
    private boolean paused = false;
    /**
     * Static, so every PracticeMode shares these timers; each countdown gets a new Timer because a
     * cancelled java.util.Timer cannot schedule more tasks.
     */
    private static Timer count_timer;
    private static Timer fade_timer;
    private Texture pause_bg;

    private Rectangle pauseBounds;
    private Rectangle pauseBounds1;
    private Rectangle pauseBounds2;
    private Rectangle muteBounds;
    private TimerTask downgrade;
    /**
     * Static number shown by the countdown; it is set back to 3 when a countdown ends, on any key,
     * in pause() and on every paused frame in render, so each new countdown starts at 3.
     */
    private static int count_down = 3;
    private TimerTask countDown;
    private GlyphLayout glyphLayout_counter;
    //Manage ads
    private int adCounter = 0;
    private int pause_width, pause_height;
    /**
     * Set by the first floor contact after a hit and cleared by the next hit, so several floor
     * bounces between two hits add only one to adCounter.
     */
    private boolean touched_gnd = false;
    /**
     * True while a countdown runs; it blocks ball movement and every touch until the fourth timer
     * step clears it.
     */
    private boolean after_pause = false;
    private Texture pause_holder;
    private Texture pause_txt;
    private Texture pause_img;
    private Vector2 pause_holder_loc;
    private Vector2 pause_txt_loc;
    private Vector2 pause_img_loc;
    private Vector2 pause_img_size;
    private Vector2 pause_holder_size;
    private Vector2 pause_txt_size;

    public PracticeMode(final GameStateManager gsm) {
        super(gsm);
        TopSektirme.currentMode = 0;
        //initialize shp for keeping high score
        prefs = Gdx.app.getPreferences("scores");
        Gdx.input.setCatchBackKey(true);
        //initialize input gameProcessor
        Gdx.input.setInputProcessor(this);
        pause_holder = new Texture("pause/menubg.png");
        pause_txt = new Texture("pause/pause.png");
        pause_img = new Texture("pause/fmi.png");

        // Pause panel is 1.2 screen widths wide and centred, so its x is W/2 - 0.6W = -0.1W and it
        // overhangs each side by a tenth of the width; 0.2865 is the height-to-width ratio of the
        // title.
        pause_holder_size = new Vector2(TopSektirme.SCREEN_WIDTH * 1.2F, TopSektirme.SCREEN_WIDTH * 1.8F);
        pause_txt_size = new Vector2(TopSektirme.SCREEN_WIDTH / 2, (TopSektirme.SCREEN_WIDTH / 2) * (0.2865F));
        pause_img_size = new Vector2(TopSektirme.SCREEN_WIDTH / 6, TopSektirme.SCREEN_WIDTH / 6);
        pause_holder_loc = new Vector2((TopSektirme.SCREEN_WIDTH / 2) - (pause_holder_size.x / 2), (TopSektirme.SCREEN_HEIGHT / 2) - (pause_holder_size.y / 2.3F));
        pause_txt_loc = new Vector2((TopSektirme.SCREEN_WIDTH / 2) - (pause_txt_size.x / 2), TopSektirme.SCREEN_HEIGHT - (pause_txt_size.y * 1.5F));
        pause_img_loc = new Vector2((TopSektirme.SCREEN_WIDTH / 2) - (pause_img_size.x / 2), pause_txt_loc.y - pause_txt_size.y - (pause_img_size.y / 5F));

        ball_width = TopSektirme.SCREEN_WIDTH / 4.5F;
        ball_height = ball_width;
        // Fading runs only while the shared music is audible: every 500 ms after a 50 ms delay the
        // task calls fade_out or fade_in on TopSektirme.music with fade_timer, chosen by
        // TopSektirme.fade_in, which is cleared first so the steps start by fading out.
        if (!(TopSektirme.music.getVolume() == 0)) {
            fade_timer = new Timer();
            TopSektirme.fade_in = false;
            downgrade = new TimerTask() {
                @Override
                public void run() {
                    if (!(TopSektirme.fade_in)) {
                        TopSektirme.fade_out(TopSektirme.music, fade_timer);
                    } else
                        TopSektirme.fade_in(TopSektirme.music, fade_timer);
                }
            };
            fade_timer.scheduleAtFixedRate(downgrade, 50, 500);
        }
        // Pause button is a square a tenth of the screen height and menu items are an eighth high
        // at 3.26 times that wide; a height of 1280 gives a 128 px button and 521.6 by 160 items.
        pause_height = TopSektirme.SCREEN_HEIGHT / 10;
        pause_width = pause_height;
        item_height = TopSektirme.SCREEN_HEIGHT / 8;
        item_width = item_height * 3.26F;
        //play a whistle to say hi to practice mode
        if (!(TopSektirme.mute)) {
            TopSektirme.whistle.play(0.2F);
        }
        score_10k_counter = 1;
        game_font = Gdx.audio.newMusic(Gdx.files.internal("sounds/game_font.mp3"));
        game_font.setLooping(true);
        game_font.setVolume(0.1F);
        if (!(TopSektirme.mute)) {
            game_font.play();
        }

        TopSektirme.after_10_cheer= Gdx.audio.newMusic(Gdx.files.internal("sounds/after_10_cheer.mp3"));
        TopSektirme.after_10_cheer.setVolume(0.5F);
        pause_bg = new Texture("black_bg.png");
        bg1 = new Texture("bg.jpg");
        ballTexture = new Texture("ball.png");
        pause = new Texture("pause.png");
        pause1 = new Texture("resumeGame.png");
        pause2 = new Texture("mainMenu.png");
        mute = new Texture("soundMute.png");
        unmute = new Texture("soundUnmute.png");
        cam.setToOrtho(false, TopSektirme.SCREEN_WIDTH, TopSektirme.SCREEN_HEIGHT);
        //initialize ball
        ball = new Ball(cam.position.x - (ballTexture.getWidth() / 2), cam.position.y, ballTexture);
        //Create a BitmapFont (Scoreboard);
        font = new BitmapFont(Gdx.files.internal("text.fnt"));
        //calculate the score text location
        fontLocation = new Vector2(cam.viewportWidth / 2, cam.viewportHeight - 100);
        glyphLayout = new GlyphLayout();
        glyphLayout.setText(font, "" + score);
        // Score text sits 300 px above the camera centre, centred on the width of the starting
        // text "0".
        fontLocation.set(cam.viewportWidth / 2 - (glyphLayout.width / 2), (cam.position.y) + 300);
        //setting the pause location dimensions
        pauseBounds = new Rectangle(cam.viewportWidth - (pause_width) - 20, (cam.position.y + cam.viewportHeight) - 500, pause_width, pause_height);
        // The menu item and mute regions start at the origin and get their real positions only in
        // a render frame drawn while paused.
        pauseBounds1 = new Rectangle(0, 0, item_width, item_height);
        pauseBounds2 = new Rectangle(0, 0, item_width, item_height);
        float mute_size = TopSektirme.SCREEN_WIDTH / 6;
        muteBounds = new Rectangle(0, 0,mute_size,mute_size);
        // When TopSektirme.opening is set, play waits for a 3-2-1 countdown; clearing the flag
        // makes later entries start at once.
        if (TopSektirme.opening) {
            after_pause = true;
            count_timer = new Timer();
            count_down = 3;
            glyphLayout_counter = new GlyphLayout();
            glyphLayout_counter.setText(font, String.valueOf(count_down));
            fontLocation.set(cam.viewportWidth / 2 - (glyphLayout_counter.width / 2), (cam.position.y) + 300);
            count_timer.scheduleAtFixedRate(start_count_down_from_3(), 50, 1000);
            TopSektirme.opening = false;
        }
    }

    /**
     * Runs every 1000 ms after a 50 ms delay. The ticks show 3, 2, 1, and the fourth tick (about
     * 3.05 s) resets count_down to 3 and clears after_pause, which lets update move the ball
     * again, and the task cancels itself.
     */
    public TimerTask start_count_down_from_3() {

        countDown = new TimerTask() {
            @Override
            public void run() {
                // The step runs on the render thread, between frames, so the counter's layout and
                // the flags are never changed while they are drawn or read.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        if (count_down > 0) {
                            glyphLayout_counter.setText(font, String.valueOf(count_down));
                            count_down--;
                        } else {
                            count_down = 3;
                            after_pause = false;
                            // Done: a task left running would step the shared count_down of a later
                            // countdown.
                            cancel();
                        }
                    }
                });
            }
        };
        return countDown;
    }


    @Override
    protected void handleInput() {
        if (Gdx.input.justTouched()) {

            // Touch coordinates have y pointing down; unproject turns them into the camera's world
            // units used by every bounds check.
            Vector3 tmp = new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0);
            cam.unproject(tmp);
            // While a countdown runs neither branch matches, so taps are ignored until it ends.
            if (paused && !after_pause) {

                // The pause button and the Resume item act the same: leave the menu and start a
                // countdown, which begins at 3 because render holds count_down at 3 while paused.
                if (pauseBounds.contains(tmp.x, tmp.y)) {
                    paused = false;
                    after_pause = true;
                    count_timer = new Timer();
                    glyphLayout_counter = new GlyphLayout();
                    glyphLayout_counter.setText(font, String.valueOf(count_down));
                    fontLocation.set(cam.viewportWidth / 2 - (glyphLayout_counter.width / 2), (cam.position.y) + 300);
                    count_timer.scheduleAtFixedRate(start_count_down_from_3(), 50, 1000);

                } else if (pauseBounds1.contains(tmp.x, tmp.y)) {
                    paused = false;
                    after_pause = true;
                    count_timer = new Timer();
                    glyphLayout_counter = new GlyphLayout();
                    glyphLayout_counter.setText(font, String.valueOf(count_down));
                    fontLocation.set(cam.viewportWidth / 2 - (glyphLayout_counter.width / 2), (cam.position.y) + 300);

                    count_timer.scheduleAtFixedRate(start_count_down_from_3(), 50, 1000);
                } else if (pauseBounds2.contains(tmp.x, tmp.y)) {
                    // Main Menu switches states and frees this state's resources.
                    gsm.set(new MenuState(gsm));
                    game_font.stop();
                    game_font.dispose();
                    dispose();
                } else if (muteBounds.contains(tmp.x, tmp.y)) {
                    if (TopSektirme.mute) {
                        TopSektirme.mute = false;
                        if (!game_font.isPlaying()) {
                            game_font.play();
                        }
                    } else {
                        TopSektirme.mute = true;
                        if (game_font.isPlaying()) {
                            game_font.pause();
                        }
                        if (TopSektirme.after_10_cheer.isPlaying()){
                            TopSektirme.after_10_cheer.stop();
                        }
                    }
                }

            } else if (!paused && !after_pause) {
                // Reaching play means any countdown is over, so its Timer thread is stopped here.
                if (count_timer != null) {
                    count_timer.cancel();
                    count_timer.purge();
                }
                if (ball.getBounds().contains(tmp.x, tmp.y)) {
                    ball.clicked(tmp.x, tmp.y);
                    score++;
                    // A hit ends the current floor streak, so the next floor contact counts toward
                    // the ad counter again.
                    if (touched_gnd) {
                        touched_gnd = false;
                    }
                    // With score_10k_counter at 1 the hit that takes score from 9 to 10 plays the
                    // cheer and raises the counter to 2, so the next cheer comes at 20.
                    if (score == score_10k_counter * 10) {
                        if (!TopSektirme.mute) {
                            TopSektirme.after_10_cheer.play();
                        }
                        score_10k_counter++;
                    }
                } else if (pauseBounds.contains(tmp.x, tmp.y)) {
                    // A tap that misses the ball but lands on the pause button opens the pause
                    // menu.
                    paused = true;
                }
            }
        }
    }

    @Override
    public boolean keyDown(int keycode) {
        // BACK on the pause menu leaves for the main menu.
        if (keycode == Input.Keys.BACK && paused && !after_pause) {
            gsm.set(new MenuState(gsm));
            dispose();
        } else if (keycode == Input.Keys.BACK && !paused && !after_pause ) {
            // BACK during play opens the pause menu.
            paused = true;
            after_pause = false;
            count_down=3;
            if (count_timer != null) {
                count_timer.cancel();
                count_timer.purge();
            }
        } else {
            // Any other key, and BACK during a countdown, also opens the pause menu and stops the
            // countdown, so play resumes only through the menu.
            paused = true;
            after_pause = false;
            count_down=3;
            if (count_timer != null) {
                count_timer.cancel();
                count_timer.purge();
            }
        }
        // Every key is reported as handled.
        return true;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public void update(float dt) {
        handleInput();
        // Nothing moves while paused or counting down.
        if (!paused && !after_pause) {
            //handle ball movement
            ball.update(dt);
            // Below 20 points the floor is a bounce that ends the run: the score is uploaded for
            // mode 1, stored under key "1" if it ties or beats the saved best, and set to 0.
            if (score < 20 && ball.getPosition().y < 0) {
                ball.bounceBottom();
                score_10k_counter = 1;
                TopSektirme.myGameCallback.onUploadHighScore(1, score);
                // Only the first floor contact since the last hit is counted.
                if (!touched_gnd) {
                    adCounter++;
                    touched_gnd = true;
                }
                // Every tenth counted floor contact pauses the game before the ad shows: at
                // adCounter 10, 10 % 10 == 0, so it resets to 0 and the player resumes from the
                // menu.
                if (adCounter % 10 == 0 && adCounter != 0) {
                    paused = true;
                    adCounter = 0;
                    TopSektirme.myGameCallback.onShowAdForPractice();
                }
                if (prefs.getInteger("1", 0) <= score) {
                    prefs.putInteger("1", score);
                    prefs.flush();
                    Gdx.app.log("Arda", "High Score " + score);
                }
                score = 0;
            } else if (score >= 20 && cam.position.y - ball.getPosition().y > cam.viewportHeight) {
                gsm.set(new GameOverState(gsm, score,1));
                game_font.pause();
                if (TopSektirme.after_10_cheer.isPlaying()) {
                    TopSektirme.after_10_cheer.stop();
                }
                adCounter++;
                dispose();
            }
            //handle side walls collision
            if (ball.getPosition().x <= 0)
                ball.bounce(true, cam.viewportWidth);
            // The right wall check adds the texture's own pixel width, not the drawn ball_width.
            if (ball.getPosition().x + ball.getTexture().getWidth() >= cam.viewportWidth)
                ball.bounce(false, cam.viewportWidth);
            // The score text is refreshed on every frame of play.
            glyphLayout.setText(font, "" + score);
        } else if (after_pause) {
        }
    }


    @Override
    public void render(SpriteBatch sb) {
        sb.setProjectionMatrix(cam.combined);
        sb.begin();
        //draw background
        sb.draw(bg1, 0, 0);
        // The pause button and its hit region are set from the same values each frame so taps
        // match the drawing.
        sb.draw(pause, (cam.viewportWidth) - (pause_width) - 20, (cam.position.y + cam.viewportHeight) - 500, pause_width, pause_height);
        pauseBounds.x = (cam.viewportWidth) - (pause_width) - 20;
        pauseBounds.y = (cam.position.y + cam.viewportHeight) - 500;
        if (paused) {
            // Holding count_down at 3 on every paused frame makes the next countdown start at 3.
            count_down = 3;
            // The overlay's y, camera y minus half the viewport height, is the bottom edge of the
            // view.
            sb.draw(pause_bg, 0, cam.position.y - (cam.viewportHeight / 2), TopSektirme.SCREEN_WIDTH, TopSektirme.SCREEN_HEIGHT);
            sb.draw(pause_holder,pause_holder_loc.x,pause_holder_loc.y,pause_holder_size.x,pause_holder_size.y);
            sb.draw(pause_img,pause_img_loc.x,pause_img_loc.y,pause_img_size.x,pause_img_size.y);
            sb.draw(pause_txt,pause_txt_loc.x,pause_txt_loc.y,pause_txt_size.x,pause_txt_size.y);
            sb.draw(pause1, (TopSektirme.SCREEN_WIDTH - item_width) / 2, cam.position.y + cam.viewportHeight - item_height * 7, item_width, item_height);
            sb.draw(pause2, (TopSektirme.SCREEN_WIDTH - item_width) / 2, cam.position.y + cam.viewportHeight - item_height * 8 - 20, item_width, item_height);
            float mute_size = TopSektirme.SCREEN_WIDTH / 6;
            if(TopSektirme.mute) {
                sb.draw(mute,TopSektirme.SCREEN_WIDTH-mute_size-(mute_size/4F),mute_size/4F,mute_size,mute_size);
            }else if (!TopSektirme.mute){
                sb.draw(unmute,TopSektirme.SCREEN_WIDTH-mute_size-(mute_size/4F),mute_size/4F,mute_size,mute_size);

            }
            // Hit regions follow the drawn items; the mute region's x, W - 1.25 * mute_size,
            // equals the drawn x, W - mute_size - mute_size / 4.
            pauseBounds1.x = (TopSektirme.SCREEN_WIDTH - item_width) / 2;
            pauseBounds1.y = cam.position.y + cam.viewportHeight - item_height * 7;

            pauseBounds2.x = (TopSektirme.SCREEN_WIDTH - item_width) / 2;
            pauseBounds2.y = cam.position.y + cam.viewportHeight - item_height * 8 - 20;

            muteBounds.x = TopSektirme.SCREEN_WIDTH-1.25F*mute_size;
            muteBounds.y = mute_size/4F;
        } else if (after_pause) {
            // The countdown screen keeps the ball visible under the overlay and shows the current
            // number from glyphLayout_counter.
            sb.draw(pause_bg, 0, cam.position.y - (cam.viewportHeight / 2), TopSektirme.SCREEN_WIDTH, TopSektirme.SCREEN_HEIGHT);
            sb.draw(ball.getTexture(), ball.getPosition().x, ball.getPosition().y, ball_width, ball_height);
            font.draw(sb, glyphLayout_counter, fontLocation.x, fontLocation.y);
        } else {
            //Draw the player's ball
            sb.draw(ball.getTexture(), ball.getPosition().x, ball.getPosition().y, ball_width, ball_height);
            //Draw font text score board
            font.draw(sb, glyphLayout, fontLocation.x, fontLocation.y);

        }
        sb.end();
    }

    @Override
    public void dispose() {
        // Frees this state's textures, font, ball and background track; the cheer music held in
        // TopSektirme is not released here.
        font.dispose();
        bg1.dispose();
        ball.dispose();
        pause.dispose();
        pause1.dispose();
        pause2.dispose();
        ballTexture.dispose();
        game_font.stop();
        game_font.dispose();
        mute.dispose();
        unmute.dispose();
        pause_holder.dispose();
        pause_img.dispose();
        pause_txt.dispose();
        pause_bg.dispose();
    }

    @Override
    public void pause() {
        // A running countdown stops, as BACK stops it, so Resume starts a new one.
        paused = true;
        after_pause = false;
        count_down = 3;
        if (count_timer != null) {
            count_timer.cancel();
            count_timer.purge();
        }
        Gdx.app.log("Arda", "pausePractice");
    }
}
