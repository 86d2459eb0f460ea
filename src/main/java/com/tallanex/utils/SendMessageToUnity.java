/*
 * Routes native events to the game through Unity's message call, always to one receiving object:
 * Send maps payment and account event types to method names, while SendAds logs the text and
 * passes the ad event as its numeric position in the enum.
 */
package com.tallanex.utils;

import com.unity3d.player.UnityPlayer;

public class SendMessageToUnity {
    /**
     * Name of the game object that receives every message from both methods.
     */
    private static final String payObj = "GameMain";

    private static final String payComplete = "PayComplete";
    private static final String payCancel = "PayCancel";
    private static final String payFailed = "PayFailed";
    private static final String payInit = "PayInit";

    private static final String loginCallBack = "LoginCallBack";
    private static final String shareCallBack = "ShareCallBack";
    private static final String logOutCallBack = "LogOutCallBack";
    private static final String inviteCallBack = "InviteCallBack";



    private static final String adsHandler = "AdsHandler";


    /**
     * Declaration order matters: SendAds sends each constant's ordinal, so inserting or reordering
     * constants changes the numbers the game receives.
     */
    public enum SendType {
        Banner_Click,
        Banner_Failed,
        Banner_Show,

        Banner_Ready,

        Inters_Click,
        Inters_Failed,
        Inters_Show,

        Patch_Click,
        Patch_Failed,
        Patch_Show,
        Patch_Dismissed,

        Pause_Click,
        Pause_Failed,
        Pause_Show,
        Pause_Dismissed,


        PAY_COMPLETE,
        PAY_CANCEl,
        PAY_FAILED,
        PAY_INITED,

        Login_CallBack,
        LogOut_CallBack,
        Share_CallBack,
        Invite_CallBack
    }

    /**
     * Only payment and account types are handled; ad types match no case and send nothing, and msg
     * is passed on unchanged.
     */
    public static void Send(SendType type, String msg) {
        switch (type){
            case PAY_COMPLETE:
                UnityPlayer.UnitySendMessage(payObj, payComplete, msg);
                break;
            case PAY_FAILED:
                UnityPlayer.UnitySendMessage(payObj, payFailed, msg);
                break;
            case PAY_CANCEl:
                UnityPlayer.UnitySendMessage(payObj, payCancel, msg);
                break;
            case PAY_INITED:
                UnityPlayer.UnitySendMessage(payObj, payInit, msg);
                break;
            case Login_CallBack:
                UnityPlayer.UnitySendMessage(payObj, loginCallBack, msg);
                break;
            case Share_CallBack:
                UnityPlayer.UnitySendMessage(payObj, shareCallBack, msg);
                break;
            case LogOut_CallBack:
                UnityPlayer.UnitySendMessage(payObj, logOutCallBack, msg);
                break;
            case Invite_CallBack:
                UnityPlayer.UnitySendMessage(payObj, inviteCallBack, msg);
                break;
        }
    }
    public static void SendAds(SendType type, String msg){
        Helper.log(adsHandler, msg);

        // The message body is the ordinal as text, e.g. Banner_Ready is sent as "3" and
        // Inters_Click as "4"; msg itself is only logged.
        UnityPlayer.UnitySendMessage(payObj, adsHandler, String.valueOf(type.ordinal()));
    }
}
