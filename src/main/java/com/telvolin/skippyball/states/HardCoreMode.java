/*
 * Runs the hard-core play screen, where the player taps a ball to keep it rising through a
 * repeating column of legs. The camera follows the ball upward, each leg passed adds a point, and
 * the game ends when the ball touches a leg or falls a full viewport below the camera. Each frame,
 * update first polls taps through handleInput and then advances the game, and render draws one of
 * three views chosen by the paused and after_pause flags. Two java.util.Timer threads run
 * alongside: one fades the menu music, and one drives the resume countdown by posting each step
 * back to the render thread.
 */
package com.telvolin.skippyball.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.telvolin.skippyball.TopSektirme;
import com.telvolin.skippyball.sprites.Ball;
import com.telvolin.skippyball.sprites.Leg;

import java.util.Timer;
import java.util.TimerTask;

public class HardCoreMode extends State implements InputProcessor {



    /**
     * Eight legs 400 units apart form the column; with y = i*400+200 for i from 1 to 8, they start
     * at 600, 1000 and so on up to 3400.
     */
    private static final int LEG_COUNT = 8;
    private static final float LEG_SPACING = 400;
    private Boolean lastLeg = true;
    /**
     * Rises by one for each leg whose scored check passes; it is drawn in the HUD and handed to
     * the game-over screen.
     */
    private int score = 0;
    /**
     * Index of the next ten-point milestone. The constructor sets it to 1, so the cheer first
     * plays at score 10, then at 20, 30 and so on.
     */
    private int score_10k_counter = 0;
    /**
     * Together with after_pause this picks the mode: both false is live play, paused alone is the
     * pause menu, and after_pause is the resume countdown. Game logic only runs while both are
     * false.
     */
    private Boolean paused=false;
    private Boolean after_pause=false;
    /**
     * Both timers are static, so every instance shares them. count_timer is built anew for each
     * countdown, because a cancelled java.util.Timer cannot schedule again.
     */
    private static Timer fade_timer, count_timer;
    /**
     * The next number the countdown shows. It goes back to 3 when a countdown finishes or is
     * stopped, and on every frame the pause menu is drawn.
     */
    private static int count_down=3;
    private Texture pause_holder, pause_txt, pause_img;
    private Vector2 pause_holder_size, pause_txt_size, pause_img_size, pause_holder_loc, pause_txt_loc, pause_img_loc;
    private float ball_width, ball_height;
    private TimerTask downgrade, countDown;
    private int pause_height,pause_width;
    private float item_height,item_width;
    private Music game_font;
    private Texture bg1, bg2, pause_bg;
    /**
     * World y of the two copies of the background, which leapfrog each other as the camera climbs.
     */
    private float bg1Y, bg2Y;
    private Texture ballTexture, legTextureLeft, legTextureRight;

    private Texture pause, pause1, pause2, mute, unmute;
    private Ball ball;
    private Array<Leg> legs;
    private BitmapFont font;
    private Vector2 fontLocation;
    private GlyphLayout glyphLayout;
    private GlyphLayout glyphLayout_counter;
    //rectangles
    private Rectangle pauseBounds, pauseBounds1, pauseBounds2, muteBounds;





