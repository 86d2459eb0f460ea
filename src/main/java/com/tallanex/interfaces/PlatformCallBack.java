package com.tallanex.interfaces;

/**
 * Single-method callback used to return results to the client as a string array.
 */
public interface PlatformCallBack {
    /**
     * 回调接口.
     * @param str 为回调给客户端的参数.
     */
    void CallBack(String[] str);
}
