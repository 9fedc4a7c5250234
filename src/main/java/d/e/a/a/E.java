/*
 * Returned by D.h(); declares a track-type query and two h_2-throwing methods.
 */
package d.e.a.a;

public interface E {
    int a(q p0) throws h_2;

    int getTrackType();

    int m() throws h_2;
}
