/*
 * Handles uncaught exceptions by showing the error in a toast on a separate thread, waiting two
 * seconds, then calling App.exitApp(). The constructor captures whatever default handler is
 * installed at that moment, so build this object before it replaces that default. The captured
 * handler is used only when handleException reports the error as unhandled.
 */
package app.crash;

import com.talnerio.App;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    
    public App app;

    public Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler(App app) {
        this.app = app;
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }


    public static App getApp(CrashHandler crashHandler) {
        return crashHandler.app;
    }

    public final boolean handleException(Throwable error) {
        if (error == null) {
            return false;
        } else {
            new CrashToastThread(this, error).start();
            return true;
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        // handleException returns false only for a null error, so the captured handler runs only
        // then; a null error with no captured handler still falls through to the exit path.
        if (!handleException(error) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, error);
        } else {
            try {
                // The pause gives the toast thread time to show its message before the process
                // exits.
                Thread.sleep(2000L);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            app.exitApp();
        }
    }
}
