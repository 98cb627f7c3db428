// Device stand-in (test class path only): the phone's screen, GPU and GL thread, with the app run by
// Robolectric. See the README's stubs/ section.
package com.telvolin.skippyball.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.AudioDevice;
import com.badlogic.gdx.audio.AudioRecorder;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.telvolin.skippyball.android.AndroidLauncher;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVibrator;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

/**
 * A 480 x 800 phone: launches AndroidLauncher, draws a frame about every 16 ms on its own thread
 * as Android's GL thread does, and takes taps, BACK, the home button, a relaunch and a dialog's
 * buttons. Work that the app posts to the main thread runs while the device waits. news() tells
 * what the phone showed or did beside the game's frames.
 */
public class Device {
    public static final int WIDTH = 480;
    public static final int HEIGHT = 800;

    public final ActivityController<AndroidLauncher> controller;
    public final AndroidLauncher activity;
    private final Thread glThread;
    private volatile boolean running = true;
    private volatile Throwable failure;
    private final Map<Music, String> musicFiles = new ConcurrentHashMap<>();
    private final Map<Music, String> heard = new HashMap<>();
    private AlertDialog dialogTold;

    private Device() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        dialogTold = ShadowAlertDialog.getLatestAlertDialog();
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        activity = controller.get();
        hearMusic();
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
        hearMusic();
        waitMs(100);
    }

    /** The player closes the app and starts it again on the same phone: stored preferences stay. */
    public Device relaunch() throws InterruptedException {
        activity.finish();
        controller.pause().stop().destroy();
        close();
        return start();
    }

    /** Presses the button with that text on the dialog that is up; tells whether there was one. */
    public boolean press(String text) {
        AlertDialog dialog = dialogUp();
        for (Button button : dialog == null ? Collections.<Button>emptyList() : buttons(dialog)) {
            if (button.getText().toString().equals(text)) {
                button.performClick();
                waitMs(100);
                return true;
            }
        }
        return false;
    }

    /**
     * What the phone showed or did beside the game's frames since the last call, a line each: the
     * screens the app started, a dialog that came up, vibrations, and the music the speaker plays
     * when it changed.
     */
    public List<String> news() {
        List<String> lines = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            String text = intent.getStringExtra(Intent.EXTRA_TEXT);
            lines.add("started: " + intent.getAction() + (intent.getData() == null ? "" : " " + intent.getDataString())
                    + (text == null ? "" : " text: " + text));
        }
        AlertDialog dialog = dialogUp();
        if (dialog != null && dialog != dialogTold) {
            dialogTold = dialog;
            StringBuilder line = new StringBuilder("dialog: " + shadowOf(dialog).getMessage());
            for (Button button : buttons(dialog)) {
                line.append(" [").append(button.getText()).append(']');
            }
            lines.add(line.toString());
        }
        ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
        if (vibrator.getMilliseconds() > 0) {
            lines.add("vibration: " + vibrator.getMilliseconds() + " ms");
            ShadowVibrator.reset();
        }
        musicFiles.forEach((music, file) -> {
            String now = (music.isPlaying() ? "plays" : "stopped") + " at volume "
                    + String.format(Locale.ROOT, "%.2f", music.getVolume());
            String before = heard.put(music, now);
            if (!now.equals(before) && (before != null || music.isPlaying())) {
                lines.add("music: " + file + " " + now);
            }
        });
        return lines;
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

    /** The dialog that is up, or null. */
    private static AlertDialog dialogUp() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static List<Button> buttons(AlertDialog dialog) {
        List<Button> buttons = new ArrayList<>();
        for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE}) {
            Button button = dialog.getButton(which);
            if (button != null && button.getVisibility() == View.VISIBLE) {
                buttons.add(button);
            }
        }
        return buttons;
    }

    /** Notes the file of each Music that the app makes, so that news() can name it. */
    private void hearMusic() {
        final Audio audio = Gdx.audio;
        Gdx.audio = new Audio() {
            @Override
            public AudioDevice newAudioDevice(int samplingRate, boolean isMono) {
                return audio.newAudioDevice(samplingRate, isMono);
            }

            @Override
            public AudioRecorder newAudioRecorder(int samplingRate, boolean isMono) {
                return audio.newAudioRecorder(samplingRate, isMono);
            }

            @Override
            public Sound newSound(FileHandle file) {
                return audio.newSound(file);
            }

            @Override
            public Music newMusic(FileHandle file) {
                Music music = audio.newMusic(file);
                musicFiles.put(music, file.name());
                return music;
            }
        };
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
