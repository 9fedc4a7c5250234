package d.b.a;

import android.content.Context;
import android.os.Looper;

import java.io.File;

/**
 * Stand-in for the image loader: b(Context) gives its one instance, a() clears its disk cache
 * folder and, like the real loader, refuses to run on the main thread.
 */
public class c_2 {
    private static c_2 instance;
    private final Context context;

    private c_2(Context context) {
        this.context = context;
    }

    public static synchronized c_2 b(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new c_2(app);
        }
        return instance;
    }

    public static File diskCacheDir(Context context) {
        return new File(context.getCacheDir(), "image_manager_disk_cache");
    }

    public void a() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalArgumentException("You must call this method on a background thread");
        }
        File[] files = diskCacheDir(context).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
