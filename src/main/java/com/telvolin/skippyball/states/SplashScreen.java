/*
 * Shows the first splash image, 0.png, full screen until update has run 35 times. After that, each
 * render plays TopSektirme.splash_, draws 1.png and pushes a SplashScreen1 onto the state manager,
 * which shows the next splash image.
 */
package com.telvolin.skippyball.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.telvolin.skippyball.TopSektirme;

public class SplashScreen extends State {

    private Texture background, first_light;
    private SpriteBatch batch;
    public static Music splash_sound;
    private Texture tap;
    boolean touched = false;
    boolean timed = false;
    int time = 0;


    public SplashScreen(final GameStateManager gsm) {
        super(gsm);
        TopSektirme.currentMode = -1;
        background = new Texture("0.png");
        first_light = new Texture("1.png");
        splash_sound = Gdx.audio.newMusic(Gdx.files.internal("sounds/splash_sound.mp3"));
        splash_sound.setVolume(0.1F);
        splash_sound.setLooping(true);
        batch = new SpriteBatch();
        tap = new Texture("TAP.png");
        // Sets the colour glClear fills with in render: RGB 244, 67, 54 out of 255.
        Gdx.gl.glClearColor(244 / 255F, 67 / 255F, 54 / 255F, 1);
        cam.setToOrtho(false, TopSektirme.SCREEN_WIDTH, TopSektirme.SCREEN_HEIGHT);
    }

    @Override
    protected void handleInput() {

    }

    @Override
    public void update(float dt) {
        handleInput();
        // time counts update calls, not seconds, and stops at 35; at 60 updates a second the
        // switch comes after about 0.58 s.
        if (time < 35)
            time++;
    }

    @Override
    public void render(SpriteBatch sb) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        sb.setProjectionMatrix(cam.combined);
        sb.begin();
        // Once time reaches 35 the sound, the second image and the push all happen inside render.
        if (time >= 35) {
            TopSektirme.splash_.play();
            sb.draw(first_light, 0, 0, TopSektirme.SCREEN_WIDTH, TopSektirme.SCREEN_HEIGHT);
            gsm.push(new SplashScreen1(gsm));
        } else {
            sb.draw(background, 0, 0, TopSektirme.SCREEN_WIDTH, TopSektirme.SCREEN_HEIGHT);
        }
        sb.end();
    }

    @Override
    public void dispose() {
        background.dispose();
        splash_sound.stop();
        splash_sound.dispose();
        first_light.dispose();
        tap.dispose();
        batch.dispose();
    }

    @Override
    public void pause() {

    }
}
