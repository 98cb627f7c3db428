/*
 * Shows the saved best scores for three game modes as badge images with the number printed on
 * each, plus buttons for the main menu and the leaderboards. The constructor reads the scores from
 * the "scores" preferences once, picks a badge per score, measures each number's text and builds
 * tap rectangles that match the drawn rectangles. Each frame, update polls for a tap and render
 * draws the background, badges, buttons, title and numbers in that order. Leaving, by the menu
 * button or the back key, installs a new MenuState and then releases this state's textures, fonts
 * and shape renderer.
 */
package com.telvolin.skippyball.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.telvolin.skippyball.TopSektirme;

public class HighScores extends State implements InputProcessor {
    /**
     * Static, so it is shared by every HighScores instance; the constructor resets it to false.
     */
    private static boolean projectionMatrixSet;
    private int score,mode;
    /**
     * All positions and sizes are in camera world units, based on ORG_SCREEN_WIDTH and
     * ORG_SCREEN_HEIGHT rather than the device's pixel size.
     */
    private Vector2 hst_size, hst_pos, menu_item_size, item_size, main_menu_loc, leaderBoards_loc, hardcore_score_loc, free_score_loc, juggle_score_loc;
    private Preferences prefs;
    private ShapeRenderer shapeRenderer;
    private Texture free_score,juggle_score, hardcore_score, main_menu, leaderboards, black_bg, background;
    private Texture high_score_text;
    private BitmapFont fontScore1,fontScore2,fontScore3,fontScore4;
    private Vector2 fontLocationScore1, fontLocationScore2, fontLocationScore3, fontLocationScore4;
    private GlyphLayout glyphLayoutScore1, glyphLayoutScore2, glyphLayoutScore3, glyphLayoutScore4;

    /**
     * Tap areas for the free, juggle and challenge badges and the menu and leaderboards buttons,
     * in that order. Each uses the same origin and size as its sprite in render.
     */
    private Rectangle menuBounds1, menuBounds2, menuBounds3, menuBounds4, menuBounds5;
    public HighScores(GameStateManager gsm) {
        super(gsm);
        TopSektirme.currentMode = -1;

        // Back-key presses are passed to keyDown instead of being handled by the system, and this
        // state takes key input; taps are polled in handleInput instead.
        TopSektirme.myGameCallback.updateHighScores();
        Gdx.input.setCatchBackKey(true);
        Gdx.input.setInputProcessor(this);
        float hst_width = TopSektirme.ORG_SCREEN_WIDTH * 0.7f;
        hst_size = new Vector2(hst_width, hst_width * 0.2238f);
        hst_pos = new Vector2(TopSektirme.ORG_SCREEN_WIDTH / 2 - hst_size.x / 2, 0);

        prefs = Gdx.app.getPreferences("scores");
        Gdx.gl.glClearColor(244f/255f, 67f/255f, 54f/255f, 1);
        // Sets up a y-up camera with its origin at the bottom left, so the layout below measures
        // upward from the bottom edge.
        cam.setToOrtho(false, TopSektirme.ORG_SCREEN_WIDTH, TopSektirme.ORG_SCREEN_HEIGHT);
        float width = TopSektirme.ORG_SCREEN_WIDTH * 0.75f;
        float height = width * (0.275f);
        float quarter_of_screen = (TopSektirme.ORG_SCREEN_HEIGHT) / 4;
        shapeRenderer = new ShapeRenderer();
        projectionMatrixSet = false;
        menu_item_size = new Vector2(width, height);
        float score_width = TopSektirme.ORG_SCREEN_WIDTH * 0.5f;
        item_size = new Vector2(score_width, score_width * (1.0275f));
        // With a 480 by 800 world, the buttons are 360 by 99, so the menu button sits at (60,
        // 25.25) and the leaderboards button one height plus a sixth above it, at y 140.75.
        main_menu_loc = new Vector2((TopSektirme.ORG_SCREEN_WIDTH) / 2 - width / 2, quarter_of_screen / 4 - height / 4);
        leaderBoards_loc = new Vector2(main_menu_loc.x, (quarter_of_screen) / 4 - height / 4 + menu_item_size.y + height / 6);
        // Continuing that example, the badges are 240 by 246.6. Challenge is centred at x 120, y
        // 243.05, and free and juggle sit at x 0 and x 240, both at y 459.95, so they overlap the
        // top of the challenge badge.
        hardcore_score_loc = new Vector2((TopSektirme.ORG_SCREEN_WIDTH) / 2 - score_width / 2, main_menu_loc.y + 2.2f * height);
        free_score_loc = new Vector2((TopSektirme.ORG_SCREEN_WIDTH) / 4 - score_width / 2, hardcore_score_loc.y + item_size.y -0.3f * height);
        juggle_score_loc = new Vector2((TopSektirme.ORG_SCREEN_WIDTH)*3 / 4 - score_width / 2, hardcore_score_loc.y + item_size.y -0.3f * height);
        // Keys "1", "2" and "3" hold the free, juggle and challenge scores; a missing key counts
        // as 0.
        free_score = get_texture(prefs.getInteger("1",0),"free");
        juggle_score = get_texture(prefs.getInteger("2",0),"juggle");
        hardcore_score = get_texture(prefs.getInteger("3",0),"challenge");
        main_menu = new Texture("mainMenu.png");
        leaderboards= new Texture("lb.png");
        black_bg= new Texture("black_bg.png");
        background= new Texture("1.png");
        high_score_text = new Texture("high-scores.png");


        fontScore1 = new BitmapFont(Gdx.files.internal("text.fnt"));
        fontLocationScore1 = new Vector2();
        glyphLayoutScore1 = new GlyphLayout();
        glyphLayoutScore1.setText(fontScore1, "" + prefs.getInteger("1",0));

        // The four score labels share one font; each has its own layout so its width can centre
        // its text.
        fontScore2 = fontScore1;
        fontLocationScore2=new Vector2();
        glyphLayoutScore2 = new GlyphLayout();
        glyphLayoutScore2.setText(fontScore2, "" + prefs.getInteger("2",0));

        fontScore3 = fontScore1;
        fontLocationScore3 = new Vector2();
        glyphLayoutScore3 = new GlyphLayout();
        glyphLayoutScore3.setText(fontScore2, "" + prefs.getInteger("3",0));

        fontScore4 = fontScore1;
        fontLocationScore4 = new Vector2();
        glyphLayoutScore4 = new GlyphLayout();
        glyphLayoutScore4.setText(fontScore4, "");

        menuBounds1 = new Rectangle(free_score_loc.x, free_score_loc.y, item_size.x, item_size.y);
        menuBounds2 = new Rectangle(juggle_score_loc.x, juggle_score_loc.y, item_size.x, item_size.y);
        menuBounds3 = new Rectangle(hardcore_score_loc.x, hardcore_score_loc.y, item_size.x, item_size.y);
        menuBounds4 = new Rectangle(main_menu_loc.x, main_menu_loc.y, menu_item_size.x, menu_item_size.y);
        menuBounds5 = new Rectangle(leaderBoards_loc.x, leaderBoards_loc.y, menu_item_size.x, menu_item_size.y);

    }

