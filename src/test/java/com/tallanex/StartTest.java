/*
 * Checks the view tree each activity builds at launch. The Baidu ads activity wraps the game in a
 * root whose first child is the UnityPlayer and second a layer for ads, while the Google Play one
 * puts the UnityPlayer straight into the content frame.
 */
package com.tallanex;

import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void baiduAdsShowsTheGameUnderItsAdLayer() {
        com.tallanex.baiduads.MainActivity activity = Robolectric.buildActivity(com.tallanex.baiduads.MainActivity.class).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // By default a ViewGroup draws later children over earlier ones, so index 1 puts the ad
        // layer above the game.
        assertEquals(2, root.getChildCount());
        assertTrue(root.getChildAt(0) instanceof UnityPlayer);
        assertTrue(root.getChildAt(1) instanceof ViewGroup);
    }

    @Test
    public void googlePlayShowsTheGame() {
        com.tallanex.googleplay.MainActivity activity = Robolectric.buildActivity(com.tallanex.googleplay.MainActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
    }
}
