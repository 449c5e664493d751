/* Stand-in for gdx-pay's Android back end PurchaseManagerAndroidAmazon (gdx-pay-android-amazon) (not available here): a gdx-pay PurchaseManager
   that answers unpaid. install succeeds at once; getInformation gives Information.UNAVAILABLE;
   purchase ends cancelled; restore gives no transactions. Only a test may set
   testPurchasesSucceed, which makes purchases succeed (and be restorable) instead. */
package com.badlogic.gdx.pay.android.amazon;

import android.app.Activity;

import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PurchaseManagerAndroidAmazon implements PurchaseManager {
    /** Test switch only: nothing in the main code sets it. */
    public static boolean testPurchasesSucceed;

    private final List<Transaction> owned = new ArrayList<>();
    private PurchaseObserver observer;
    private boolean installed;

    public PurchaseManagerAndroidAmazon(Activity activity, int requestCode) {
    }

    @Override
    public String storeName() {
        return PurchaseManagerConfig.STORE_NAME_ANDROID_AMAZON;
    }

    @Override
    public void install(PurchaseObserver observer, PurchaseManagerConfig config, boolean autoFetchInformation) {
        this.observer = observer;
        this.installed = true;
        observer.handleInstall();
    }

    @Override
    public boolean installed() {
        return installed;
    }

    @Override
    public void dispose() {
        installed = false;
        observer = null;
    }

    @Override
    public Information getInformation(String identifier) {
        return Information.UNAVAILABLE;
    }

    @Override
    public void purchase(String identifier) {
        if (!testPurchasesSucceed) {
            observer.handlePurchaseCanceled();
            return;
        }
        Transaction transaction = new Transaction();
        transaction.setIdentifier(identifier);
        transaction.setStoreName(storeName());
        transaction.setPurchaseTime(new Date());
        owned.add(transaction);
        observer.handlePurchase(transaction);
    }

    @Override
    public void purchaseRestore() {
        observer.handleRestore(owned.toArray(new Transaction[0]));
    }
}
