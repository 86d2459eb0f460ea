package com.tallanex.basicplatform;

/**
 * The base platform activity for stores that also show ads.
 */
public class BasicPlatformWithAdsActivity extends BasicPlatformActivity {
}
