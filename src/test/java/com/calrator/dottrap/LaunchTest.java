/*
 * Starts the launcher through GameHost and checks what a first launch shows: the game view and an
 * ad banner inside the root layout, and a MainGame whose first screen is GameOverScreen with a
 * "GOT IT" prompt. After the prompt is tapped, it checks for the play texts with a zero step
 * count.
 */
package com.calrator.dottrap;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.RelativeLayout;

import app.core.ViewIds;
import app.game.MainGame;
import app.screen.GameOverScreen;

import com.calrator.dottrap.host.GameHost;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherShowsGameViewBannerAndThePlayScreen() {
        GameHost host = GameHost.start();
        // One second of frames (30 frames at 1/30 s each) lets the first screen build its labels
        // before texts() is read.
        host.advance(1f);

        RelativeLayout root = host.activity.findViewById(ViewIds.ROOT_LAYOUT);
        boolean banner = false;
        for (int i = 0; i < root.getChildCount(); i++) {
            // Any child of the root that is an AdView counts, and the OR keeps the flag set once
            // one is found.
            banner |= root.getChildAt(i) instanceof AdView;
        }
        assertSame(root, host.graphics.getView().getParent());
        assertTrue(banner);
        assertTrue(host.game() instanceof MainGame);
        assertTrue(host.game().getScreen() instanceof GameOverScreen);
        assertTrue(host.texts().contains("GOT IT"));
        // After the prompt is dismissed, another second of frames lets the next screen's labels
        // appear.
        host.tap("GOT IT");
        host.advance(1f);
        assertTrue(host.texts().contains("RESTART"));
        assertTrue(host.texts().contains("STEPS : 0"));
    }
}
