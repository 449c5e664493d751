package app.ads;

import android.app.Activity;

/**
 * The handler for a launcher without mediation networks: there is nothing to start, pause or tell.
 */
public class DefaultPlatformHandler implements PlatformHandler {
    /**
     * Every hook is empty, so calling any of them at any time has no effect.
     */
    @Override
    public void init(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void setConsent(boolean value, int kind, Activity activity) {
    }
}
