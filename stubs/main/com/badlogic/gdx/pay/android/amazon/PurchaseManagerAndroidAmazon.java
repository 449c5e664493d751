/* Stand-in for gdx-pay's Android back end PurchaseManagerAndroidAmazon (not available here): a gdx-pay PurchaseManager that answers unpaid (see UnpaidPurchaseManager). */
package com.badlogic.gdx.pay.android.amazon;

import android.app.Activity;

import com.badlogic.gdx.pay.PurchaseManagerConfig;

import standin.UnpaidPurchaseManager;

public class PurchaseManagerAndroidAmazon extends UnpaidPurchaseManager {

    /**
     * Both arguments are ignored here.
     */
    public PurchaseManagerAndroidAmazon(Activity activity, int requestCode) {
    }

    @Override
    public String storeName() {
        return PurchaseManagerConfig.STORE_NAME_ANDROID_AMAZON;
    }
}
