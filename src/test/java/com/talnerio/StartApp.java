package com.talnerio;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.talnerio.activity.Entry;
import com.talnerio.activity.Index;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a phone would (the README's start command; the plain test run leaves it out):
 * App from the manifest, Entry from the launcher, the splash through to Index, with the server
 * stand-in on this machine; prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StartApp {
    @Test
    public void start() throws Exception {
        Phone.setUp(true);
        Phone.serve();
        Entry entry = Phone.launch();
        print(entry);
        Activity screen = Phone.afterSplash(entry);
        shadowOf(Looper.getMainLooper()).idle();
        print(screen);
        Phone.tearDown();
    }

    private static void print(Activity screen) {
        System.out.println("== screen: " + screen.getClass().getSimpleName());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof android.app.AlertDialog) {
                ShadowAlertDialog shadow = shadowOf((android.app.AlertDialog) dialog);
                CharSequence message = shadow.getView() instanceof TextView ? ((TextView) shadow.getView()).getText() : shadow.getMessage();
                System.out.println("   dialog: " + shadow.getTitle() + " | " + message);
            }
        }
        System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        if (screen instanceof Index) {
            Index index = (Index) screen;
            System.out.println("   sound: " + index.currentSound + (index.primaryPlayer.isPlaying() ? " playing" : " stopped"));
            System.out.println("   video: " + index.videoPlayer.url + (index.videoPlayer.isPlaying() ? " playing" : " stopped"));
        }
    }
}
