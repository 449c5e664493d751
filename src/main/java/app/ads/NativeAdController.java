/*
 * Loads one native ad through the Google Mobile Ads AdLoader and shows it either in a small
 * template or in a medium template inside a closable container. initialize must run first, because
 * it looks up the three views and builds the loader that every load reuses. When an ad arrives it
 * is stored, the state becomes Loaded, listeners are notified, and its icon is written as a PNG
 * under the app's files directory, after which NativeAdManager is asked to load icons. show drives
 * the state: from Idle or FailedToLoad it hides and reloads, otherwise it records the size and
 * does the view work on the UI thread. Closing destroys the ad and requests the next one at once.
 */
package app.ads;

import app.core.AppConfig;
import app.core.ViewIds;

import app.analytics.AnalyticsEvent;

import app.analytics.AnalyticsHelper;

import app.ads.model.AdState;
import app.ads.model.AdType;

import app.nativeads.AdNetwork;
import app.nativeads.NativeAdManager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class NativeAdController extends BaseAd {
    /**
     * The ad currently held; null before the first load, after a failed load and after any
     * destroy.
     */
    private NativeAd nativeAd;
    private TemplateView smallTemplate;
    private TemplateView mediumTemplate;
    private FrameLayout container;
    /**
     * Size from the last show call with show set to true; a hide call leaves it unchanged, and
     * isShowing compares against it.
     */
    private BannerSize requestedSize;
    /**
     * Built once in initialize; load only issues new requests through it, so load before
     * initialize has no loader to use.
     */
    private AdLoader adLoader;

    public NativeAdController(String adUnitId) {
        super(adUnitId);
        adType = AdType.NATIVE;
        logTag = NativeAdController.class.getSimpleName();
    }

    /**
     * Falls back to the first image when the ad has no icon, and returns without writing when
     * neither exists.
     */
    private void saveNativeIcon(Activity activity) {
        if(nativeAd == null)
            return;
        Drawable icon = null;
        NativeAd.Image adIcon = nativeAd.getIcon();
        if (adIcon != null) {
            icon = adIcon.getDrawable();
        } else {
            log("icon is null");
            List<NativeAd.Image> images = nativeAd.getImages();
            if(images.size() > 0) {
                icon = images.get(0).getDrawable();
            }
        }

        if (icon == null) {
            return;
        }
        // The drawable is read as a BitmapDrawable to get its pixels for the PNG file.
        Bitmap bitmap = ((BitmapDrawable) icon).getBitmap();
        // A failed write logs an analytics event with empty details; a successful one tells
        // NativeAdManager to load the Google native icons from the new file.
        if (!saveBitmap(new File(activity.getFilesDir(), "nativeAdsFolder"),
                bitmap)) {
            HashMap eventDetails = new HashMap();
            AnalyticsHelper.Companion.getInstance().logEvent(
                    AnalyticsEvent.FAILED_TO_SAVE_NATIVE_ICON, eventDetails);
            log("Native icon not saved");
        }else {
            NativeAdManager.Companion.getInstance().loadIcons(AdNetwork.GOOGLE_NATIVE);
        }
    }

    /**
     * Listeners are notified before the icon is saved, so they hear of the ad before the file
     * write runs.
     */
    private void onNativeAdLoaded(Activity activity, NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        state = AdState.Loaded;
        notifyLoaded();
        saveNativeIcon( activity);
    }

    /**
     * Hiding goes through closeAd, which acts only while the ad is Showing, so hiding an ad that
     * was never shown does nothing.
     */
    private void showSmallAd(boolean show, Activity activity) {
        if (show) {
            smallTemplate.setVisibility(View.VISIBLE);
            smallTemplate.setNativeAd(nativeAd);
            state = AdState.Showing;
        } else {
            closeAd(activity, smallTemplate);
        }
    }

    /**
     * The close button plays the click sound, then disables the container so no
     * further taps reach it while it is closing.
     */
    private void onCloseClicked(Activity activity, View v) {
        NativeAdManager.Companion.getInstance().playClickSound();
        container.setClickable(false);
        closeAd(activity, container);
    }

    /**
     * The close button listener is set again on each show, and the container is made clickable
     * only while it is visible.
     */
    private void showMediumAd(boolean show, Activity activity) {
        if (show) {
            container.setVisibility(View.VISIBLE);
            container.setClickable(true);
            ((ImageView) activity.findViewById(ViewIds.CLOSE_BUTTON))
                    .setOnClickListener(view -> onCloseClicked(activity, view));
            mediumTemplate.setNativeAd(nativeAd);
            state = AdState.Showing;
        } else {
            container.setClickable(false);
            closeAd(activity, container);
        }
    }

    /**
     * Acts only on an ad that is Showing; it then hides the view, destroys the ad, returns to Idle
     * and requests the next ad, so each close is followed by a reload.
     */
    private void closeAd(Context context, View view) {
        if (state != AdState.Showing || nativeAd == null) {
            return;
        }
        view.setVisibility(View.GONE);
        state = AdState.Idle;
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        load(context);
    }

    /**
     * Hides both surfaces and destroys the ad but leaves the state and loading to the caller.
     */
    private void hideAd() {
        smallTemplate.setVisibility(View.GONE);
        container.setVisibility(View.GONE);
        container.setClickable(false);
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    /**
     * Returns false when the folder cannot be found or created (a SecurityException is sent to
     * analytics) or when the write throws; mkdir creates only this one folder level.
     */
    private boolean saveBitmap(File mediaStorageDir, Bitmap bitmap) {
        boolean success = false;
        try {
            success = mediaStorageDir.exists();
            if (!success) {
                success = mediaStorageDir.mkdir();
            }
        } catch (SecurityException e) {
            AnalyticsHelper.Companion.getInstance().recordException(e);
            if (!AppConfig.getInstance().isProduction()) {
                e.printStackTrace();
            }
        }
        if (!success) {
            return false;
        }
        File imageFile = new File(mediaStorageDir, "nativeAdIcon.png");
        // Any earlier icon is removed first; the delete result is only logged.
        if (imageFile.exists()) {
            boolean fileDeleted = imageFile.delete();
            log("File Deleted" + fileDeleted);
        }

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(imageFile);
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            if (e.getMessage() != null) {
                log(e.getMessage());
            }
            if (!AppConfig.getInstance().isProduction()) {
                e.printStackTrace();
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e1) {
                    if (!AppConfig.getInstance().isProduction()) {
                        e1.printStackTrace();
                    }
                }
            }
            return false;
        }
        return true;
    }

    /**
     * The three view ids must exist in this activity's layout; the loader callbacks keep this
     * activity for icon saving and reloads.
     */
    @Override
    public void initialize(Activity activity) {
        smallTemplate = activity.findViewById(ViewIds.SMALL_NATIVE);
        mediumTemplate = activity.findViewById(ViewIds.MEDIUM_NATIVE);
        container = activity.findViewById(ViewIds.NATIVE_CONTAINER);

        adLoader = new AdLoader.Builder(activity, adUnitId)
                .forNativeAd(nativeAd ->
                    onNativeAdLoaded(activity, nativeAd)
                )
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        log("nativeAd Clicked");
                    }

                    // When the ad reports closed, both views are hidden and a new ad is requested
                    // straight away.
                    @Override
                    public void onAdClosed() {
                        hideAd();
                        state = AdState.Idle;
                        log("nativeAd Closed");
                        load(activity);
                    }

                    // FailedToLoad makes the next show call reload instead of showing.
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        nativeAd = null;
                        state = AdState.FailedToLoad;
                        notifyLoadFailed(loadAdError.getCode(), loadAdError.getMessage());
                        HashMap<String, String> ad_parameters = new HashMap<>();
                        ad_parameters.put("LoadAdError", loadAdError.toString());
                        AnalyticsHelper.Companion.getInstance().logEvent(AnalyticsEvent.NATIVE_FAIL_TO_LOAD, ad_parameters);
                        log("Interstitial Failed To Load" + loadAdError);
                    }

                    @Override
                    public void onAdImpression() {
                        log("nativeAd onAdImpression");
                    }

                    // Sets Loaded as well; the forNativeAd callback above also sets it.
                    @Override
                    public void onAdLoaded() {
                        state = AdState.Loaded;
                        log("nativeAd onAdLoaded");
                    }

                    @Override
                    public void onAdOpened() {
                        state = AdState.Showing;
                        log("nativeAd onAdOpened");
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();
    }

    /**
     * Each call issues a new request and marks the state Loading at once; the result arrives later
     * through the callbacks built in initialize.
     */
    @Override
    public void load(Context context) {
        if(!isEnabled()) {
            return;
        }
        AdRequest adRequest = new AdRequest.Builder().build();

        adLoader.loadAd(adRequest);
        state = AdState.Loading;
        log("Native ad load requested");
    }

    @Override
    public void resume(Activity activity) {

    }

    /**
     * Destroys the ad and drops it, so a later show starts a fresh load.
     */
    public void destroyNativeAd() {
        // The state goes back to Idle only when an ad was actually held.
        if(!isEnabled()) {
            return;
        }
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
            state = AdState.Idle;
        }
    }

    /**
     * True only when ads are enabled, the state is Showing and the last requested size matches;
     * after show with SMALL, asking about MEDIUM returns false.
     */
    public boolean isShowing(BannerSize bannerSize) {
        if(!isEnabled()) {
            return false;
        }
        if(requestedSize == null) {
            return false;
        }
        return state == AdState.Showing  && requestedSize == bannerSize;
    }

    public void show(Activity activity, boolean show, BannerSize bannerSize) {
        if(!isEnabled()) {
            return;
        }
        // In these states nothing can be shown, so it clears the views and starts a load; the
        // caller has to call show again once the ad arrives.
        if (state == AdState.FailedToLoad || state == AdState.Idle) {
            hideAd();
            load(activity);
            return;
        }

        // While a load is still running there is no ad yet, so the call does nothing.
        if (nativeAd != null) {
            if(show) {
                // ShowQueued marks the request until the posted UI task sets Showing.
                state = AdState.ShowQueued;
                requestedSize = bannerSize;
            }
            switch (bannerSize) {
                case SMALL:
                    // View changes are posted to the UI thread, since show may be called from
                    // another thread.
                    activity.runOnUiThread(() -> showSmallAd(show, activity));
                    break;
                case MEDIUM:
                    activity.runOnUiThread(() -> showMediumAd(show, activity));
                    break;
            }
        }
    }
}
