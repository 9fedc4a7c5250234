package androidx.appcompat.app;

/**
 * Stand-in for AppCompat's activity: a plain platform Activity.
 */
public class AppCompatActivity extends android.app.Activity {
}
