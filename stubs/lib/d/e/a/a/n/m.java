package d.e.a.a.n;

/**
 * Stand-in for a player-library type that d.e.a.a names; no member is called.
 */
public interface m {
}
