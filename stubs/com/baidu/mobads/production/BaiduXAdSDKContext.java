// Stand-in for Baidu's ad SDK: its end, which forgets the app id that ads need.
package com.baidu.mobads.production;

import com.baidu.mobads.AdView;

public class BaiduXAdSDKContext {

    public static void exit() {
        AdView.setAppSid(null, null);
    }
}
