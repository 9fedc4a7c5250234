package d.j.a.a;

/**
 * Stand-in for the dialog type that BaseActivity's two fields name; no member is called.
 */
public class b_2 {
}
