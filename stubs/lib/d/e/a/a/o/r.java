package d.e.a.a.o;

/**
 * Stand-in for a player-library type that d.e.a.a names; no member is called.
 */
public interface r {
}
