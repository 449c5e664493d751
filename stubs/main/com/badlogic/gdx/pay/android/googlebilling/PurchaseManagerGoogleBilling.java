/* Stand-in for gdx-pay's Android back end PurchaseManagerGoogleBilling (not available here): a gdx-pay PurchaseManager that answers unpaid (see UnpaidPurchaseManager). */
package com.badlogic.gdx.pay.android.googlebilling;

import android.app.Activity;

import com.badlogic.gdx.pay.PurchaseManagerConfig;

import standin.UnpaidPurchaseManager;

public class PurchaseManagerGoogleBilling extends UnpaidPurchaseManager {

    /**
     * The activity is ignored here.
     */
    public PurchaseManagerGoogleBilling(Activity activity) {
    }

    @Override
    public String storeName() {
        return PurchaseManagerConfig.STORE_NAME_ANDROID_GOOGLE;
    }
}
