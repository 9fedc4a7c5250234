package com.umeng.socialize;

import android.util.Log;

/**
 * Stand-in for the sharing service's platform keys: logs them, sends nothing.
 */
public class PlatformConfig {
    public static void setWeixin(String appId, String secret) {
        Log.d("PlatformConfig", "weixin " + appId);
    }

    public static void setQQZone(String appId, String key) {
        Log.d("PlatformConfig", "qzone " + appId);
    }
}
