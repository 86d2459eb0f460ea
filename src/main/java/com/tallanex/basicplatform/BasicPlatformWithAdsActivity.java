package com.tallanex.basicplatform;

/**
 * The base platform activity for stores that also show ads; its IPlatform calls are those of
 * BasicPlatformActivity.
 */
public class BasicPlatformWithAdsActivity extends BasicPlatformActivity {
}
