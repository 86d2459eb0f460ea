/*
 * Nothing here is asserted: each test only prints the game's lines, for a person to read. Calls
 * follow the order the activities need: ad setup before any show, and billing setup before onPay,
 * because cancelPurchase answers the buy screen that onPay starts.
 */
package com.tallanex;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The Unity game's part: it launches an activity, calls its public methods and prints each line
 * that reached the game. The store's buy screen answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void baiduAds() {
        com.tallanex.baiduads.MainActivity activity = Robolectric.buildActivity(com.tallanex.baiduads.MainActivity.class).setup().get();
        activity.initBaiduAds("app-id", "banner-id", "interstitial-id", "video-id");
        activity.showBanner(2);
        activity.showInterstitial();
        activity.showTiePianAd();
        activity.showPauseAd();
        activity.initGooglePay("public-key", new String[]{"gems"});
        activity.onPay("gems");
        cancelPurchase(activity);
        print();
    }

    @Test
    public void googlePlay() {
        com.tallanex.googleplay.MainActivity activity = Robolectric.buildActivity(com.tallanex.googleplay.MainActivity.class).setup().get();
        activity.init("public-key", new String[]{"gems"});
        activity.onPay("gems");
        cancelPurchase(activity);
        print();
    }

    private static void cancelPurchase(Activity activity) {
        // If onPay started no buy screen, this is null and the test throws here.
        Intent buy = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(buy, Activity.RESULT_CANCELED, null);
    }

    private static void print() {
        // UnityLog.lines() runs the main looper first, so messages posted by the calls above are
        // printed too.
        for (String line : UnityLog.lines()) {
            System.out.println(line);
        }
    }
}
