/*
 * Hosts a UnityPlayer view beneath an overlay layout and offers public methods that load, show and
 * hide Baidu banner, interstitial, pre-roll and pause ads, plus Google Play billing. Each outcome
 * is reported through SendUnityMessage.Send with a SendType code. initBaiduAds must run first so
 * the stored ids reach the ad constructors, and every load, show and hide method posts its work
 * with runOnUiThread. Each of the three interstitial-style ads keeps an ad object and a shown
 * flag, and its show method uses them to choose between creating, reloading or displaying the ad.
 * Billing starts in initGooglePay, consumes owned purchases of listed SKUs once setup finishes,
 * and gets purchase results back through onActivityResult.
 */
package com.tallanex.baiduads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdSize;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.AppActivity;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.baidu.mobads.production.BaiduXAdSDKContext;
import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Inventory;
import com.example.android.trivialdrivesample.util.Purchase;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerNativeActivity;

import org.json.JSONObject;

public class MainActivity extends UnityPlayerNativeActivity {

    /**
     * Both video ads, pre-roll and pause, request this width and height from loadAdForVideoApp on
     * every load and reload.
     */
    private final int width = 500;
    private final int height = 500;

    private Activity activity = null;

    /**
     * showBanner writes this on the caller's thread before posting its runnable, and the runnable
     * then reads it. When true, the banner is aligned to the top of the overlay.
     */
    private Boolean isTop = false;

    private AdView adView = null;
    private InterstitialAd interAd = null;
    /**
     * Set true whenever the interstitial is displayed, either by onAdReady or by showInterstitial.
     * showInterstitial reads true as "already used" and reloads instead of showing the same ad
     * again.
     */
    private Boolean interstitialShown = false;
    private InterstitialAd tpAd;
    /**
     * Same rule as interstitialShown, for the pre-roll ad here and the pause ad below.
     */
    private Boolean tpAdShown = false;
    private InterstitialAd pauseAd;
    private Boolean pauseAdShown = false;
    /**
     * Overlay added to rootLayout after the Unity view, so banners and video ads placed in it are
     * drawn above the game.
     */
    private RelativeLayout relativeLayout;
    private RelativeLayout rootLayout;

    /**
     * Set by initBaiduAds. Ad objects created before that call get these initial values instead.
     */
    private String bannerId = "";
    private String interstitialId = "";
    private String videoId = "";

    // (arbitrary) request code for the purchase flow
    private static final int RC_REQUEST = 10001;

    // Some sku's
    private static String[] SKUs = null;

    // The helper object
    private IabHelper mHelper;

    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        // Runs after setup has queried the store. Every purchase still owned for a listed SKU is
        // consumed, so an item that was bought but never consumed is reported as Complete once its
        // consumption finishes.
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d(TAG, "Query inventory finished.");


            // Have we been disposed of in the meantime? If so, quit.
            if (mHelper == null) return;

            // Is it a failure?
            if (result.isFailure()) {
                Log.d(TAG, "Failed to query inventory: " + result);
                return;
            }

            Log.d(TAG, "Query inventory was successful.");


