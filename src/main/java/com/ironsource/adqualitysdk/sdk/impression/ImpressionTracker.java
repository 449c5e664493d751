/*
 * Records impressions for objects of type T by picking a Tracker, resetting and configuring it
 * from the current ImpressionOptions, then either reporting straight to BaseTracker or first
 * gathering WebViews from the subclass and the ViewProvider. recordImpression is the entry point:
 * it has to run for an object before trackViews, sendImpression or getKey look up that object's
 * tracker. Subclasses supply the tracker, its view collector, the collected views and the root
 * View that layout listeners attach to.
 */
package com.ironsource.adqualitysdk.sdk.impression;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONObject;

/**
 * Reports impressions for objects of type T, keeping either one shared Tracker or, when
 * trackerPerObject is set, one Tracker per object in a weak map so entries vanish once the
 * object is collected.
 */
public abstract class ImpressionTracker<T> extends BaseTracker {

    /**
     * Fluent option holder; each setter stores one value and returns this so calls can be chained.
     * Flags not set stay false, and tag and ignoredKeys start as null.
     */
    public class ImpressionOptions {

        protected List<String> extraKeys;
        private List<String> ignoredKeys;
        private boolean retainViews;
        private boolean trackerPerObject;
        private boolean deliverOnMainThread;
        private boolean strict;
        private boolean useCache;
        private boolean useTag;
        private boolean trackOnLayout;
        boolean sendAll;
        private String tag;

        public ImpressionOptions() {
            extraKeys = new ArrayList<>();
            retainViews = false;
        }

        /**
         * Sets useTag; recordImpression treats the tag as active only when this is true and the
         * tag from setTag is neither null nor empty.
         */
        public final ImpressionOptions setEnabled(boolean isEnabled) {
            useTag = isEnabled;
            return this;
        }

        public final ImpressionOptions setTrackOnLayout(boolean trackOnLayout) {
            this.trackOnLayout = trackOnLayout;
            return this;
        }

        public final ImpressionOptions setRetainViews(boolean retainViews) {
            this.retainViews = retainViews;
            return this;
        }

        public final ImpressionOptions setSendAll(boolean sendAll) {
            this.sendAll = sendAll;
            return this;
        }

        public final ImpressionOptions setTrackerPerObject(boolean trackerPerObject) {
            this.trackerPerObject = trackerPerObject;
            return this;
        }

        public final ImpressionOptions setUseCache(boolean useCache) {
            this.useCache = useCache;
            return this;
        }

        public final ImpressionOptions setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public final ImpressionOptions setStrict(boolean strict) {
            this.strict = strict;
            return this;
        }

        public final ImpressionOptions setDeliverOnMainThread(boolean deliverOnMainThread) {
            this.deliverOnMainThread = deliverOnMainThread;
            return this;
        }

        /**
         * A null argument is ignored and the previous list, initially empty, is kept; a non-null
         * list is stored by reference.
         */
        public final ImpressionOptions setExtraKeys(List<String> extraKeys) {
            if(extraKeys != null) {
                this.extraKeys = extraKeys;
            }
            return this;
        }

        /**
         * Unlike setExtraKeys, null is stored as given and later passed to Tracker.configure.
         */
        public final ImpressionOptions setIgnoredKeys(List<String> ignoredKeys) {
            this.ignoredKeys = ignoredKeys;
            return this;
        }

    }

    /**
     * Shared tracker, used only while trackerPerObject is false and created lazily by
     * recordImpression.
     */
    private Tracker tracker;
    /**
     * Keyed by the tracked object itself, so lookups depend on T's equals and hashCode.
     */
    private Map<T, Tracker> trackers;
    /**
     * Replaced wholesale by setOptions and read at each call, so flipping trackerPerObject between
     * calls sends later lookups to the other store.
     */
    ImpressionOptions options;
    private ViewProvider viewProvider;

    public ImpressionTracker(ViewProvider viewProvider) {
        trackers = new WeakHashMap<>();
        options = new ImpressionOptions();
        this.viewProvider = viewProvider;
    }

    /**
     * Hands the views to the object's tracker; in strict mode it then replaces the id set by
     * recordImpression with the hex hash code of the first view, so the list must hold at least
     * one element.
     */
    private void trackViews(T id, List<WebView> views) {
        // With trackerPerObject set and no prior recordImpression for this object, the map lookup
        // yields null and sendViews throws.
        Tracker tracker = options.trackerPerObject ? trackers.get(id) : this.tracker;
        tracker.sendViews(views);
        if(options.strict) {
            tracker = options.trackerPerObject ? trackers.get(id) : this.tracker;
            tracker.setId(Integer.toHexString(views.get(0).hashCode()));
        }
    }

