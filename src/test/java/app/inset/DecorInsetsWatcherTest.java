/*
 * Checks that, once started, the watcher passes the keyboard height, the left and right system-bar
 * insets and the orientation to its listener when window insets reach the content view, and keeps
 * that keyboard height as the portrait inset.
 */
package app.inset;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.res.Configuration;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DecorInsetsWatcherTest {

    @Test
    public void visibleKeyboardInsetsReachTheListenerAndAreKept() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DecorInsetsWatcher watcher = new DecorInsetsWatcher(activity);
        int[] got = new int[4];
        watcher.setListener((inset, left, right, orientation) -> {
            got[0] = inset;
            got[1] = left;
            got[2] = right;
            got[3] = orientation;
        });
        watcher.start();
        // A visible keyboard with bottom 800 and system bars of 10 on the left and 20 on the
        // right, so the listener should get exactly 800, 10, 20 and portrait.
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.ime(), Insets.of(0, 0, 0, 800))
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(10, 0, 20, 0))
                .setVisible(WindowInsetsCompat.Type.ime(), true)
                .build();
        ViewCompat.dispatchApplyWindowInsets(activity.findViewById(android.R.id.content), insets);
        assertArrayEquals(new int[]{800, 10, 20, Configuration.ORIENTATION_PORTRAIT}, got);
        assertEquals(800, watcher.getPortraitInset());
    }
}