            // Unowned SKUs return null from getPurchase and are skipped. The order of SKUs sets
            // the order in which the consumeAsync calls start.
            for (int i=0; i < SKUs.length; i++) {
                Purchase tp = inventory.getPurchase(SKUs[i]);
                if (tp != null) {
                    mHelper.consumeAsync(inventory.getPurchase(SKUs[i]), mConsumeFinishedListener);
                }
            }
        }
    };

    // Called when consumption is complete
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        // Sends Complete once for each entry of SKUs that equals the consumed SKU. A SKU listed
        // twice therefore sends two messages, and a SKU not listed sends none. Any consumption
        // failure sends Failed with the result text.
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

            if (mHelper == null) return;

            if (result.isSuccess()) {
                Log.d(TAG, "Consumption successful. Provisioning.");

                for (int i=0; i < SKUs.length; i++) {
                    if (purchase.getSku().equals(SKUs[i])) {
                        SendUnityMessage.Send(SendType.Complete, "successful");
                    }
                }

            } else {
                SendUnityMessage.Send(SendType.Failed, "Error while consuming: " + result);
            }
        }
    };

    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        // A failed purchase is reported at once. A successful one is reported only after
        // consumeAsync finishes, through mConsumeFinishedListener, and only when its SKU appears
        // in SKUs.
        public void onIabPurchaseFinished(IabResult result, Purchase purchase)
        {
            Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

            // if we were disposed of in the meantime, quit.
            if (mHelper == null) return;

            if (result.isFailure()) {
                SendUnityMessage.Send(SendType.Failed, "Error purchasing: " + result);
                return;
            }

            Log.d(TAG, "Purchase successful.");

            for (int i=0; i < SKUs.length; i++) {
                if (purchase.getSku().equals(SKUs[i])) {
                    // consume the purchased item
                    mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                }
            }

        }
    };

    @Override
    protected void onCreate(Bundle icicle)
    {
        // The activity reference is kept so the posted runnables can pass it to the Baidu ad
        // constructors.
        super.onCreate(icicle);
        activity = this;

        // 创建根布局，并将Unity View添加到该布局中
        rootLayout = new RelativeLayout(this);
        setContentView(rootLayout);
        // The inherited mUnityPlayer field gets a new UnityPlayer. It becomes the first child of
        // rootLayout and takes focus so key events reach it.
        mUnityPlayer = new UnityPlayer(this);
        rootLayout.addView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        // Added after the Unity view so it sits on top. Every ad view, and the parent for both
        // video ads, is this layout.
        relativeLayout = new RelativeLayout(this);
        rootLayout.addView(relativeLayout);
    }

    /**
     * Only stores settings: it sets the ad activity's action bar theme and the app id, and keeps
     * the three unit ids for later ad creation. Nothing is loaded here.
     */
    public void initBaiduAds(String appId, String bannerId, String interstitialId, String videoId)
    {
        AppActivity.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_GREEN_THEME);
        AdView.setAppSid(this, appId);

        this.bannerId = bannerId;
        this.interstitialId = interstitialId;
        this.videoId = videoId;
    }

    public void showBanner(int position)
    {
        // Any position other than 1 means bottom. For example, showBanner(0) and showBanner(2)
        // both align the banner to the bottom.
        isTop = position == 1;

        runOnUiThread(new Runnable() {
            public void run() {
                // The banner view is built once and reused. After hideBanner sets adView to null,
                // the next call builds a new view with a new listener.
                if (adView == null)
                {
                    adView = new AdView(activity, bannerId);
                    adView.setListener(new AdViewListener()
                    {
                        @Override
                        public void onAdSwitch()
                        {
                            Log.w("", "onAdSwitch");
                        }

                        @Override
                        public void onAdShow(JSONObject info)
                        {
                            SendUnityMessage.Send(SendType.Banner_Show, "onAdShow 广告已经渲染出来 " + info.toString());
                        }

                        @Override
                        public void onAdReady(AdView adView)
                        {
                            SendUnityMessage.Send(SendType.Banner_Ready, "onAdReady 资源已经缓存完毕，还没有渲染出来" + adView);
                        }

                        @Override
                        public void onAdFailed(String reason)
                        {
                            SendUnityMessage.Send(SendType.Banner_Failed, "onAdFailed " + reason);
                        }

                        @Override
                        public void onAdClick(JSONObject info)
                        {
                            SendUnityMessage.Send(SendType.Banner_Click, "onAdClick " + info.toString());
                        }
                    });
                }

                // Banner的布局参数
                RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                // The banner spans the full width and is pinned to the top or bottom edge of the
                // overlay.
                if(isTop) {
                    // 设置广告条显示位置, 1顶部 其他底部
                    rllp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                }
                else {
                    rllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }

                // A banner already shown moves to the new position.
                if (adView.getParent() == null) relativeLayout.addView(adView, rllp);
                else adView.setLayoutParams(rllp);
            }
        });
    }

    // 隐藏Banner广告
    public void hideBanner()
    {
        runOnUiThread(new Runnable() {
            public void run() {
                // The view is destroyed, removed from the overlay, then dropped so showBanner
                // creates a fresh one. Calling this with no banner does nothing.
                if(adView != null) {
                    adView.destroy();
                    relativeLayout.removeView(adView);
                    adView = null;
                }
            }
        });
    }

    // 加载插屏广告
    public void loadInterstitial()
    {
        runOnUiThread(new Runnable() {
            public void run() {
                // Each call creates a new InterstitialAd with the stored id and replaces interAd.
                // Because onAdReady calls showAd, loading also displays the ad as soon as it is
                // ready.
                interAd = new InterstitialAd(activity, interstitialId);
                interAd.setListener(new InterstitialAdListener() {
                    @Override
                    public void onAdClick(InterstitialAd arg0) {
                        SendUnityMessage.Send(SendType.Inters_Click, "onAdClick");
                    }

                    @Override
                    public void onAdDismissed() {
                        Log.i("InterstitialAd", "onAdDismissed");
                    }

                    @Override
                    public void onAdFailed(String arg0) {
                        SendUnityMessage.Send(SendType.Inters_Failed, "onAdFailed");
                    }

                    @Override
                    public void onAdPresent() {
                        Log.i("InterstitialAd", "onAdPresent");
                    }

                    @Override
                    public void onAdReady() {
                        // The flag is set before showAd so a following showInterstitial reloads
                        // rather than showing this ad again.
                        interstitialShown = true;
                        interAd.showAd(MainActivity.this);
                        SendUnityMessage.Send(SendType.Inters_Show, "onAdReady");
                    }

                });

                interAd.loadAd();
            }
        });
    }

    // 显示插屏广告
    public void showInterstitial()
    {
        runOnUiThread(new Runnable() {
            public void run() {
                // Example: a first call finds interAd null and loads, and onAdReady shows the ad.
                // A second call finds interstitialShown true, clears it and calls loadAd, and the
                // existing listener shows the new ad when it is ready. The last branch shows an ad
                // that is ready and not yet shown, without reloading.
                if(interAd == null) {
                    loadInterstitial();
                }
                else if(!interAd.isAdReady() || interstitialShown){
                    interstitialShown = false;
                    interAd.loadAd();
                }
                else {
                    interstitialShown = true;
                    interAd.showAd(MainActivity.this);
                    SendUnityMessage.Send(SendType.Inters_Show, "onAdReady");
                }
            }
        });
    }

    // 隐藏插屏广告
    public void hideInterstitial()
    {
        runOnUiThread(new Runnable() {
            public void run() {
                if(interAd != null) {
                    // Destroying and nulling the ad makes the next showInterstitial take the
                    // create path with a new listener.
                    interAd.destroy();
                    interAd = null;
                }
            }
        });
    }

    public void loadTiePianAd()
    {
        runOnUiThread(new Runnable() {
            public void run() {
                // Pre-roll video ad. It uses the video id and is drawn inside
                // relativeLayout rather than full screen.
                tpAd = new InterstitialAd(activity, AdSize.InterstitialForVideoBeforePlay, videoId);
                tpAd.setListener(new InterstitialAdListener() {
                    @Override
                    public void onAdReady() {
                        Log.i("QianTiePian_AD", "onAdReady");
                        tpAdShown = true;
                        tpAd.showAdInParentForVideoApp(MainActivity.this, relativeLayout);
                        SendUnityMessage.Send(SendType.Patch_Show, "onAdReady");
                    }

                    @Override
                    public void onAdPresent() {
                        Log.i("QianTiePian_AD", "onAdPresent");
                    }

                    @Override
                    public void onAdClick(InterstitialAd arg0) {
                        SendUnityMessage.Send(SendType.Patch_Click, "onAdClick");
                    }

                    @Override
                    public void onAdDismissed() {
                        // Unlike the interstitial, the pre-roll reports its dismissal with
                        // Patch_Dismissed.
                        SendUnityMessage.Send(SendType.Patch_Dismissed, "onAdDismissed");
                    }

                    @Override
                    public void onAdFailed(String arg0) {
                        Log.i("QianTiePian_AD", "onAdFailed");
                        SendUnityMessage.Send(SendType.Patch_Failed, "onAdFailed");
                    }
                });

                // Loading starts at once. The ad appears by itself in relativeLayout when
                // onAdReady fires.
                tpAd.loadAdForVideoApp(width, height);
            }
        });
    }

    // 显示贴片广告
    public void showTiePianAd()
    {
        // Same three-state logic as showInterstitial, using tpAd and tpAdShown.
        runOnUiThread(new Runnable() {
            public void run() {
                if(tpAd == null) {
                    loadTiePianAd();
                } else if(!tpAd.isAdReady() || tpAdShown){
                    tpAdShown = false;
                    tpAd.loadAdForVideoApp(width, height);
                } else {
                    tpAdShown = true;
                    tpAd.showAdInParentForVideoApp(MainActivity.this, relativeLayout);
                    SendUnityMessage.Send(SendType.Patch_Show, "onAdReady");
                }
            }
        });
    }

    // 隐藏贴片广告
    public void hideTiePianAd()
    {
        runOnUiThread(new Runnable() {
            public void run() {
                if(tpAd != null) {
                    tpAd.destroy();
                    // Nulling tpAd makes the next showTiePianAd create a new ad and listener
                    // rather than reloading this one.
                    tpAd = null;
                }
            }
        });
    }

    public void loadPauseAd()
    {
        runOnUiThread(new Runnable() {
            public void run() {
                // The pause ad shares the video id; only the AdSize differs from the
                // pre-roll ad.
                pauseAd = new InterstitialAd(activity, AdSize.InterstitialForVideoPausePlay, videoId);
                pauseAd.setListener(new InterstitialAdListener() {
                    @Override
                    public void onAdReady() {
                        Log.i("QianTiePian_AD", "onAdReady");
                        pauseAdShown = true;
                        pauseAd.showAdInParentForVideoApp(MainActivity.this, relativeLayout);
                        // Pause events use the Pause_* codes, so they can be told apart from
                        // pre-roll events that share the same messages.
                        SendUnityMessage.Send(SendType.Pause_Show, "onAdReady");
                    }

                    @Override
                    public void onAdPresent() {
                        Log.i("QianTiePian_AD", "onAdPresent");
                    }

                    @Override
                    public void onAdClick(InterstitialAd arg0) {
                        SendUnityMessage.Send(SendType.Pause_Click, "onAdClick");
                    }

                    @Override
                    public void onAdDismissed() {
                        SendUnityMessage.Send(SendType.Pause_Dismissed, "onAdDismissed");
                    }

                    @Override
                    public void onAdFailed(String arg0) {
                        Log.i("QianTiePian_AD", "onAdFailed");
                        SendUnityMessage.Send(SendType.Pause_Failed, "onAdFailed");
                    }
                });

                pauseAd.loadAdForVideoApp(width, height);
            }
        });
    }

    // 显示暂停广告
    public void showPauseAd()
    {
        // Same three-state logic as showInterstitial, using pauseAd and pauseAdShown.
        runOnUiThread(new Runnable() {
            public void run() {
                if(pauseAd == null) {
                    loadPauseAd();
                } else if(!pauseAd.isAdReady() || pauseAdShown){
                    pauseAdShown = false;
                    pauseAd.loadAdForVideoApp(width, height);
                } else {
                    pauseAdShown = true;
                    pauseAd.showAdInParentForVideoApp(MainActivity.this, relativeLayout);
                    SendUnityMessage.Send(SendType.Pause_Show, "onAdReady");
                }
            }
        });
    }

    // 隐藏暂停广告
    public void hidePauseAd()
    {
        runOnUiThread(new Runnable() {
            public void run() {
                if(pauseAd != null) {
                    pauseAd.destroy();
                    pauseAd = null;
                }
            }
        });
    }

    //****************************** GOOGLE PAY
    public void initGooglePay(String base64EncodedPublicKey, String[] skus)
    {
        // Stored before setup starts, because the inventory, consume and purchase listeners loop
        // over it as soon as their callbacks arrive.
        SKUs = skus;

        Log.d(TAG, "Creating IAB helper.");
        mHelper = new IabHelper(this, base64EncodedPublicKey);

        // disable debug logging
        mHelper.enableDebugLogging(false);

        Log.d(TAG, "Starting setup.");
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                Log.d(TAG, "Setup finished.");

                // A setup failure is only logged. No message is sent, and mHelper stays set.
                if (!result.isSuccess()) {
                    // Oh no, there was a problem.
                    Log.d(TAG, "Problem setting up in-app billing: " + result);
                    return;
                }

                // Have we been disposed of in the meantime? If so, quit.
                if (mHelper == null) return;

                Log.d(TAG, "Setup successful. Querying inventory.");
                // The inventory query starts only after setup succeeds; its listener consumes any
                // leftover purchases.
                mHelper.queryInventoryAsync(mGotInventoryListener);
            }
        });
    }

    public void onPay(String SKU)
    {
        // If initGooglePay was never called, the request fails at once with a Failed message.
        if(mHelper == null) {
            SendUnityMessage.Send(SendType.Failed, "Error purchasing: mHelper is null");
            return;
        }

        // A purchase is launched only when subscriptionsSupported returns true; otherwise Failed
        // is sent. RC_REQUEST tags the flow so that onActivityResult can hand the result to the
        // helper.
        if(mHelper.subscriptionsSupported()) {
            Log.d(TAG, "Launching purchase flow for infinite gas subscription.");
            mHelper.launchPurchaseFlow(this, SKU,RC_REQUEST, mPurchaseFinishedListener);
        } else {
            SendUnityMessage.Send(SendType.Failed, "Subscriptions not supported on your device yet. Sorry!");
        }
    }

    // Dispose of the helper when the activity is destroyed
    @Override
    public void onDestroy() {

        // The Baidu SDK context exits before the activity's own teardown. The helper is disposed
        // and nulled afterwards, and the billing listeners check for null so callbacks arriving
        // later stop early.
        BaiduXAdSDKContext.exit();

        super.onDestroy();

        Log.d(TAG, "Destroying helper.");
        if (mHelper != null) {
            mHelper.dispose();
            mHelper = null;
        }
    }

    /**
     * Log tag shared by the billing and lifecycle messages in this class.
     */
    private static final String TAG = "TrivialDrive";
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper gets the first chance at each result, such as the RC_REQUEST purchase flow
        // that ends in mPurchaseFinishedListener. Results it does not handle, and every result
        // while mHelper is null, go to the superclass.
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);

        // Pass on the activity result to the helper for handling
        if (mHelper == null || !mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves
            super.onActivityResult(requestCode, resultCode, data);
        }
        else {
            Log.d(TAG, "onActivityResult handled by IABUtil.");
        }
    }

}
