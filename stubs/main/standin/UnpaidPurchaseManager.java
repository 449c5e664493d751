/* Shared body of the billing stand-ins (gdx-pay's Android back ends and Samsung IAP are not available here):
   a gdx-pay PurchaseManager that answers unpaid. install succeeds at once; each configured offer has a
   plain price (anything else is unavailable); a purchase ends cancelled; a restore gives no transactions. Only a test may set
   testPurchasesSucceed, which makes purchases succeed (and be restorable) instead. */
package standin;

import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class UnpaidPurchaseManager implements PurchaseManager {
    /** Test switch only: nothing in the main code sets it. */
    public static boolean testPurchasesSucceed;

    private final List<Transaction> owned = new ArrayList<>();
    private PurchaseObserver observer;
    private PurchaseManagerConfig config;
    private boolean installed;

    @Override
    public void install(PurchaseObserver observer, PurchaseManagerConfig config, boolean autoFetchInformation) {
        this.observer = observer;
        this.config = config;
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
        if (config == null || config.getOffer(identifier) == null) {
            return Information.UNAVAILABLE;
        }
        // Fixed price for every offer; a real store gives its own price.
        return Information.newBuilder().localName(identifier).localPricing("$0.99").priceCurrencyCode("USD").build();
    }

    @Override
    public void purchase(String identifier) {
        // No store UI; a real store lets the user pay.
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
