package com.tencent.liteav.basic.log;

import android.util.Log;

/**
 * Stand-in for the video SDK's log.
 */
public class TXCLog {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
