package com.tallanex.utils;

import android.util.Log;

/**
 * Logging shared by the platform classes.
 */
public class Helper {
    /**
     * Logs at debug level; a tag of Unity would land among UnityLog's lines.
     */
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
