/*
 * Shared helpers for the launcher tests. start launches through GameHost and dismisses the
 * first-run prompt if it shows. finish drives the current screen's board to its end by reflection,
 * so tests reach the win or loss screen without playing. field and call reach private members:
 * field walks superclasses and reads a static field when given a Class.
 */
package com.calrator.dottrap;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.calrator.dottrap.host.GameHost;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Shared steps of the launcher-level tests: start past the tutorial, finish a game, reach a screen's actor. */
final class Play {
    private Play() {
    }

    static GameHost start() {
        GameHost host = GameHost.start();
        host.advance(1f);
        // The prompt does not show on every launch, so it is tapped only when its text is visible.
        if (host.texts().contains("GOT IT")) {
            host.tap("GOT IT");
            host.advance(0.5f);
        }
        return host;
    }

    /** Won: the red dot's last free neighbour is tapped with the rest blocked; lost: free dots are tapped until it escapes. */
    static void finish(GameHost host, boolean won) {
        Object board = field(host.game().getScreen(), "gameBoard");
        boolean[] obstacles = (boolean[]) field(board, "obstacles");
        int red = (Integer) field(board, "redCell");
        int[] around = (int[]) call(board, "neighbours", red);
        // For a win, every neighbour but the last is marked as an obstacle directly. For example,
        // with six neighbours, indices 0 to 4 are blocked and the loop below taps index 5.
        for (int i = 0; won && i < around.length - 1; i++) {
            obstacles[around[i]] = true;
        }
        // A win starts tapping at the last free neighbour. A loss starts at cell 0 and taps
        // upward, one frame per tap, until the board reports finished.
        for (int cell = won ? around[around.length - 1] : 0; !(Boolean) field(board, "finished"); cell++) {
            call(board, "tap", cell);
            host.frame();
        }
        // One second of frames lets the end screen build its labels.
        host.advance(1f);
    }

    static Actor actor(GameHost host, String name) {
        return (Actor) field(host.game().getScreen(), name);
    }

    static Intent started(GameHost host) {
        // Returns the next intent the launcher started and removes it from the shadow's queue, or
        // returns null if there is none.
        return shadowOf(host.activity).getNextStartedActivity();
    }

    static Object field(Object target, String name) {
        // A Class target means a static field: the search starts at that class, and null is passed
        // to get.
        for (Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target instanceof Class ? null : target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        // Reached when no class in the chain declares the name.
        throw new IllegalArgumentException(name);
    }

    private static Object call(Object target, String name, int arg) {
        try {
            // Only a method declared on the target's own class with a single int parameter is
            // found; an inherited one is not.
            Method method = target.getClass().getDeclaredMethod(name, int.class);
            method.setAccessible(true);
            return method.invoke(target, arg);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
