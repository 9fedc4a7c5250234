package a.a.a;

/**
 * Stand-in for AppCompat's activity (AppCompatActivity): a plain platform Activity.
 */
public class m extends android.app.Activity {
}
