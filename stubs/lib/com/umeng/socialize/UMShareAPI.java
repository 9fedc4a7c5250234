package com.umeng.socialize;

import android.content.Context;

/**
 * Stand-in for the sharing service's entry point: one instance, no members called.
 */
public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }
}
