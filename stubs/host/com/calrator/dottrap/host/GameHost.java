/*
 * The host's part (host only): runs the real launcher activity under Robolectric and plays the
 * device's role for libGDX. It hands the backend a GL stand-in, reports the surface, renders frames
 * with the backend's own onSurfaceChanged/onDrawFrame, and sends real MotionEvents and key events to
 * the game view, so input goes through the backend as on a phone.
 */
package com.calrator.dottrap.host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.calrator.dottrap.AndroidLauncher;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public final class GameHost {
    public static final int WIDTH = 720;
    public static final int HEIGHT = 1280;

    public final ActivityController<AndroidLauncher> controller;
    public final AndroidLauncher activity;
    public final AndroidGraphics graphics;
    private final GL10 gl;

    private GameHost() {
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        activity = controller.get();
        graphics = (AndroidGraphics) activity.getGraphics();
        Object standIn = GlStandIn.create();
        Gdx.gl = Gdx.gl20 = (GL20) standIn;
        graphics.setGL20((GL20) standIn);
        gl = (GL10) standIn;
        graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
        frame();
    }

    /** Starts the launcher as the user's tap on its icon would: create, start, resume, surface, first frame. */
    public static GameHost start() {
        return new GameHost();
    }

    public Game game() {
        return (Game) activity.getApplicationListener();
    }

    /** Lets 1/30 s pass on the host's clock (running what the main thread has due), then renders a frame. */
    public void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000 / 30));
        graphics.onDrawFrame(gl);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Renders frames until the given time has passed. */
    public void advance(float seconds) {
        for (float passed = 0; passed < seconds; passed += 1 / 30f) {
            frame();
        }
    }

    public void tap(float x, float y) {
        View view = graphics.getView();
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        frame();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        frame();
    }

    /** Taps the centre of an actor, through the screen coordinates of its stage. */
    public void tap(Actor actor) {
        Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        actor.getStage().stageToScreenCoordinates(point);
        tap(point.x, point.y);
    }

    /** Taps the visible text (a label, or the label of a button) that reads exactly so. */
    public void tap(String text) {
        for (Actor actor : visibleTexts()) {
            if (((Label) actor).getText().toString().equals(text)) {
                tap(actor);
                return;
            }
        }
        throw new AssertionError("No visible \"" + text + "\" on " + describe());
    }

    public void back() {
        View view = graphics.getView();
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frame();
    }

    /** The stage the current screen shows: its own, or the game's shared one. */
    public Stage stage() {
        Screen screen = game().getScreen();
        for (Class<?> type = screen.getClass(); type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (Stage.class.isAssignableFrom(field.getType())) {
                    try {
                        field.setAccessible(true);
                        Stage stage = (Stage) field.get(screen);
                        if (stage != null) {
                            return stage;
                        }
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return null;
    }

    public List<Actor> visibleTexts() {
        List<Actor> found = new ArrayList<>();
        Stage stage = stage();
        if (stage != null) {
            collect(stage.getRoot(), found);
        }
        return found;
    }

    private static void collect(Actor actor, List<Actor> found) {
        if (!actor.isVisible()) {
            return;
        }
        if (actor instanceof Label && ((Label) actor).getText().length() > 0) {
            found.add(actor);
        }
        if (actor instanceof Group) {
            Array<Actor> children = ((Group) actor).getChildren();
            for (int i = 0; i < children.size; i++) {
                collect(children.get(i), found);
            }
        }
    }

    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (Actor actor : visibleTexts()) {
            texts.add(((Label) actor).getText().toString());
        }
        return texts;
    }

    /** What the screen shows: the screen's class and the texts of its visible labels and buttons. */
    public String describe() {
        Screen screen = game().getScreen();
        return (screen == null ? "(no screen)" : screen.getClass().getSimpleName()) + " " + texts();
    }
}
