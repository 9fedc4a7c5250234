package d.e.a.a.n;

/**
 * Stand-in for the player library's assertions: a() checks an argument, b() checks a state.
 */
public final class d_2 {
    public static void a(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void b(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
