/*
 * Shared base for the ad controllers: it keeps each controller's ad unit id and state, registers
 * every constructed controller in a static list, and gates work on the app configuration for the
 * controller's ad type. Subclasses assign adType and logTag after this constructor returns, then
 * implement initialize, load and resume. Debug logging is written only outside production.
 */
package app.ads;

import app.ads.model.AdState;
import app.ads.model.AdType;
import app.core.AppConfig;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class BaseAd {
    /**
     * Each constructor adds its instance here; nothing in this class removes entries.
     */
    public final static ArrayList<BaseAd> instances = new ArrayList<>();
    private final ArrayList<Object> listeners = new ArrayList<Object>();
    public AdType adType;
    public void log(String message) {
        if (!AppConfig.getInstance().isProduction()) {
            Log.d(logTag, message);
        }
    }

    protected final String adUnitId;
    protected AdState state;
    protected String logTag = BaseAd.class.getSimpleName();

    public BaseAd(String adUnitId) {
        this.state = AdState.Idle;
        this.adUnitId = adUnitId;

        // Every created ad is kept in the shared list
        instances.add(this);
    }

    public abstract void initialize(Activity activity);
    public abstract void load(Context context);
    public abstract void resume(Activity activity);

    /**
     * Asks the configuration on every call rather than caching the answer.
     */
    public boolean isEnabled() {
        return AppConfig.getInstance().canShowAdType(adType);
    }

    void notifyLoadFailed(int errorCode, String message) {
        // No listener type exists to notify, so any registered entry fails
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            iterator.next();
            throw new NullPointerException();
        }
    }

    void notifyLoaded() {
        // No listener type exists to notify, so any registered entry fails
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            iterator.next();
            throw new NullPointerException();
        }
    }
}