    void trackImpression(T id, String tag) {
        recordImpression(new JSONObject(), id, tag);
    }

    /**
     * Casts the view to WebView, so callers must pass a WebView or null; recordImpression bypasses
     * this override by calling the BaseTracker version directly.
     */
    @Override
    public final void sendViewImpression(JSONObject key, Object view, Object id) {
        super.sendView(key , (WebView) view, id);
    }

    /**
     * Sends an empty JSON payload with the tracker's key; needs a tracker already created by
     * recordImpression.
     */
    void sendImpression(T id) {
        Tracker tracker = options.trackerPerObject ? trackers.get(id) : this.tracker;
        sendData(new JSONObject() , tracker.getKey() , id);
    }

    abstract ViewCollector<WebView, T> createViewCollector();

    abstract View getView(T id);

    abstract Tracker createTracker();

    final void setOptions(ImpressionOptions options) {
        this.options = options;
    }

    final void setViewProvider(ViewProvider viewProvider) {
        this.viewProvider = viewProvider;
    }

    abstract void collectViews(T id, List<WebView> views);

    /**
     * The tag becomes the tracker id; the layout listener below re-enters with an empty tag and a
     * fresh key.
     */
    final void recordImpression(JSONObject key, final T id, final String tag) {

        boolean hasTag = options.useTag && !TextUtils.isEmpty(options.tag);

        Tracker tracker;
        if(options.trackerPerObject) {
            tracker = trackers.get(id);
        } else {
            tracker = this.tracker;
        }

        // On first use the tracker is stored before its collector is set, and the collector is
        // attached only here, not on later calls.
        if(tracker == null) {
            tracker = createTracker();
            if(options.trackerPerObject) {
                trackers.put(id, tracker);
            } else {
                this.tracker = tracker;
            }
            tracker.setViewCollector(createViewCollector());
        }

        // Reset and reconfigured on every call, so a reused tracker picks up the options current
        // at this call.
        tracker.reset();
        tracker.configure(options.tag, options.ignoredKeys, hasTag, options.retainViews, options.useCache);
        tracker.setId(tag);
        // Without trackOnLayout no views are gathered and the base impression is sent with a null
        // view.
        if(!options.trackOnLayout) {
            super.sendViewImpression(key, null, id);
            return;
        }

        // The subclass fills webViews, the optional ViewProvider supplies a second list, and
        // ViewUtils.merge combines the two.
        ArrayList<WebView> webViews = new ArrayList<>();
        collectViews(id, webViews);
        List<WebView> viewsForTracking = new ArrayList<>();
        if(viewProvider != null) {
            viewsForTracking = viewProvider.getViews(id);
        }
        viewsForTracking = ViewUtils.merge(webViews, viewsForTracking);

        // With no views, or with sendAll, a one-shot listener goes on the object's root view; it
        // removes itself and re-runs recordImpression, which may add a new one. Example: sendAll
        // with two views adds the listener and still tracks both now; an empty list adds the
        // listener and sends a null-view impression.
        if(viewsForTracking.isEmpty() || options.sendAll) {
            View view = getView(id);
            if(view != null) {
                view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        v.removeOnLayoutChangeListener(this);
                        recordImpression(new JSONObject(), id, "");
                    }
                });
            }
            if(viewsForTracking.isEmpty()) {
                super.sendViewImpression(key, null, id);
                return;
            }
        }

        // Both paths track the views and then report the first one; the list is non-empty by this
        // point.
        if(!options.deliverOnMainThread) {
            trackViews(id, viewsForTracking);
            super.sendViewImpression(key, viewsForTracking.get(0), id);
        } else {
            final List<WebView> views = viewsForTracking;
            // ImpressionTracker.super is needed inside the Runnable to reach BaseTracker's method
            // rather than this class's final override.
            ThreadUtils.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    trackViews(id, views);
                    ImpressionTracker.super.sendViewImpression(key, views.get(0), id);
                }
            });
        }
    }

    /**
     * Resolves the key through the object's own tracker or the shared one, matching the lookup in
     * recordImpression.
     */
    @Override
    protected final String getKey(Object id) {
        Tracker tracker = options.trackerPerObject ? trackers.get(id) : this.tracker;
        return tracker.keyFor(id);
    }
}
