/*
 * Extends B.b_2, so an implementation can be the target held in a B's field a. It adds start and
 * stop, state and track-type queries, index setting, and overloads of a(). Most of these calls may
 * throw h_2; j() throws IOException.
 */
package d.e.a.a;

import d.e.a.a.n.m;

import java.io.IOException;

public interface D extends B.b_2 {
    void a(float p0) throws h_2;

    void a(long p0) throws h_2;

    void a(long p0, long p1) throws h_2;

    void a(F p0, q[] p1, d.e.a.a.i.f_2 p2, long p3, boolean p4, long p5) throws h_2;

    void a(q[] p0, d.e.a.a.i.f_2 p1, long p2) throws h_2;

    boolean a();

    boolean b();

    void d();

    boolean f();

    void g();

    int getState();

    int getTrackType();

    E h();

    d.e.a.a.i.f_2 i();

    void j() throws IOException;

    boolean k();

    m l();

    void setIndex(int p0);

    void start() throws h_2;

    void stop() throws h_2;
}
