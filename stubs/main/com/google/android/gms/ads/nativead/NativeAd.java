/* Stand-in for AdMob's com.google.android.gms.ads.nativead.NativeAd (not available here): a blank
   native ad whose icon is a plain white square and which has no other images. */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class NativeAd {
    private final Image icon;
    private boolean destroyed;

    /**
     * AdMob's NativeAd is abstract, but this one is built directly and gets a fixed 64×64 white
     * icon.
     */
    public NativeAd(Context context) {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        this.icon = new Image(new BitmapDrawable(context.getResources(), bitmap));
    }

    public Image getIcon() {
        return destroyed ? null : icon;
    }

    public List<Image> getImages() {
        return new ArrayList<>();
    }

    public void destroy() {
        destroyed = true;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public static class Image {
        private final Drawable drawable;

        Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}
