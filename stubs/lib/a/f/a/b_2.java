package a.f.a;

import android.app.Activity;

/**
 * Stand-in for the support library's permission request (ActivityCompat.requestPermissions).
 */
public final class b_2 {
    public static void a(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
