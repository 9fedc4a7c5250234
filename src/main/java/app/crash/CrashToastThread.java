/*
 * Shows the crash text as a short toast from its own thread. Looper.prepare() is required because
 * Toast needs a Looper on the calling thread, and Looper.loop() keeps that thread alive so the
 * toast can display.
 */
package app.crash;

import android.os.Looper;
import android.widget.Toast;

public class CrashToastThread extends Thread {
    
    public final CrashHandler crashHandler;
    
    public final Throwable error;

    public CrashToastThread(CrashHandler crashHandler, final Throwable error) {
        this.crashHandler = crashHandler;
        this.error = error;
    }

    @Override
    public void run() {
        Looper.prepare();
        Toast.makeText(CrashHandler.getApp(crashHandler).getApplicationContext(), "很抱歉,程序出现异常,将在一秒钟后关闭" + error.toString(), Toast.LENGTH_SHORT).show();
        Looper.loop();
    }
}
