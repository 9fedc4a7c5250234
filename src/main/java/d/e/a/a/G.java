/*
 * Builds a D array from a Handler and five other collaborators.
 */
package d.e.a.a;

import android.os.Handler;

import d.e.a.a.b.o;
import d.e.a.a.j.l;

public interface G {
    D[] a(Handler p0, d.e.a.a.o.r p1, o p2, l p3, d.e.a.a.f.g_2 p4, d.e.a.a.d.o<d.e.a.a.d.s> p5);
}
