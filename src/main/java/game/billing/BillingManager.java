/*
 * Connects the game to in-app purchasing through gdx-pay. The constructor builds a config with two
 * entitlement offers and an observer. Once the store reports installation, the observer requests a
 * restore, and both restored and new purchases go through grantPurchase. Granting remove_ads sets
 * adsRemoved and stores it in preferences, so the field initializer reads it back on the next
 * start. It also notifies the activity through the static listener.
 */
package game.billing;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;

import game.core.ConfigHolder;
import game.core.NetworkClient;

import mirebex.galimulator.MainActivity;

public class BillingManager {
  public static BillingManager instance;
  public static PurchaseListener listener;
  public PurchaseObserver observer;
  public boolean restored = false;
  /**
   * True only when the stored IAP value equals the marker string that grantPurchase writes.
   */
  public boolean adsRemoved = ConfigHolder.preferences.getString("IAP").equals("Yupz");

  public PurchaseManagerConfig config;
  /**
   * Not assigned here; handleInstall reads its purchaseManager, so it must be set before gdx-pay
   * reports installation.
   */
  public NetworkClient manager;

  public static BillingManager getInstance() {
    if (instance == null) {
      instance = new BillingManager();
    }
    return instance;
  }

  public BillingManager() {
    // initialize the PurchaseManagerConfig
    config = new PurchaseManagerConfig();
    config.addOffer(new Offer().setType(OfferType.ENTITLEMENT).setIdentifier("remove_ads"));
    // DEBUG: Adding purchase of android.test.purchased to test!
    config.addOffer(new Offer().setType(OfferType.ENTITLEMENT).setIdentifier("android.test.purchased"));
    observer = new PurchaseObserver() {
      @Override
      public void handleInstall() {
        Gdx.app.log("handleInstall: ", "gdx-pay: successfully...");
        PurchaseManager purchaseManager = manager.purchaseManager;
        if (purchaseManager != null) purchaseManager.purchaseRestore();
        else Gdx.app.log("ERROR", "gdx-pay: requestPurchaseRestore(): purchaseManager == null");
      }

      @Override
      public void handleInstallError(Throwable e) {
        Gdx.app.log("ERROR", "PurchaseObserver: gdx-pay: handleInstallError!: " + e.getMessage());
      }

      @Override
      public void handleRestore(Transaction[] transactions) {
        for (int i = 0; i < transactions.length; i++) {
          // Stops at the first transaction that grants something; other identifiers return false
          // and scanning continues.
          if (grantPurchase(transactions[i].getIdentifier())) break;
        }
        // Set even when nothing was granted, so it only means that a restore finished.
        restored = true;
      }

      @Override
      public void handleRestoreError(Throwable e) {
        Gdx.app.log("ERROR", "PurchaseObserver: gdx-pay: handleRestoreError!: " + e.getMessage());
      }

      @Override
      public void handlePurchase(Transaction transaction) {
        grantPurchase(transaction.getIdentifier());
      }

      @Override
      public void handlePurchaseCanceled() {
        System.out.println("gdx-pay: Purchase cancelled :(");
      }

      @Override
      public void handlePurchaseError(Throwable e) {
        if ("gdx-pay: There has been a Problem with your Internet connection. Please try again later".equals(e.getMessage()))
        {
        }
      }
    };
  }

  /**
   * Returns true only for remove_ads; every other identifier, the test offer included, is only
   * logged.
   */
  public boolean grantPurchase(String productName) {
    Gdx.app.log("MESSAGE", "gdx-pay: Somebody purchased something! " + productName);
    if (productName.equals("remove_ads")) {
      adsRemoved = true;
      ConfigHolder.preferences.putString("IAP", "Yupz");
      ConfigHolder.preferences.flush();
      // The listener must be a MainActivity.BillingListener or this cast fails; message 0 goes to
      // its activity's handler.
      if(listener != null && adsRemoved)
          ((MainActivity.BillingListener)listener).activity.messageHandler.sendEmptyMessage(0);
      return true;
    }

    return false;
  }
}
