// Stand-in for Google Play's billing helper: a store in this process that sells nothing unless its buy screen answers paid.
package com.example.android.trivialdrivesample.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.LinkedHashMap;
import java.util.Map;

public class IabHelper {
    static final int OK = 0;
    static final int USER_CANCELED = 1;
    static final int ITEM_NOT_OWNED = 8;

    /** Owned purchases by SKU, for the whole process: empty at start. */
    private static final Map<String, Purchase> owned = new LinkedHashMap<>();

    private final String signatureKey;
    private boolean debugLogging = true;
    private int requestCode;
    private String purchasingSku;
    private OnIabPurchaseFinishedListener purchaseListener;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public IabHelper(Context context, String base64PublicKey) {
        signatureKey = base64PublicKey;
    }

    public void enableDebugLogging(boolean enable) {
        debugLogging = enable;
    }

    /**
     * Succeeds at once, where the Play helper binds to the billing service and answers later.
     */
    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(OK, "Setup successful."));
    }

    public boolean subscriptionsSupported() {
        return true;
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        listener.onQueryInventoryFinished(new IabResult(OK, "Inventory refresh successful."), new Inventory(owned));
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        if (owned.remove(purchase.getSku()) == null) {
            listener.onConsumeFinished(purchase, new IabResult(ITEM_NOT_OWNED, "Item not owned: " + purchase.getSku()));
        } else {
            listener.onConsumeFinished(purchase, new IabResult(OK, "Successful consume of sku " + purchase.getSku()));
        }
    }

    /**
     * Asks the store's buy screen for the SKU; its answer comes back to handleActivityResult.
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
        this.requestCode = requestCode;
        purchasingSku = sku;
        purchaseListener = listener;
        // Starts a plain intent with a sku extra; the Play helper gets a buy intent from the
        // billing service and starts it with startIntentSenderForResult.
        activity.startActivityForResult(new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", sku), requestCode);
    }

    /**
     * Paid only when the buy screen answers RESULT_OK with the SKU that was asked for.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode || purchaseListener == null) return false;
        OnIabPurchaseFinishedListener listener = purchaseListener;
        purchaseListener = null;
        // Reads and verifies no purchase data or signature, unlike the Play helper, which checks
        // them against the key.
        if (resultCode != Activity.RESULT_OK || data == null || !purchasingSku.equals(data.getStringExtra("sku"))) {
            listener.onIabPurchaseFinished(new IabResult(USER_CANCELED, "Purchase not paid: " + purchasingSku), null);
            return true;
        }
        Purchase purchase = new Purchase(purchasingSku, signatureKey);
        owned.put(purchasingSku, purchase);
        listener.onIabPurchaseFinished(new IabResult(OK, "Success"), purchase);
        return true;
    }

    public void dispose() {
        purchaseListener = null;
    }
}
