/*
 * Each call writes one MobclickAgent-tagged debug line and keeps no state.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the analytics service: logs each event and page change, sends nothing.
 */
public class MobclickAgent {
    public static void onEvent(Context context, String event) {
        Log.d("MobclickAgent", "event " + event);
    }

    public static void onEvent(Context context, String event, Map<String, String> map) {
        Log.d("MobclickAgent", "event " + event + " " + map);
    }

    public static void onResume(Context context) {
        Log.d("MobclickAgent", "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d("MobclickAgent", "pause " + context.getClass().getSimpleName());
    }
}
