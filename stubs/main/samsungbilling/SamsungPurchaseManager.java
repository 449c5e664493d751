/* Stand-in for the Samsung IAP back end (not available here): a gdx-pay PurchaseManager that answers unpaid (see UnpaidPurchaseManager). */
package samsungbilling;

import android.app.Activity;

import com.badlogic.gdx.pay.PurchaseManagerConfig;

import standin.UnpaidPurchaseManager;

public class SamsungPurchaseManager extends UnpaidPurchaseManager {

    public SamsungPurchaseManager(Activity activity) {
    }

    @Override
    public String storeName() {
        return PurchaseManagerConfig.STORE_NAME_ANDROID_SAMSUNG;
    }
}
