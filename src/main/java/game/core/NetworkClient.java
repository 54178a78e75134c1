package game.core;

import android.app.Activity;

import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling;

import game.billing.BillingManager;

/**
 * Holds the store's purchase manager, installed with BillingManager's observer and config. The
 * observer hears of the install later, once this client is BillingManager's manager.
 */
public class NetworkClient {
    public PurchaseManager purchaseManager;

    public NetworkClient(Activity activity) {
        purchaseManager = new PurchaseManagerGoogleBilling(activity);
        BillingManager billing = BillingManager.getInstance();
        purchaseManager.install(billing.observer, billing.config, true);
    }
}