    public HardCoreMode(GameStateManager gsm) {
        super(gsm);
        TopSektirme.currentMode = 2;
        pause_holder= new Texture("pause/menubg.png");
        pause_txt= new Texture("pause/pause.png");
        pause_img= new Texture("pause/cmi.png");
        // The pause panel, title and icon are all sized from the screen width, and the title keeps
        // a fixed height-to-width ratio.
        pause_holder_size= new Vector2((TopSektirme.SCREEN_WIDTH*1.2f), (TopSektirme.SCREEN_WIDTH*1.8f));
        pause_txt_size=new Vector2((TopSektirme.SCREEN_WIDTH/2), (TopSektirme.SCREEN_WIDTH/2)*0.2865f);
        pause_img_size=new Vector2((TopSektirme.SCREEN_WIDTH/6), (TopSektirme.SCREEN_WIDTH/6));
        ball_width=TopSektirme.SCREEN_WIDTH/4.5f;
        ball_height=ball_width;
        Gdx.input.setCatchBackKey(true);
        Gdx.input.setInputProcessor(this);
        // The fade task is set up only when the menu music is audible. While fade_in is false,
        // each tick calls fade_out, and setting fade_in to true before leaving makes the same task
        // fade the music back in.
        if (TopSektirme.music.getVolume() != 0)
        {
            fade_timer = new Timer();
            TopSektirme.fade_in = false;
            downgrade = new TimerTask() {
                @Override
                public void run() {
                    if (!TopSektirme.fade_in)
                    {
                        TopSektirme.fade_out(TopSektirme.music, fade_timer);
                    }
                    else
                    {
                        TopSektirme.fade_in(TopSektirme.music, fade_timer);
                    }
                }
            };
            // The first tick comes after 50 ms and the next ones every 500 ms, all on the Timer's
            // own thread.
            fade_timer.scheduleAtFixedRate(downgrade,50,500);
        }
        pause_height= TopSektirme.SCREEN_HEIGHT/10;
        pause_width=pause_height;

        item_height= TopSektirme.SCREEN_HEIGHT/8;
        item_width=(item_height*3.26f);

        score_10k_counter = 1;
        game_font = Gdx.audio.newMusic(Gdx.files.internal("sounds/game_font.mp3"));
        game_font.setVolume(0.1f);
        game_font.setLooping(true);
        if (!TopSektirme.mute)
        {
            game_font.play();
        }
        if (!TopSektirme.mute)
        {
            TopSektirme.whistle.play(0.2f);
        }
        TopSektirme.after_10_cheer = Gdx.audio.newMusic(Gdx.files.internal("sounds/after_10_cheer.mp3"));
        TopSektirme.after_10_cheer.setVolume(0.4f);
        bg1 = new Texture("bg.jpg");
        bg2 = bg1;
        bg1Y = 0;
        // The second copy starts right above the first, so the pair covers two background heights.
        bg2Y = bg1.getHeight();
        pause_bg = new Texture("black_bg.png");
        ballTexture = new Texture("ball.png");
        legTextureLeft = new Texture("left.png");
        legTextureRight = new Texture("right.png");
        pause = new Texture("pause.png");
        pause1 = new Texture("resumeGame.png");
        pause2 = new Texture("mainMenu.png");
        mute = new Texture("soundMute.png");
        unmute = new Texture("soundUnmute.png");
        // A y-up camera the size of the screen; every world position below is in these units.
        cam.setToOrtho(false, TopSektirme.SCREEN_WIDTH, TopSektirme.SCREEN_HEIGHT);
        // The ball starts at the camera centre, shifted left by half its texture width.
        ball = new Ball(cam.position.x - ballTexture.getWidth() / 2, cam.position.y, ballTexture);
        legs = new Array<Leg>();
        // Odd-numbered legs get the left texture and the true flag, and even-numbered legs get the
        // right texture and false, so the sides alternate up the column.
        for (int i = 1; i <= LEG_COUNT; i++) {
            if (i % 2 == 1) {
                legs.add(new Leg(cam.viewportWidth, (i * LEG_SPACING) + 200, legTextureLeft, true));
            }
            if (i % 2 == 0) {
                legs.add(new Leg(cam.viewportWidth, (i * LEG_SPACING) + 200, legTextureRight, false));
            }
        }
        font = new BitmapFont(Gdx.files.internal("text.fnt"));
        fontLocation = new Vector2(cam.viewportWidth / 2, cam.viewportHeight - 100);
        glyphLayout = new GlyphLayout();
        glyphLayout.setText(font, "" + score);
        //adding the bounds to the objects
        pauseBounds=new Rectangle(cam.viewportWidth - pause_width-20,
                (cam.position.y + cam.viewportHeight - 500), pause_width,pause_height);
        // These start at the origin. render moves them onto the drawn Resume, Main Menu and mute
        // buttons on each frame the menu is shown.
        pauseBounds1= new Rectangle(0,0, item_width,item_height );
        pauseBounds2= new Rectangle(0,0, item_width,item_height );
        float mute_size = TopSektirme.SCREEN_WIDTH/6;
        muteBounds = new Rectangle(0,0, mute_size, mute_size);
        // On an opening entry, play waits for a countdown first. Clearing the flag means a later
        // instance built while it stays false starts straight into play.
        if (TopSektirme.opening)
        {
            after_pause = true;
            count_timer = new Timer();
            glyphLayout_counter = new GlyphLayout();
            glyphLayout_counter.setText(font, String.valueOf(count_down));
            // The counter is centred horizontally, 300 units above the camera centre.
            fontLocation.set(cam.viewportWidth / 2 - glyphLayout_counter.width / 2, cam.position.y + 300);
            count_timer.scheduleAtFixedRate(start_count_down_from_3(),50,1000);
            TopSektirme.opening = false;
        }
    }

