/*
 * Runs in-app billing for the activity. Init stores the accepted product ids, creates the billing
 * helper with the given string and, once setup succeeds, queries the owned items. Each owned
 * listed item is reported to Unity and consumed, and each finished consumption queries the
 * inventory again, so owned items are drained one at a time. Pay launches a purchase flow whose
 * result comes back through onActivityResult to the purchase listener, which answers the stored
 * callback and Unity and consumes the item if it is listed. onDestroy disposes the helper and sets
 * it to null, which every listener checks before acting.
 */
package com.tallanex.googleplatform;

import android.content.Intent;
import android.os.Bundle;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Inventory;
import com.example.android.trivialdrivesample.util.Purchase;
import com.tallanex.basicplatform.BasicPlatformWithAdsActivity;
import com.tallanex.interfaces.IPlatform;
import com.tallanex.interfaces.PlatformCallBack;
import com.tallanex.utils.Helper;
import com.tallanex.utils.SendMessageToUnity;

public class GooglePlatformActivity extends BasicPlatformWithAdsActivity implements IPlatform {
    /**
     * Static, so the product list from the latest Init is shared by every instance; only Init sets
     * it and the listeners read it.
     */
    private static String[] SKUs;
    private static final String TAG = "TrivialDrive";
    private IabHelper mHelper;

    /**
     * Request code handed to the purchase flow so the helper can recognise its own result in
     * onActivityResult.
     */
    private static final int RC_REQUEST = 10001; // arbitrary number


    /**
     * Callback from the latest Pay call, kept for the purchase listener; null when Pay was given
     * none or after onDestroy.
     */
    private PlatformCallBack payCallBack = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void Init(String filed, String[] sku) {
        SKUs = sku;
        Helper.log(TAG, "Creating IAB helper.");
        mHelper = new IabHelper(this, filed);
        mHelper.enableDebugLogging(false);
        Helper.log(TAG, "Starting setup.");
        // Setup is asynchronous: Init returns at once, and the inventory query starts only from
        // this listener after a successful setup.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                Helper.log(TAG, "Setup finished.");
                if (!result.isSuccess()) {
                    Helper.log(TAG, "Problem setting up in-app billing: " + result);
                    return;
                }
                // onDestroy may have disposed the helper while setup was still running.
                if (mHelper == null) return;
                Helper.log(TAG, "Setup successful. Querying inventory.");
                mHelper.queryInventoryAsync(mGotInventoryListener);
            }
        });
    }

    @Override
    public void Pay(String []pams,  final PlatformCallBack pcb) {
        // Stored before the checks, so an early return still leaves this callback in place; those
        // early failures are reported only to Unity.
        payCallBack = pcb;
        if (mHelper == null){
            SendMessageToUnity.Send(SendMessageToUnity.SendType.PAY_FAILED, "Error purchasing: mHelper is null");
            return;
        }
        // A device reporting no subscription support gets a failure message and no purchase flow,
        // whatever the product type.
        if (!mHelper.subscriptionsSupported()) {
            SendMessageToUnity.Send(SendMessageToUnity.SendType.PAY_FAILED,"Subscriptions not supported on your device yet. Sorry!");
            return;
        }
        Helper.log(TAG, "Launching purchase flow for infinite gas subscription.");
        // The first parameter is the product id, so pams must hold at least one element.
        mHelper.launchPurchaseFlow(this, pams[0], RC_REQUEST,
                mPurchaseFinishedListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Helper.log(TAG, "Destroying helper.");
        if (mHelper != null) {
            mHelper.dispose();
            mHelper = null;
        }
        payCallBack = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Helper.log(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data + ")");
        // The helper returns true only for the result of its own purchase flow; any other result
        // goes to the parent activity.
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            Helper.log(TAG, "onActivityResult handled by IABUtil.");
        }
    }

    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Helper.log(TAG, "Query inventory finished.");

            // Have we been disposed of in the meantime? If so, quit.
            if (mHelper == null) return;

            // Is it a failure?
            if (result.isFailure()) {
                Helper.log(TAG, "Failed to query inventory: " + result);
                return;
            }

            Helper.log(TAG, "Query inventory was successful.");

            // Report and consume the first owned non-subscription item.
            for(int i=0; i<SKUs.length; i++) {
                Purchase gasPurchase = inventory.getPurchase(SKUs[i]);
                if (gasPurchase != null && gasPurchase.getItemType() != "subs") {
                    // Unity receives the purchase JSON and its signature joined by a comma.
                    SendMessageToUnity.Send(SendMessageToUnity.SendType.PAY_COMPLETE, gasPurchase.getOriginalJson() + "," + gasPurchase.getSignature());
                    mHelper.consumeAsync(gasPurchase, mConsumeFinishedListener);
                    return;
                }
            }
        }
    };

    // Called when consumption is complete
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Helper.log(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

            // if we were disposed of in the meantime, quit.
            if (mHelper == null) return;

            if (result.isSuccess()) {
                Helper.log(TAG, "Consumption successful. Provisioning.");
            }

            // Runs after success and failure alike, restarting the inventory pass that reports and
            // consumes owned items.
            mHelper.queryInventoryAsync(mGotInventoryListener);
        }
    };

    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Helper.log(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

            // if we were disposed of in the meantime, quit.
            if (mHelper == null) return;

            // The callback array holds status, JSON and signature, for example {"Success", json,
            // signature}.
            if (payCallBack != null) {
                // A failed result may come with no purchase; its json and signature are then empty.
                payCallBack.CallBack(new String[]{result.isSuccess() ? "Success" : "Failure",
                        purchase == null ? "" : purchase.getOriginalJson(), purchase == null ? "" : purchase.getSignature()});
            }

            // A failed purchase is reported to Unity and nothing is consumed.
            if (result.isFailure()) {
                SendMessageToUnity.Send(SendMessageToUnity.SendType.PAY_FAILED,"Error purchasing: " + result);
                return;
            }
            else {
                SendMessageToUnity.Send(SendMessageToUnity.SendType.PAY_COMPLETE, purchase.getOriginalJson() + "," + purchase.getSignature());
                Helper.log(TAG, "Purchase successful.");
                // Only items whose id is in the Init list are consumed; any other item stays
                // owned.
                if (purchase.getItemType() != "subs") {
                    for(int i=0; i<SKUs.length; i++) {
                        if (purchase.getSku().equals(SKUs[i])){
                            mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                        }
                    }
                }
            }
        }
    };
}
