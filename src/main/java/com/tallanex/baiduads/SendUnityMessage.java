/*
 * Relays event notifications from Java to the Unity object GameMain through UnitySendMessage,
 * picking the receiving method from the event type.
 */
package com.tallanex.baiduads;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class SendUnityMessage {

    private static final String payInit = "payInit";
    private static final String payComplete = "PayComplete";
    private static final String payFailed = "PayFailed";
    private static final String adsHandler = "AdsHandler";

    private static final String payObj = "GameMain";

    public static void Send(String type, String code) {
        Log.d(adsHandler, code);
        // A null type throws NullPointerException here; unknown types fall to default, which sends
        // type itself to AdsHandler and drops code except for the log.
        switch (type) {
            case "Inited":
                // Prefixing "" turns a null code into the text "null".
                UnityPlayer.UnitySendMessage(payObj, payInit, "" + code);
                break;
            case "Complete":
                UnityPlayer.UnitySendMessage(payObj, payComplete, "" + code);
                break;
            case "Failed":
                UnityPlayer.UnitySendMessage(payObj, payFailed, "" + code);
                break;
            default:
                UnityPlayer.UnitySendMessage(payObj, adsHandler, type);
                break;
        }
    }
}
