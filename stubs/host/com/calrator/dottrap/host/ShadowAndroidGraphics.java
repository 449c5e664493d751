/*
 * Stand-in for the device's EGL check (host only): Robolectric has no EGL natives, so libGDX's
 * AndroidGraphics.checkGL20() is shadowed to report GLES 2.0 as present. Listed in robolectric.properties.
 */
package com.calrator.dottrap.host;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {

    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
