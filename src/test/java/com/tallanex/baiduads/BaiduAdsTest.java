/*
 * Exercises each Baidu ad type of the ads activity, checking both the view tree and the AdsHandler
 * lines the game receives. launch takes the ad layer as the second child of the activity's root,
 * drawn over the game; banners and video ads go into it, interstitials into the content frame.
 * Every test but the last calls initBaiduAds first.
 */
package com.tallanex.baiduads;

import android.view.View;
import android.view.ViewGroup;

import com.tallanex.UnityLog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaiduAdsTest {
    private MainActivity activity;
    private ViewGroup content;
    private ViewGroup adLayer;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
        adLayer = (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(1);
    }

    @Test
    public void bannerShowsAtItsPositionMovesAndHides() {
        activity.initBaiduAds("app", "banner", "inters", "video");
        activity.showBanner(2);
        // Both lines come from attaching the banner, which reports to its listener twice.
        assertEquals(Arrays.asList("GameMain.AdsHandler(4)", "GameMain.AdsHandler(3)"), UnityLog.lines());
        View banner = adLayer.getChildAt(0);
        assertTrue(banner.getTop() > 0);
        assertEquals(adLayer.getHeight(), banner.getBottom());

        activity.showBanner(1);
        // Called only to idle the main looper: moving adds no line, because a loaded banner skips
        // its callbacks when attached again.
        UnityLog.lines();
        assertEquals(1, adLayer.getChildCount());
        // The same view now sits at the top, so it was moved and not replaced.
        assertEquals(0, banner.getTop());

        banner.performClick();
        assertEquals("GameMain.AdsHandler(1)", UnityLog.lines().get(2));
        activity.hideBanner();
        assertEquals(0, adLayer.getChildCount());
    }

    @Test
    public void interstitialShowsReloadsClicksAndHides() {
        activity.initBaiduAds("app", "banner", "inters", "video");
        activity.showInterstitial();
        activity.showInterstitial();
        assertEquals(Arrays.asList("GameMain.AdsHandler(8)", "GameMain.AdsHandler(8)"), UnityLog.lines());
        // The root plus one ad view: the second showing left no second ad view behind.
        assertEquals(2, content.getChildCount());

        content.getChildAt(1).performClick();
        assertEquals("GameMain.AdsHandler(6)", UnityLog.lines().get(2));
        // A click reports, closes the ad and removes its view.
        assertEquals(1, content.getChildCount());

        activity.showInterstitial();
        activity.hideInterstitial();
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void preRollAdShowsInTheAdLayer() {
        videoAd(MainActivity::showTiePianAd, MainActivity::hideTiePianAd, "13", "11", "14");
    }

    @Test
    public void pauseAdShowsInTheAdLayer() {
        videoAd(MainActivity::showPauseAd, MainActivity::hidePauseAd, "18", "16", "19");
    }

    private void videoAd(Consumer<MainActivity> show, Consumer<MainActivity> hide, String shown, String click, String dismissed) {
        // Video ads take the video id alone.
        activity.initBaiduAds("app", "banner", "", "video");
        show.accept(activity);
        assertEquals(Arrays.asList("GameMain.AdsHandler(" + shown + ")"), UnityLog.lines());
        // The ad view takes the height the activity gave when loading the video ad, here 500.
        assertEquals(500, adLayer.getChildAt(0).getLayoutParams().height);

        adLayer.getChildAt(0).performClick();
        assertEquals(Arrays.asList("GameMain.AdsHandler(" + click + ")", "GameMain.AdsHandler(" + dismissed + ")"),
                UnityLog.lines().subList(1, 3));
        assertEquals(0, adLayer.getChildCount());

        show.accept(activity);
        hide.accept(activity);
        assertEquals(0, adLayer.getChildCount());
    }

    @Test
    public void eachAdFailsBeforeInit() {
        activity.showBanner(2);
        activity.showInterstitial();
        activity.showTiePianAd();
        activity.showPauseAd();
        // Without initBaiduAds, each show sends one failure line with its own code.
        assertEquals(Arrays.asList("GameMain.AdsHandler(2)", "GameMain.AdsHandler(7)", "GameMain.AdsHandler(12)",
                "GameMain.AdsHandler(17)"), UnityLog.lines());
    }
}
