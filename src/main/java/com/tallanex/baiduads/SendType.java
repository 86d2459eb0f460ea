/*
 * String tags that MainActivity passes as the first argument to SendUnityMessage.Send. Billing
 * results use word tags, while each ad kind uses its own block of numeric strings, so one value
 * identifies both the ad kind and the event.
 */
package com.tallanex.baiduads;

public class SendType {
    //失败
    public static final String Failed = "Failed";
    //初始成功
    public static final String Inited = "Inited";
    //完成
    public static final String Complete = "Complete";


    //banner广告点击
    public static final String Banner_Click = "1";
    /**
     * The numeric codes skip 5, 9, 10 and 15 between the ad blocks.
     */
    public static final String Banner_Failed = "2";
    public static final String Banner_Show = "3";
    public static final String Banner_Ready = "4";

    //插屏广告
    //点击
    public static final String Inters_Click = "6";
    //失败
    public static final String Inters_Failed = "7";
    //展示
    public static final String Inters_Show = "8";

    //贴片广告
    //点击
    public static final String Patch_Click = "11";
    //失败
    public static final String Patch_Failed = "12";
    //展示
    public static final String Patch_Show = "13";
    //关闭
    public static final String Patch_Dismissed = "14";



    //暂停广告
    //点击
    public static final String Pause_Click = "16";
    //失败
    public static final String Pause_Failed = "17";
    //展示
    public static final String Pause_Show = "18";
    //关闭
    public static final String Pause_Dismissed = "19";

}
