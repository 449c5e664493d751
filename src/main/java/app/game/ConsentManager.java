/*
 * Forwards a user's consent choice to several mediation ad networks and passes activity pause and
 * resume events to IronSource. setConsent calls the per-network helpers in a fixed sequence. Every
 * helper takes the same (value, kind, activity) arguments, and none of them reads kind. The
 * enabled flag gates all forwarding.
 */
package app.game;

import app.ads.PlatformHandler;

import android.app.Activity;

import com.adcolony.sdk.AdColonyAppOptions;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.google.ads.mediation.adcolony.AdColonyMediationAdapter;
import com.ironsource.mediationsdk.IronSource;
import com.unity3d.ads.metadata.MetaData;

public class ConsentManager implements PlatformHandler {
    /**
     * Starts true. When cleared, setConsent returns before any network is called.
     */
    boolean enabled = true;
    private static void noopConsent(boolean value, int kind, Activity activity) {
    }

    private static void noopConsent2(boolean value, int kind, Activity activity) {
    }

    private static void applyUnity(boolean value, int kind, Activity activity) {
        // Values put with set are applied by the commit call that follows.
        MetaData metadata = new MetaData(activity);
        metadata.set("gdpr.consent", value);
        metadata.commit();
    }

    private static void applyAdColony(boolean value, int kind, Activity activity) {
        AdColonyAppOptions options = AdColonyMediationAdapter.getAppOptions();
        // AdColony takes consent as a string, so true becomes "1" and false becomes "0". The next
        // line marks GDPR as applying whatever the value.
        options.setGDPRConsentString(value ? "1" : "0");
        options.setGDPRRequired(true);
    }

    private static void applyApplovin(boolean value, int kind, Activity activity) {
        AppLovinPrivacySettings.setHasUserConsent(value, activity);
    }

    private static void applyIronSource(boolean value, int kind, Activity activity) {
        IronSource.setConsent(value);
    }

    @Override
    public void init(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {
        IronSource.onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        IronSource.onResume(activity);
    }

    @Override
    public void setConsent(boolean value, int kind, Activity activity) {
        // While the flag is cleared, consent is not forwarded to the ad networks.
        if (!enabled) return;
        noopConsent(value, kind, activity);
        applyUnity(value, kind, activity);
        applyAdColony(value, kind, activity);
        applyIronSource(value, kind, activity);
        noopConsent2(value, kind, activity);
        applyApplovin(value, kind, activity);
    }
}