    /**
     * Runs every 1000 ms after a 50 ms delay. The ticks show 3, 2 and 1. The fourth tick puts
     * count_down back to 3 and clears after_pause, which resumes play, and the task cancels
     * itself.
     */
    public TimerTask start_count_down_from_3()
    {
        countDown = new TimerTask() {
            @Override
            public void run() {
                // The step runs on the render thread, between frames, so the counter's layout and
                // the flags are never changed while they are drawn or read.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        if (count_down > 0)
                        {
                            glyphLayout_counter.setText(font, String.valueOf(count_down));
                            count_down--;
                        }
                        else
                        {
                            count_down=3;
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
            Vector3 tmp = new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0); //projecting for camera
            cam.unproject(tmp);
            // In the pause menu, the pause button and Resume do the same thing: both start the
            // 3-2-1 countdown instead of resuming at once.
            if (paused && !after_pause)
            {
                if (pauseBounds.contains(tmp.x, tmp.y))
                {
                    paused = false;
                    after_pause = true;
                    count_timer = new Timer();
                    glyphLayout_counter = new GlyphLayout();
                    glyphLayout_counter.setText(font, String.valueOf(count_down));
                    fontLocation.set(cam.viewportWidth / 2 - glyphLayout_counter.width / 2, cam.position.y + 300);
                    count_timer.scheduleAtFixedRate(start_count_down_from_3(),50,1000);
                }
                else if (pauseBounds1.contains(tmp.x, tmp.y))
                {
                    paused = false;
                    after_pause = true;
                    count_timer = new Timer();
                    glyphLayout_counter = new GlyphLayout();
                    glyphLayout_counter.setText(font, String.valueOf(count_down));
                    fontLocation.set(cam.viewportWidth / 2 - glyphLayout_counter.width / 2, cam.position.y + 300);
                    count_timer.scheduleAtFixedRate(start_count_down_from_3(),50,1000);
                }
                else if (pauseBounds2.contains(tmp.x, tmp.y))
                {
                    // fade_timer is non-null only if the menu music was audible when a hard-core
                    // screen was built, and setting fade_in to true makes its task bring that
                    // music back up.
                    if (fade_timer != null)
                    {
                        TopSektirme.fade_in = true;
                    }
                    gsm.set(new MenuState(gsm));
                    dispose();
                    game_font.stop();
                    game_font.dispose();
                }
                else if (muteBounds.contains(tmp.x, tmp.y))
                {
                    // Muting stops the game music and any cheer. Unmuting restarts only the game
                    // music; the cheer waits for the next milestone.
                    if(TopSektirme.mute)
                    {
                        TopSektirme.mute = false;
                        if (!game_font.isPlaying())
                        {
                            game_font.play();
                        }
                    }
                    else
                    {
                        TopSektirme.mute = true;
                        if (game_font.isPlaying())
                        {
                            game_font.pause();
                        }
                        if (TopSektirme.after_10_cheer.isPlaying())
                        {
                            TopSektirme.after_10_cheer.stop();
                        }
                    }
                }
            }
            else if (!paused && !after_pause)
            {
                // The countdown timer is left running once its task has cancelled itself. The
                // first tap in live play cancels that timer and puts count_down back to 3.
                if (count_timer != null)
                {
                    count_timer.cancel();
                    count_timer.purge();
                    count_down = 3;
                }

                // The ball is tested before the pause button, so a tap over both goes to the ball.
                if (ball.getBounds().contains(tmp.x, tmp.y))
                {
                    ball.clicked(tmp.x,tmp.y);
                }
                else if (pauseBounds.contains(tmp.x, tmp.y))
                {
                    paused=true;
                }

            }
        }
    }

    @Override
    public boolean keyDown(int keycode) {
        if (keycode == Input.Keys.BACK && paused && !after_pause)
        {
            // As the Main Menu button does, the menu music fades back in.
            if (fade_timer != null)
            {
                TopSektirme.fade_in = true;
            }
            gsm.set(new MenuState(gsm));
            dispose();
        }
        else if (keycode == Input.Keys.BACK && !paused && !after_pause)
        {
            paused = true;
        }
        else
        {
            paused = true;
            after_pause = false;
            count_down = 3;
            if(count_timer != null)
            {
                count_timer.cancel();
                count_timer.purge();
            }
        }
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
        if (!paused && !after_pause)
        {
            ball.update(dt);
            pauseBounds.setPosition(cam.viewportWidth - pause.getWidth(),
                    cam.position.y + cam.viewportHeight - pause.getHeight() * 2);
            // The game ends once the ball is more than one viewport height below the camera
            // centre. For example, with a viewport of 800 and the camera at 2000, a ball below
            // 1200 ends it.
            if ((cam.position.y - ball.getPosition().y) > cam.viewportHeight) {
                gsm.set(new GameOverState(gsm, score, 3));
                game_font.pause();
                if (TopSektirme.after_10_cheer.isPlaying())
                {
                    TopSektirme.after_10_cheer.stop();
                }
                dispose();
                // This screen is gone: a leg hit in the same frame must not end the game again.
                return;
            }
            // The ball bounces off the left edge at x 0 and off the right edge where its texture's
            // right side reaches the viewport width.
            if (ball.getPosition().x <= 0) {
                ball.bounce(true, cam.viewportWidth);
            }
            if (ball.getPosition().x + ball.getTexture().getWidth() >= cam.viewportWidth) {
                ball.bounce(false, cam.viewportWidth);
            }
            // The camera only ever moves up. A falling ball leaves it where it is, and that is
            // what lets the fall test above fire.
            if (cam.position.y < ball.getPosition().y + 80) { // camera follows the ball upwards
                cam.position.y = ball.getPosition().y + 80;
                cam.update();
            }
            // Once the camera passes 1.5 background heights above a copy, that copy jumps two
            // heights up, above the other. With a height of 1000, bg1 moves from 0 to 2000 when
            // the camera passes 1500, over bg2 at 1000.
            if (cam.position.y > bg1Y + (bg1.getHeight() * 3 / 2)) {
                bg1Y += bg1.getHeight() * 2;
            }
            if (cam.position.y > bg2Y + (bg2.getHeight() * 3 / 2)) {
                bg2Y += bg2.getHeight() * 2;
            }
            for (int i = 0; i < legs.size; i++) {
                // A collision ends the game at once and returns, so the legs after it are not
                // checked.
                if (legs.get(i).collides(ball.getBounds(), ball)) {
                    gsm.set(new GameOverState(gsm, score, 3));
                    game_font.pause();
                    if (TopSektirme.after_10_cheer.isPlaying())
                    {
                        TopSektirme.after_10_cheer.stop();
                    }
                    dispose();
                    return;
                }
                if (legs.get(i).scored(ball.getBounds())) {
                    score++;
                }
                //reposition legs that have scrolled below the bottom of the screen
                if ((cam.position.y - cam.viewportHeight / 2) > legs.get(i).getPosition().y + legs.get(i).getTexture().getHeight()) {
                    // The argument is 400*8 = 3200, the height the whole column covers.
                    // resetScored lets the moved leg score again.
                    legs.get(i).reposition(LEG_SPACING * LEG_COUNT);
                    legs.get(i).resetScored();
                }
            }
            // An exact match, so each milestone cheers once. The counter then moves on, for
            // example from a cheer at 10 to the next at 20.
            if (score == 10*score_10k_counter)
            {
                TopSektirme.after_10_cheer.setVolume(0.4f);
                if (!TopSektirme.mute)
                {
                    TopSektirme.after_10_cheer.play();
                }
                score_10k_counter++;
            }
            glyphLayout.setText(font, "" + score);
            // The score text is centred horizontally, 300 units above the camera centre.
            fontLocation.set(cam.viewportWidth / 2 - glyphLayout.width / 2, cam.position.y + 300);
        }
        else if (after_pause)
        {

        }
    }

    @Override
    public void render(SpriteBatch sb) {
        sb.setProjectionMatrix(cam.combined);
        sb.begin();
        sb.draw(bg1, 0, bg1Y);
        sb.draw(bg2, 0, bg2Y);
        sb.draw(pause, cam.viewportWidth - pause_width-20,
                cam.position.y + cam.viewportHeight - 500,pause_width,pause_height);
        pauseBounds.x=cam.viewportWidth - pause_width-20;
        pauseBounds.y=cam.position.y + cam.viewportHeight - 500;
        if (paused)
        {
            // Resetting here on each paused frame means the countdown started from this menu
            // always shows 3 first.
            count_down=3;
            sb.draw(pause_bg, 0, cam.position.y-cam.viewportHeight/2,
                    TopSektirme.SCREEN_WIDTH, TopSektirme.SCREEN_HEIGHT);
            sb.draw(pause_holder,(TopSektirme.SCREEN_WIDTH/2) - pause_holder_size.x/2,
                    cam.position.y+cam.viewportHeight/2 - pause_holder_size.y*0.9f,
                    pause_holder_size.x, pause_holder_size.y);
            sb.draw(pause_img,(TopSektirme.SCREEN_WIDTH/2) - pause_img_size.x/2,
                    (cam.position.y+cam.viewportHeight/2) - pause_txt_size.y*2 - pause_img_size.y*0.6f,
                    pause_img_size.x, pause_img_size.y);
            sb.draw(pause_txt,(TopSektirme.SCREEN_WIDTH/2) - pause_txt_size.x/2,
                    (cam.position.y+cam.viewportHeight/2) - pause_txt_size.y*1.5f,
                    pause_txt_size.x, pause_txt_size.y);
            // Buttons hang down from the top of the view in item_height steps. With SCREEN_HEIGHT
            // 800, item_height is 100, so Resume sits at camera y + 100 and Main Menu at camera y
            // - 20.
            sb.draw(pause1,((TopSektirme.SCREEN_WIDTH-item_width)/2),(cam.position.y + cam.viewportHeight - (item_height*7.0f)), item_width,item_height);
            sb.draw(pause2,((TopSektirme.SCREEN_WIDTH-item_width)/2),(cam.position.y + cam.viewportHeight - (item_height*8.0f) -20.0f), item_width,item_height);
            float mute_size = TopSektirme.SCREEN_WIDTH/6;
            if(TopSektirme.mute) {
                sb.draw(mute,TopSektirme.SCREEN_WIDTH - mute_size - (mute_size/4f), (mute_size/4f) + (cam.position.y - cam.viewportHeight/2), mute_size, mute_size);
            }
            else if(!TopSektirme.mute) {
                sb.draw(unmute,TopSektirme.SCREEN_WIDTH - mute_size - (mute_size/4f), (mute_size/4f) + (cam.position.y - cam.viewportHeight/2), mute_size, mute_size);
            }

            //bounds
            pauseBounds1.x = (TopSektirme.SCREEN_WIDTH-item_width)/2;
            pauseBounds1.y = (cam.position.y + cam.viewportHeight - (item_height*7.0f));
            pauseBounds2.x = (TopSektirme.SCREEN_WIDTH-item_width)/2;
            pauseBounds2.y = (cam.position.y + cam.viewportHeight - (item_height*8.0f) -20.0f);
            // SCREEN_WIDTH - 1.25*mute_size is the same x the mute icon is drawn at, so the hit
            // box matches the drawing.
            muteBounds.x = TopSektirme.SCREEN_WIDTH - (1.25f*mute_size);
            muteBounds.y = (cam.position.y - cam.viewportHeight/2) + mute_size/4f;
        }
        else if (after_pause)
        {
            // During the countdown, the dark overlay is drawn first, and the ball, counter and
            // legs are drawn over it.
            sb.draw(pause_bg, 0, cam.position.y-cam.viewportHeight/2,
                    TopSektirme.SCREEN_WIDTH, TopSektirme.SCREEN_HEIGHT);
            sb.draw(ball.getTexture(),ball.getPosition().x,ball.getPosition().y,ball_width,ball_height);
            font.draw(sb,glyphLayout_counter,fontLocation.x,fontLocation.y);
            for (Leg leg : legs) {
                sb.draw(leg.getTexture(), leg.getPosition().x, leg.getPosition().y);
            }
        }
        else {
            // In live play the ball is drawn at ball_width by ball_height, not at its texture
            // size.
            sb.draw(ball.getTexture(),ball.getPosition().x,ball.getPosition().y,ball_width,ball_height);
            font.draw(sb,glyphLayout,fontLocation.x,fontLocation.y);
            for (Leg leg : legs) {
                sb.draw(leg.getTexture(), leg.getPosition().x, leg.getPosition().y);
            }
        }

        sb.end();
    }



    @Override
    public void dispose() {
        font.dispose();
        bg1.dispose();
        bg2.dispose();
        legTextureRight.dispose();
        legTextureLeft.dispose();
        ball.dispose();
        ballTexture.dispose();
        pause.dispose();
        pause1.dispose();
        pause2.dispose();
        mute.dispose();
        unmute.dispose();
        game_font.stop();
        game_font.dispose();
        pause_holder.dispose();
        pause_img.dispose();
        pause_txt.dispose();
        pause_bg.dispose();
        for (Leg leg : legs) {
            leg.dispose();
        }
    }

    /**
     * When the app is backgrounded, it comes back to the pause menu instead of resuming play. A
     * running countdown stops, as BACK stops it, so Resume starts a new one.
     */
    @Override
    public void pause () {
        paused = true;
        after_pause = false;
        count_down = 3;
        if(count_timer != null)
        {
            count_timer.cancel();
            count_timer.purge();
        }
        Gdx.app.log("Robin", "pauseHc");
    }
}
