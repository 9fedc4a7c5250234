package d.e.a.a;

/**
 * Stand-in for the player library's playback exception.
 */
public class h_2 extends Exception {
}
