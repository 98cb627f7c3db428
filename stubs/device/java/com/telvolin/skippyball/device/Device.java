// Device stand-in (test class path only): the phone's screen, GPU and GL thread, with the app run by
// Robolectric. See the README's stubs/ section.
package com.telvolin.skippyball.device;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.telvolin.skippyball.android.AndroidLauncher;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

/**
 * A 480 x 800 phone: launches AndroidLauncher, draws a frame about every 16 ms on its own thread
 * as Android's GL thread does, and takes taps, BACK and the home button. Work that the app posts
 * to the main thread runs while the device waits.
 */
public class Device {
    public static final int WIDTH = 480;
    public static final int HEIGHT = 800;

    public final ActivityController<AndroidLauncher> controller;
    public final AndroidLauncher activity;
    private final Thread glThread;
    private volatile boolean running = true;
    private volatile Throwable failure;

    private Device() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        activity = controller.get();
        final AndroidGraphics graphics = (AndroidGraphics) Gdx.graphics;
        final GL10 gl10 = gl(GL10.class);
        glThread = new Thread(() -> {
            try {
                graphics.onSurfaceCreated(gl10, null);
                Gdx.gl = Gdx.gl20 = gl(GL20.class);
                graphics.onSurfaceChanged(gl10, WIDTH, HEIGHT);
                while (running) {
                    graphics.onDrawFrame(gl10);
                    Thread.sleep(16);
                }
            } catch (InterruptedException e) {
                // stopped
            } catch (Throwable t) {
                failure = t;
            }
        }, "GLThread");
        glThread.start();
    }

    /** Switches the phone on and starts the app. */
    public static Device start() {
        return new Device();
    }

    /** A finger's tap at screen pixels from the top left. */
    public void tap(float x, float y) {
        long now = SystemClock.uptimeMillis();
        View view = view();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        waitMs(100);
    }

    public void back() {
        View view = view();
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        waitMs(100);
    }

    /** Leaves the app with the home button and comes back to it. */
    public void home() {
        controller.pause().stop();
        waitMs(100);
        controller.restart().resume();
        waitMs(100);
    }

    /** Lets the time pass while the frames go on and the main thread runs what was posted to it. */
    public void waitMs(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (failure != null) {
                throw new IllegalStateException("the app failed on the GL thread", failure);
            }
            try {
                Thread.sleep(Math.min(10, Math.max(0, end - System.currentTimeMillis())));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Waits, as waitMs does, until the condition holds or the time is up; tells whether it holds. */
    public boolean waitUntil(BooleanSupplier condition, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            waitMs(20);
        }
        return condition.getAsBoolean();
    }

    /** The screen that has the input: the class of the input processor, or none. */
    public String screen() {
        InputProcessor processor = Gdx.input == null ? null : Gdx.input.getInputProcessor();
        return processor == null ? "none" : processor.getClass().getSimpleName();
    }

    /** Stops the GL thread. */
    public void close() throws InterruptedException {
        running = false;
        glThread.join(2000);
    }

    private View view() {
        return ((AndroidGraphics) Gdx.graphics).getView();
    }

    /**
     * The GPU: glGetString answers "OpenGL ES 2.0", glGen and glCreate hand out new ids, shaders
     * compile and programs link; every other call answers 0, false or "".
     */
    @SuppressWarnings("unchecked")
    private static <T> T gl(Class<T> type) {
        final AtomicInteger ids = new AtomicInteger();
        InvocationHandler handler = (proxy, method, args) -> {
            String name = method.getName();
            Class<?> returns = method.getReturnType();
            if (name.equals("glGetString")) {
                return "OpenGL ES 2.0";
            }
            if ((name.startsWith("glGen") || name.startsWith("glCreate")) && returns == int.class) {
                return ids.incrementAndGet();
            }
            if (name.startsWith("glGen") && args.length == 2 && args[1] instanceof IntBuffer) {
                IntBuffer buffer = (IntBuffer) args[1];
                for (int i = 0; i < (Integer) args[0]; i++) {
                    buffer.put(buffer.position() + i, ids.incrementAndGet());
                }
                return null;
            }
            if ((name.equals("glGetShaderiv") && (Integer) args[1] == GL20.GL_COMPILE_STATUS)
                    || (name.equals("glGetProgramiv") && (Integer) args[1] == GL20.GL_LINK_STATUS)) {
                ((IntBuffer) args[2]).put(0, 1);
                return null;
            }
            return defaultValue(method);
        };
        return (T) Proxy.newProxyInstance(Device.class.getClassLoader(), new Class<?>[]{type}, handler);
    }

    private static Object defaultValue(Method method) {
        Class<?> returns = method.getReturnType();
        if (returns == boolean.class) {
            return false;
        }
        if (returns == String.class) {
            return "";
        }
        if (returns == int.class) {
            return 0;
        }
        if (returns == float.class) {
            return 0f;
        }
        if (returns == long.class) {
            return 0L;
        }
        return null;
    }
}
