/*
 * Shows the end-of-round screen and decides once, at construction, whether the score beats the
 * best stored for its mode. The constructor sizes every image as a fraction of the original screen
 * width, saves a new best, reports the score, requests an ad and plays one result sound; render
 * then draws a medal tile chosen from that outcome. Touches are polled in handleInput, which
 * update calls each frame, while keyDown receives BACK because this object is the input processor.
 * Both exits replace this state through the manager.
 */
package com.telvolin.skippyball.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.telvolin.skippyball.TopSektirme;

public class GameOverState extends State implements InputProcessor {
    /**
     * Sound to play when high score acheived
     */
    private Sound high_score_sound;
    /**
     * For adjusting game over menu images' sizes with regard to its sprite(scalling issue)
     */
    private Vector2 got_size,score_size, item_size;
    /**
     * Positions of menu items
     */
    private Vector2 pos,score_pos,got_pos;
    /**
     * Preferences to keep the best local score of each mode
     */
    private Preferences prefs;

    private int score;
    /**
     * Mode is necessary to discriminate game mode playing at the moment
     */
    private int mode;
    /**
     * All the textures are managed and initialized inside construtor
     */
    private Texture game_over, game_over_text, play_again, main_menu, high_score_gold, high_score_silver, high_score_bronze, background, bg_transparent, bronze, gold, silver;
    private  static boolean projectionMatrixSet;

    /**
     * Touch areas for Play Again and Main Menu; render draws those images at these same
     * rectangles, so changing one means changing the other.
     */
    private Rectangle menuBounds1, menuBounds2;

    /**
     * Fonts and layouts of the texts on the game over screen
     */

    private BitmapFont fontScore;
    private Vector2 fontLocationScore;
    private GlyphLayout glyphLayoutScore;

    private BitmapFont fontGameOver;
    private Vector2 fontLocationGameOver;
    private GlyphLayout glyphLayoutGameOver;

    private BitmapFont fontRetry;
    private Vector2 fontLocationRetry;
    private GlyphLayout glyphLayoutRetry ;

    private BitmapFont fontMenu;
    private Vector2 fontLocationMenu;
    private GlyphLayout glyphLayoutMenu;
    private Boolean isHighScore=false;

