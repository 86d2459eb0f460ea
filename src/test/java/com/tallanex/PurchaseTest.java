/*
 * Runs the purchase flows of both game activities and checks the exact lines the game receives.
 * Each test launches an activity, sets up billing with a key and SKU list, calls onPay, then
 * answers the buy screen through answer. UnityLog.lines() idles the main looper before reading, so
 * posted messages are counted. The tests expect paying to need billing set up first, and a later
 * init to report and consume an item still owned.
 */
package com.tallanex;

import android.app.Activity;
import android.content.Intent;

import com.tallanex.baiduads.SendUnityMessage;
import com.tallanex.utils.SendMessageToUnity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    private static final String PAID = "GameMain.PayComplete(successful)";
    /**
     * Only this prefix is fixed; the text after it depends on why the purchase failed, as
     * payBeforeInitFails shows.
     */
    private static final String FAILED = "GameMain.PayFailed(Error purchasing: ";

    /** Answers the store's buy screen that the activity started: paid, or cancelled. */
    private static void answer(Activity activity, boolean paid) {
        // The activity must have started a buy screen, or this is null and the test stops here. A
        // paid answer returns that same intent as data, so it carries the sku extra the billing
        // helper compares; a cancelled one returns null.
        Intent buy = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(buy, paid ? Activity.RESULT_OK : Activity.RESULT_CANCELED, paid ? buy : null);
    }

    private static com.tallanex.baiduads.MainActivity baiduAds() {
        return Robolectric.buildActivity(com.tallanex.baiduads.MainActivity.class).setup().get();
    }

    private static com.tallanex.googleplay.MainActivity googlePlay() {
        return Robolectric.buildActivity(com.tallanex.googleplay.MainActivity.class).setup().get();
    }

    @Test
    public void baiduAdsPaidPurchaseIsConsumedAndComplete() {
        com.tallanex.baiduads.MainActivity activity = baiduAds();
        activity.initGooglePay("key", new String[]{"gems"});
        activity.onPay("gems");
        answer(activity, true);
        // One line in all means this init found nothing left to report, since consuming takes the
        // item out of the helper's owned map.
        activity.initGooglePay("key", new String[]{"gems"});
        assertEquals(Collections.singletonList(PAID), UnityLog.lines());
    }

    @Test
    public void baiduAdsConsumesAnOwnedItemAtInit() {
        com.tallanex.baiduads.MainActivity activity = baiduAds();
        activity.initGooglePay("key", new String[]{"gems"});
        activity.onPay("coins");
        answer(activity, true);
        // A SKU bought while missing from the init list gives no line yet.
        assertEquals(0, UnityLog.lines().size());
        activity.initGooglePay("key", new String[]{"gems", "coins"});
        // The first init with coins listed must report it; the second must find it gone, leaving
        // exactly one line.
        activity.initGooglePay("key", new String[]{"gems", "coins"});
        assertEquals(Collections.singletonList(PAID), UnityLog.lines());
    }

    @Test
    public void googlePlayPaidPurchaseIsCompleteAndConsumed() {
        com.tallanex.googleplay.MainActivity activity = googlePlay();
        activity.init("key", new String[]{"gems"});
        activity.onPay("gems");
        answer(activity, true);
        activity.init("key", new String[]{"gems"});
        List<String> lines = UnityLog.lines();
        assertEquals(1, lines.size());
        // The message is the purchase's JSON record, whose later purchase time varies, so only its
        // start is checked.
        assertTrue(lines.get(0).startsWith("GameMain.PayComplete({\"productId\":\"gems\""));
    }

    @Test
    public void cancelledPurchaseFailsInBothActivities() {
        com.tallanex.baiduads.MainActivity baidu = baiduAds();
        baidu.initGooglePay("key", new String[]{"gems"});
        baidu.onPay("gems");
        answer(baidu, false);
        com.tallanex.googleplay.MainActivity google = googlePlay();
        google.init("key", new String[]{"gems"});
        google.onPay("gems");
        answer(google, false);
        List<String> lines = UnityLog.lines();
        assertEquals(2, lines.size());
        // Each activity must send one failure line, in the order the buy screens were cancelled.
        assertTrue(lines.get(0).startsWith(FAILED) && lines.get(1).startsWith(FAILED));
    }

    @Test
    public void googlePlayReportsAndConsumesAnOwnedItemAtInit() {
        com.tallanex.googleplay.MainActivity activity = googlePlay();
        activity.init("key", new String[]{"gems"});
        activity.onPay("coins");
        answer(activity, true);
        activity.init("key", new String[]{"gems", "coins"});
        activity.init("key", new String[]{"gems", "coins"});
        List<String> lines = UnityLog.lines();
        assertEquals(2, lines.size());
        // Equal lines mean the same stored purchase record went out twice; after it is consumed,
        // the third init adds no line.
        assertEquals(lines.get(0), lines.get(1));
    }

    @Test
    public void payBeforeInitFails() {
        baiduAds().onPay("gems");
        googlePlay().onPay("gems");
        String line = FAILED + "mHelper is null)";
        assertEquals(Arrays.asList(line, line), UnityLog.lines());
    }

    @Test
    public void payHandsItsResultToTheCallback() {
        com.tallanex.googleplay.MainActivity activity = googlePlay();
        List<String[]> results = new ArrayList<>();
        activity.Init("key", new String[]{"gems"});
        activity.Pay(new String[]{"gems"}, results::add);
        answer(activity, true);
        // The same activity pays again; its cancelled answer must reach the callback as Failure.
        activity.Pay(new String[]{"gems"}, results::add);
        answer(activity, false);

        assertEquals("Success", results.get(0)[0]);
        // The callback's second and third entries are exactly what the game gets, joined by a
        // comma inside PayComplete.
        assertEquals("GameMain.PayComplete(" + results.get(0)[1] + "," + results.get(0)[2] + ")", UnityLog.lines().get(0));
        assertEquals("Failure", results.get(1)[0]);
        assertTrue(UnityLog.lines().get(1).startsWith(FAILED));
    }

    @Test
    public void sendersMapTypesToTheGamesMethods() {
        SendMessageToUnity.Send(SendMessageToUnity.SendType.PAY_CANCEl, "a");
        SendMessageToUnity.Send(SendMessageToUnity.SendType.Login_CallBack, "b");
        // Send drops an ad type without any line, while SendAds sends Inters_Click as
        // AdsHandler(4) and drops its text.
        SendMessageToUnity.Send(SendMessageToUnity.SendType.Banner_Click, "dropped");
        SendMessageToUnity.SendAds(SendMessageToUnity.SendType.Inters_Click, "c");
        SendUnityMessage.Send("Inited", "d");
        SendUnityMessage.Send("Complete", null);
        // Inited maps to payInit and Complete to PayComplete, passing the text as given, even
        // null; a numeric type becomes AdsHandler with that number, and its text is dropped.
        SendUnityMessage.Send("8", "e");
        assertEquals(Arrays.asList("GameMain.PayCancel(a)", "GameMain.LoginCallBack(b)", "GameMain.AdsHandler(4)",
                "GameMain.payInit(d)", "GameMain.PayComplete(null)", "GameMain.AdsHandler(8)"), UnityLog.lines());
    }
}
