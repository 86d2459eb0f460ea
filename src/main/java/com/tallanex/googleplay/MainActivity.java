/*
 * Uses the billing activity as the game's entry point and adds lower-case init and onPay methods
 * that forward to the platform methods of this same activity.
 */
package com.tallanex.googleplay;

import android.os.Bundle;

import com.tallanex.googleplatform.GooglePlatformActivity;
import com.tallanex.interfaces.IPlatform;

public class MainActivity extends GooglePlatformActivity {
    IPlatform googlePay = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        googlePay = this;
    }


    public void init(String filed, String[] sku) {
        googlePay.Init(filed,  sku);
    }

    public void onPay(String pro_id){
        // No callback is given, so the outcome reaches the game only as Unity messages.
        googlePay.Pay(new String[]{pro_id},null);
    }

}