    public GameOverState(GameStateManager gsm, int score, int mode) {
        super(gsm);
        //reset current mode
        TopSektirme.currentMode = -1;
        // BACK reaches keyDown only once this screen takes the input, as the other screens do.
        Gdx.input.setCatchBackKey(true);
        Gdx.input.setInputProcessor(this);

        // Buttons are 80% of the original width with a 0.271 height ratio; for a width of 1080
        // that is 864 by about 234, starting at x 108.
        float width =(0.8f * TopSektirme.ORG_SCREEN_WIDTH);
        float height = width* 0.271f;

        // The title is 70% wide with height 0.2238 of that width; render places it vertically from
        // the screen top.
        got_size = new Vector2((0.7f * TopSektirme.ORG_SCREEN_WIDTH),
                0.2238f*(0.7f * TopSektirme.ORG_SCREEN_WIDTH));
        got_pos = new Vector2(TopSektirme.ORG_SCREEN_WIDTH / 2- got_size.x/2, 0);

        score_size = new Vector2((0.7f * TopSektirme.ORG_SCREEN_WIDTH),
                1.0275f*(0.7f * TopSektirme.ORG_SCREEN_WIDTH));

        item_size = new Vector2(width, height);
        pos = new Vector2((TopSektirme.ORG_SCREEN_WIDTH - item_size.x) / 2,
                TopSektirme.ORG_SCREEN_HEIGHT - item_size.y - item_size.y * .50f);


        // The score tile is centred horizontally, its bottom 1.3 tile heights below the top,
        // leaving a 0.3-height gap above it.
        score_pos = new Vector2((TopSektirme.ORG_SCREEN_WIDTH - (0.7f * TopSektirme.ORG_SCREEN_WIDTH)) / 2,
                TopSektirme.ORG_SCREEN_HEIGHT - score_size.y * 1.3f);
        //Preferences to get and store highest score
        prefs = Gdx.app.getPreferences("scores");
        //Clear colours at the beginning
        Gdx.gl.glClearColor(244f / 255f, 67f / 255f, 54f / 255f, 1.0f);

        //Set camera to screen size's width and height
        cam.setToOrtho(false, TopSektirme.ORG_SCREEN_WIDTH, TopSektirme.ORG_SCREEN_HEIGHT);

        this.score = score;
        this.mode = mode;
        //Load Sound
        high_score_sound = Gdx.audio.newSound(Gdx.files.internal("sounds/after_10_cheer.mp3"));
        //Loading Sprites
        game_over = new Texture("Score.png");
        game_over_text = new Texture("game-over.png");
        play_again = new Texture("playAgain.png");
        main_menu = new Texture("mainMenu.png");

        high_score_gold = new Texture("gold-score.png");
        high_score_silver = new Texture("silver-score.png");
        high_score_bronze = new Texture("bronze-score.png");
        background = new Texture("2.png");

        bg_transparent = new Texture("black_bg.png");

        bronze = new Texture("bronze.png");
        gold = new Texture("gold.png");
        silver = new Texture("silver.png");
        projectionMatrixSet = false;

        // Play Again sits 1.5 button heights up and Main Menu a quarter up; with a height of 234
        // that is y 351 and y 58.5, so they do not overlap.
        menuBounds1 = new Rectangle(pos.x, item_size.y * 1.5f, item_size.x, item_size.y);
        menuBounds2 = new Rectangle(pos.x, item_size.y / 4, item_size.x, item_size.y);

        fontScore = new BitmapFont(Gdx.files.internal("text.fnt"));
        // Doubles text size at 1,900,000 pixels or more: 1080 by 1920 gives 2,073,600 and scale 2,
        // while 720 by 1280 gives scale 1.
        if ( TopSektirme.ORG_SCREEN_HEIGHT*TopSektirme.ORG_SCREEN_WIDTH >=1900000)
            fontScore.getData().setScale(2, 2);
        else
            fontScore.getData().setScale(1, 1);

        fontLocationScore = new Vector2();

        glyphLayoutScore = new GlyphLayout();
        glyphLayoutScore.setText(fontScore,score+"");

        // The game-over, retry and menu fonts are this same object, so scale changes affect all of
        // them.
        fontGameOver = fontScore;

        fontLocationGameOver = new Vector2();

        glyphLayoutGameOver = new GlyphLayout();

        //upload score
        TopSektirme.myGameCallback.onUploadHighScore(mode,score);
        //show ad
        TopSektirme.myGameCallback.onShowAd();

        // Bests are keyed by the mode number as a string, defaulting to 0; because the test is <=,
        // a tie or any score with no record counts as a high score and is written and flushed at
        // once.
        if (prefs.getInteger(mode + "", 0) <= score) {
            glyphLayoutGameOver.setText(fontGameOver, "High Score!");
            //update best local score
            prefs.putInteger(mode + "", score);
            prefs.flush();
           isHighScore = true;
        }else
            glyphLayoutGameOver.setText(fontGameOver, "Game over");

        if(TopSektirme.after_10_cheer!=null)
            if(TopSektirme.after_10_cheer.isPlaying()) {
            TopSektirme.after_10_cheer.stop();
        }
        // Unless muted, one result sound plays at 40% volume: the cheer loaded here for a new
        // best, otherwise the shared oh_1.
        if (!TopSektirme.mute && isHighScore)
            high_score_sound.play(.4f);
        else if (!TopSektirme.mute && !isHighScore)
            TopSektirme.oh_1.play(.4f);


        fontRetry = fontScore;//play again
        fontLocationRetry = new Vector2();
        glyphLayoutRetry = new GlyphLayout();
        glyphLayoutRetry.setText(fontGameOver, "Play Again");

        fontMenu = fontScore;//main_menu
        fontLocationMenu = new Vector2();
        glyphLayoutMenu = new GlyphLayout();
        glyphLayoutMenu.setText(fontMenu, "Main Menu");


    }
    @Override
    protected void handleInput() {

        // Touch coordinates are screen pixels with y downward; unproject maps them into camera
        // units to test against menuBounds.
        if (Gdx.input.justTouched()) {
            Vector3 tmp = new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0);
            cam.unproject(tmp);

            // Restarts the mode recorded at construction; a mode other than 1, 2 or 3 leaves this
            // screen in place.
            if (menuBounds1.contains(tmp.x, tmp.y)) {
                //restart the mode that was played
                if (mode == 1) {
                    gsm.set(new PracticeMode(gsm));
                    dispose();
                } else if (mode == 2) {
                    gsm.set(new JuggleMode(gsm));
                    dispose();
                } else if (mode == 3) {
                    gsm.set(new HardCoreMode(gsm));
                    dispose();
                }
                if(TopSektirme.after_10_cheer!=null && TopSektirme.after_10_cheer.isPlaying()) {
                    TopSektirme.after_10_cheer.stop();
                }
            }
            if (menuBounds2.contains(tmp.x, tmp.y)) {

                if(TopSektirme.after_10_cheer!=null && TopSektirme.after_10_cheer.isPlaying()) {
                    TopSektirme.after_10_cheer.stop();
                }
                gsm.set(new MenuState(gsm));
                dispose();

            }
        }
    }

    @Override
    public void update(float dt) {
        // Positions are refreshed every frame; the score text is centred and sits half a tile plus
        // one text height above the tile's bottom.
        handleInput();
        //updating font locations
        fontLocationScore.set(TopSektirme.ORG_SCREEN_WIDTH/2- glyphLayoutScore.width/2,score_pos.y+score_size.y/2+glyphLayoutScore.height);

        // All three centre on the game-over text's width and step down by quarters of
        // SCREEN_HEIGHT, each lowered by a further tenth.
        fontLocationGameOver.set(cam.viewportWidth/2-glyphLayoutGameOver.width/2 , cam.viewportHeight - TopSektirme.SCREEN_HEIGHT * 1 / 4 - TopSektirme.SCREEN_HEIGHT / 10);
        fontLocationRetry.set(cam.viewportWidth/2-glyphLayoutGameOver.width/2, cam.viewportHeight - TopSektirme.SCREEN_HEIGHT * 2 / 4- TopSektirme.SCREEN_HEIGHT / 10);
        fontLocationMenu.set(cam.viewportWidth/2-glyphLayoutGameOver.width/2 , cam.viewportHeight - TopSektirme.SCREEN_HEIGHT *3/4 - TopSektirme.SCREEN_HEIGHT / 10);
    }

    @Override
    public boolean keyDown(int keycode) {
        // Returning false leaves the key event unclaimed.
        if (keycode == Input.Keys.BACK) {
            gsm.set(new MenuState(gsm));
        }
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    /**
     * Touches are handled by polling in handleInput, so these callbacks claim nothing.
     */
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
    public void render(SpriteBatch sb) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        sb.setProjectionMatrix(cam.combined);

        sb.begin();

        sb.draw(background, 0, 0, TopSektirme.ORG_SCREEN_WIDTH, TopSektirme.ORG_SCREEN_HEIGHT);
        // A dark overlay anchored to the bottom of the camera view, drawn over the background and
        // under everything else.
        sb.draw(bg_transparent, 0, cam.position.y - cam.viewportHeight / 2, TopSektirme.ORG_SCREEN_WIDTH, TopSektirme.ORG_SCREEN_HEIGHT);


        fontScore.draw(sb, glyphLayoutScore, fontLocationScore.x, fontLocationScore.y);



        // On a new best, under 50 gets bronze, 50 to 99 silver, 100 and up gold; otherwise bronze
        // needs more than 25, so 20 shows the plain tile and 30 bronze.
        if(isHighScore){
            if (score < 50)
                sb.draw(high_score_bronze, score_pos.x, score_pos.y, score_size.x, score_size.y);
            else if (score < 100 && score >= 50)
                sb.draw(high_score_silver, score_pos.x, score_pos.y, score_size.x, score_size.y);
            else if (score >= 100)
                sb.draw(high_score_gold, score_pos.x, score_pos.y, score_size.x, score_size.y);
        }else{
            if (score > 25 && score < 50)
                sb.draw(bronze, score_pos.x, score_pos.y , score_size.x, score_size.y );
            else if (score < 100 && score >= 50)
                sb.draw(silver, score_pos.x, score_pos.y , score_size.x, score_size.y );
            else if (score >= 100)
                sb.draw(gold, score_pos.x, score_pos.y , score_size.x, score_size.y );
            else
                sb.draw(game_over, score_pos.x, score_pos.y , score_size.x, score_size.y );
        }
        // Placed 1.2 of its height below the top, leaving a margin of 0.2 heights.
        sb.draw(game_over_text, got_pos.x,TopSektirme.ORG_SCREEN_HEIGHT-got_size.y*1.2f , got_size.x, got_size.y);

        sb.draw(play_again, pos.x, item_size.y * 1.5f, item_size.x, item_size.y);
        sb.draw(main_menu, pos.x, item_size.y / 4, item_size.x, item_size.y);

        sb.end();
    }


    @Override
    public void dispose() {
        // Releases the textures, fonts and sound loaded by this state; the shared cheer and oh_1
        // are not disposed here.
        fontGameOver.dispose();
        fontScore.dispose();
        fontRetry.dispose();
        fontMenu.dispose();
        game_over.dispose();
        main_menu.dispose();
        play_again.dispose();
        high_score_gold.dispose();
        high_score_silver.dispose();
        high_score_bronze.dispose();
        game_over_text.dispose();
        background.dispose();
        high_score_sound.dispose();
        gold.dispose();
        silver.dispose();
        bronze.dispose();
        bg_transparent.dispose();
    }

    @Override
    public void pause() {
    }
}