    /**
     * Picks one of three badge tiers by score: below 50 gives tier 0, 50 to 99 gives tier 1, and
     * 100 or more gives tier 2. For example, a juggle score of 75 loads "highscores/juggle1.png",
     * and a negative score falls into tier 0. The caller owns the new texture and must dispose it.
     */
    public Texture get_texture(int score,String mode){
        Texture txt = null;
        if(score<50)
            txt = new Texture("highscores/"+mode+"0.png");
        else if(score >= 50 && score < 100)
            txt = new Texture("highscores/"+mode+"1.png");
        else if(score >= 100)
            txt = new Texture("highscores/"+mode+"2.png");
        return txt;
    }

    @Override
    protected void handleInput() {
        // Only a new touch this frame counts, so holding a finger down does not fire the same
        // button again.
        if (Gdx.input.justTouched()) {
            Vector3 tmp = new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0);
            // Turns y-down screen pixels into the y-up world coordinates that the rectangles use.
            cam.unproject(tmp);
            // Only the first matching rectangle is acted on. Free and juggle are tested before
            // challenge, so in the area where they overlap, the upper badge wins. A tap on any
            // badge does nothing.
            if (menuBounds1.contains(tmp.x, tmp.y)) {

            } else if (menuBounds2.contains(tmp.x, tmp.y)) {

            } else if (menuBounds3.contains(tmp.x, tmp.y)) {

            } else if (menuBounds4.contains(tmp.x, tmp.y)) {
                // The menu state is installed first and this state's resources are freed after, so
                // nothing here may touch them once this branch has run.
                gsm.set(new MenuState(gsm));
                dispose();
            } else if (menuBounds5.contains(tmp.x, tmp.y)) {
                 TopSektirme.myGameCallback.onGooglePlayLeaderboardsClicked();
            }
        }
    }
    /**
     * Returning false reports the key as not handled, even for BACK, which leaves this state just
     * like the menu button.
     */
    @Override
    public boolean keyDown(int keycode) {
        if(keycode == Input.Keys.BACK){
            gsm.set(new MenuState(gsm));
            dispose();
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
        // Centres each of the four labels horizontally and puts each row a quarter of
        // SCREEN_HEIGHT lower than the one before, with the first row a tenth of that height below
        // the top.
        fontLocationScore1.set(cam.viewportWidth / 2 - glyphLayoutScore1.width / 2, cam.viewportHeight - TopSektirme.SCREEN_HEIGHT* 0/4 - TopSektirme.SCREEN_HEIGHT/10);
        fontLocationScore2.set(cam.viewportWidth / 2 - glyphLayoutScore2.width / 2, cam.viewportHeight - TopSektirme.SCREEN_HEIGHT* 1/4 - TopSektirme.SCREEN_HEIGHT/10);
        fontLocationScore3.set(cam.viewportWidth / 2 - glyphLayoutScore3.width / 2, cam.viewportHeight - TopSektirme.SCREEN_HEIGHT* 2/4 - TopSektirme.SCREEN_HEIGHT/10);
        fontLocationScore4.set(cam.viewportWidth / 2 - glyphLayoutScore4.width / 2, cam.viewportHeight - TopSektirme.SCREEN_HEIGHT* 3/4 - TopSektirme.SCREEN_HEIGHT/10);
    }

    @Override
    public void render(SpriteBatch sb) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        sb.setProjectionMatrix(cam.combined);

        // Gives the shape renderer the same world projection as the batch while the flag is false.
        if (!projectionMatrixSet) {
            shapeRenderer.setProjectionMatrix(sb.getProjectionMatrix());
        }
        sb.begin();
        // Draw order sets the stacking: the full-screen background, then the black_bg overlay,
        // then the badges, buttons and title, with the numbers drawn last so they sit on top.
        sb.draw(background,0,0, TopSektirme.ORG_SCREEN_WIDTH, TopSektirme.ORG_SCREEN_HEIGHT);
        sb.draw(black_bg, 0, cam.position.y - cam.viewportHeight / 2, TopSektirme.ORG_SCREEN_WIDTH, TopSektirme.ORG_SCREEN_HEIGHT);
        sb.draw(free_score, free_score_loc.x, free_score_loc.y, item_size.x, item_size.y);
        sb.draw(juggle_score, juggle_score_loc.x, juggle_score_loc.y, item_size.x, item_size.y);
        sb.draw(hardcore_score, hardcore_score_loc.x, hardcore_score_loc.y, item_size.x, item_size.y);
        sb.draw(main_menu,main_menu_loc.x,main_menu_loc.y,menu_item_size.x,menu_item_size.y);
        sb.draw(leaderboards,leaderBoards_loc.x,leaderBoards_loc.y,menu_item_size.x,menu_item_size.y);
        // The title's top edge sits two tenths of its height below the top of the world.
        sb.draw(high_score_text,hst_pos.x,TopSektirme.ORG_SCREEN_HEIGHT - hst_size.y*1.2f, hst_size.x, hst_size.y);
        // Centres the number on its badge horizontally and passes the badge's middle plus the text
        // height as y, so the text lies just above the badge's centre.
        fontScore1.draw(sb, glyphLayoutScore1, (free_score_loc.x + item_size.x / 2 - glyphLayoutScore1.width/2), free_score_loc.y + item_size.y/2 + glyphLayoutScore1.height);
        fontScore2.draw(sb, glyphLayoutScore2, (juggle_score_loc.x + item_size.x / 2 - glyphLayoutScore2.width/2), juggle_score_loc.y + item_size.y/2 + glyphLayoutScore2.height);
        fontScore3.draw(sb, glyphLayoutScore3, (hardcore_score_loc.x + item_size.x / 2 - glyphLayoutScore3.width/2), hardcore_score_loc.y + item_size.y/2 + glyphLayoutScore3.height);



        sb.end();
    }

    /**
     * Frees every font, texture and the shape renderer made in the constructor.
     */
    @Override
    public void dispose() {
        fontScore1.dispose();
        fontScore2.dispose();
        fontScore3.dispose();
        fontScore4.dispose();
        shapeRenderer.dispose();
        free_score.dispose();
        juggle_score.dispose();
        hardcore_score.dispose();
        background.dispose();
        black_bg.dispose();
        main_menu.dispose();
        leaderboards.dispose();
        high_score_text.dispose();
    }
    /**
     * Nothing is stored on pause; the scores are read again from preferences whenever this state
     * is built.
     */
    @Override
    public void pause() {

    }

}
