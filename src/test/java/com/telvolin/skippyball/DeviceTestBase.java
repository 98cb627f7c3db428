package com.telvolin.skippyball;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.math.Vector3;
import com.google.android.gms.games.Games;
import com.telvolin.skippyball.device.Device;
import com.telvolin.skippyball.sprites.Ball;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Map;

/** Runs the app on the device, as a player starts it. Statics outlive a test: each sets its own. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w480dp-h800dp-port-mdpi")
public abstract class DeviceTestBase {
    protected Device device;

    @Before
    public void freshPlayer() throws Exception {
        TopSektirme.mute = false;
        TopSektirme.vibration = true;
        ((Map<?, ?>) get(Games.Leaderboards, "best")).clear();
    }

    @After
    public void switchOff() throws InterruptedException {
        if (device != null) {
            device.close();
        }
    }

    /** Starts the app and waits until the menu takes taps and has started the sign-in. */
    protected void startAtMenu() {
        device = Device.start();
        waitForScreen("MenuState");
        device.waitMs(1000);
    }

    protected void waitForScreen(String screen) {
        if (!device.waitUntil(() -> device.screen().equals(screen), 8000)) {
            throw new AssertionError("expected " + screen + " but " + device.screen() + " has the input");
        }
        device.waitMs(100);
    }

    /** Taps a menu button and waits until the game mode has counted down. */
    protected InputProcessor openMode(float x, float y, String screen) {
        device.tap(x, y);
        waitForScreen(screen);
        InputProcessor mode = Gdx.input.getInputProcessor();
        device.waitUntil(() -> !(Boolean) get(mode, "after_pause"), 5000);
        // A few frames of play: the ball and the camera have moved once.
        device.waitMs(100);
        return mode;
    }

    /** Taps the ball where it is now, offset from its centre by dx. */
    protected void tapBall(Object mode, String ballField, float dx) {
        Ball ball = (Ball) get(mode, ballField);
        Vector3 centre = new Vector3(ball.getPosition().x + 53.5f + dx, ball.getPosition().y + 53.5f, 0);
        OrthographicCamera cam = (OrthographicCamera) get(mode, "cam");
        cam.project(centre, 0, 0, Device.WIDTH, Device.HEIGHT);
        device.tap(centre.x, Device.HEIGHT - centre.y);
    }

    protected static Preferences scores() {
        return Gdx.app.getPreferences("scores");
    }

    protected static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(message));
    }

    protected static String file(Object texture) {
        return ((FileTextureData) ((Texture) texture).getTextureData()).getFileHandle().path();
    }

    protected static Object get(Object owner, String name) {
        try {
            return field(owner.getClass(), name).get(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    protected static void set(Object owner, String name, Object value) {
        try {
            field(owner.getClass(), name).set(owner, value);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    private static Field field(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new AssertionError("no field " + name + " in " + type);
    }
}
