// Stand-in for gdx-pay's Google Play store, com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling
// (gdx-pay-android-googlebilling). It answers as a store where nothing is paid: install succeeds, restore
// finds nothing, a purchase fails. Only a test's own call of grant(...) makes it grant a purchase; after
// that, restore finds it too. The observer hears everything else on the main looper, as from the store.
package com.badlogic.gdx.pay.android.googlebilling;

import android.app.Activity;
import android.os.Handler;

import com.badlogic.gdx.pay.GdxPayException;
import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PurchaseManagerGoogleBilling implements PurchaseManager {
    private final Handler handler;
    private final List<Transaction> owned = new ArrayList<>();
    private PurchaseObserver observer;
    private boolean installed;

    public PurchaseManagerGoogleBilling(Activity activity) {
        handler = new Handler(activity.getMainLooper());
    }

    @Override
    public String storeName() {
        return PurchaseManagerConfig.STORE_NAME_ANDROID_GOOGLE;
    }

    @Override
    public void install(final PurchaseObserver observer, PurchaseManagerConfig config, boolean autoFetchInformation) {
        this.observer = observer;
        installed = true;
        handler.post(observer::handleInstall);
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
    public void purchase(final String identifier) {
        final PurchaseObserver o = observer;
        handler.post(() -> o.handlePurchaseError(new GdxPayException("The purchase of " + identifier + " was not paid.")));
    }

    @Override
    public void purchaseRestore() {
        final PurchaseObserver o = observer;
        final Transaction[] transactions = owned.toArray(new Transaction[0]);
        handler.post(() -> o.handleRestore(transactions));
    }

    /** No product information comes from the store. */
    @Override
    public Information getInformation(String identifier) {
        return Information.UNAVAILABLE;
    }

    /** For tests only: the store grants the named purchase to the installed observer, now. */
    public void grant(String identifier) {
        Transaction transaction = new Transaction();
        transaction.setIdentifier(identifier);
        transaction.setStoreName(storeName());
        transaction.setOrderId("test-" + (owned.size() + 1));
        transaction.setPurchaseTime(new Date());
        owned.add(transaction);
        observer.handlePurchase(transaction);
    }
}
