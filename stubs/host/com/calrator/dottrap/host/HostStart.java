/*
 * The start command (host only): `mvn -q test -Dtest=HostStart [-Dtaps="RESTART,..."]` starts the
 * launcher in the Robolectric host, renders frames and prints what the screen shows; each text named
 * in -Dtaps is then tapped in turn, and the screen is printed again after each tap.
 */
package com.calrator.dottrap.host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HostStart {

    @Test
    public void start() {
        GameHost host = GameHost.start();
        host.advance(1f);
        System.out.println("screen: " + host.describe());
        for (String text : System.getProperty("taps", "").split(",")) {
            if (!text.trim().isEmpty()) {
                host.tap(text.trim());
                host.advance(1f);
                System.out.println("tap " + text.trim() + " -> " + host.describe());
            }
        }
    }
}
