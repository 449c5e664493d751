package app.ads;

import android.app.Activity;

/**
 * Hooks for the ad mediation networks: start-up, the activity life cycle and the user's consent.
 */
public interface PlatformHandler {
    /**
     * GameCore calls init before it builds any ad controller.
     */
    void init(Activity activity);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void setConsent(boolean value, int kind, Activity activity);
}
