package com.tallanex;

import android.os.Looper;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * What reached the game: the Unity stand-in's log lines, after the main looper has run.
 */
public class UnityLog {
    public static List<String> lines() {
        // Runs posted work first; lines sent through the main looper would be missing otherwise.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            lines.add(item.msg);
        }
        return lines;
    }
}
