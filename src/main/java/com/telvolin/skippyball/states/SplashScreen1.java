/*
 * Shows the second splash image, 1.png, full screen until update has run 35 times. From then on
 * each render plays TopSektirme.splash_, draws 2.png over 1.png and pushes a MenuState, handing
 * over to the main menu.
 */
package com.telvolin.skippyball.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.telvolin.skippyball.TopSektirme;

public class SplashScreen1 extends State {

    private Texture background, first_light, second_light;
    private SpriteBatch batch;
    public static Music splash_sound;
    boolean touched = false;
    boolean timed = false;
    int time = 0;



    public SplashScreen1(final GameStateManager gsm) {
        super(gsm);
        TopSektirme.currentMode=-1;
        first_light = new Texture("1.png");
        second_light = new Texture("2.png");
        splash_sound = Gdx.audio.newMusic(Gdx.files.internal("sounds/splash_sound.mp3"));
        splash_sound.setVolume(0.1F);
        splash_sound.setLooping(true);
        batch = new SpriteBatch();
        Gdx.gl.glClearColor(244/255F,67/255F,54/255F,1);

        cam.setToOrtho(false, TopSektirme.SCREEN_WIDTH, TopSektirme.SCREEN_HEIGHT);
    }

    @Override
    protected void handleInput() {

    }

    @Override
    public void update(float dt) {
        handleInput();
        // time counts update calls and stops at 35, so the switch waits 35 frames whatever their
        // length.
        if (time<35)
            time++;
        // Logs the frame count on every update.
        Gdx.app.log("wsaqed",""+time);
    }

    @Override
    public void render(SpriteBatch sb) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        sb.setProjectionMatrix(cam.combined);
        sb.begin();
        sb.draw(first_light, 0, 0, TopSektirme.SCREEN_WIDTH, TopSektirme.SCREEN_HEIGHT);
        // 1.png is drawn first on every frame, so 2.png covers it only once the count is reached.
        if (time>=35) {
            TopSektirme.splash_.play();
            sb.draw(second_light, 0, 0, TopSektirme.SCREEN_WIDTH, TopSektirme.SCREEN_HEIGHT);
            gsm.push(new MenuState(gsm));
        }
        sb.end();
    }

    @Override
    public void dispose() {
        splash_sound.stop();
        splash_sound.dispose();
        first_light.dispose();
        second_light.dispose();
        batch.dispose();
    }

    @Override
    public void pause() {

    }
}
