/* Shared body of the AdMob full-screen ad stand-ins (AdMob's API is not available here): a load gives a
   blank ad, or the test's load error, to the callback after posting to the main looper; a show reports
   shown, then (on the next main-looper turn) dismissed, or the test's show error. Loads and shows are
   logged under the ad class's name. */
package standin;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import java.util.function.Consumer;

public abstract class BlankFullScreenAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private FullScreenContentCallback fullScreenContentCallback;

    protected static void load(String tag, String adUnitId, LoadAdError error, Runnable loaded, Consumer<LoadAdError> failed) {
        Log.d(tag, "load " + adUnitId);
        MAIN.post(() -> {
            if (error != null) {
                failed.accept(error);
            } else {
                loaded.run();
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    protected void show(String tag, AdError showError) {
        Log.d(tag, "show");
        FullScreenContentCallback callback = fullScreenContentCallback;
        if (callback == null) {
            return;
        }
        if (showError != null) {
            callback.onAdFailedToShowFullScreenContent(showError);
            return;
        }
        // No ad appears, and dismissal follows at once, where AdMob waits for the user.
        callback.onAdShowedFullScreenContent();
        MAIN.post(callback::onAdDismissedFullScreenContent);
    }
}
