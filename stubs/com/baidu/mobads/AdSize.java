// Stand-in for Baidu's ad SDK: the ad sizes the project names.
package com.baidu.mobads;

public enum AdSize {
    InterstitialForVideoBeforePlay,
    InterstitialForVideoPausePlay
}
