/*
 * Declares one static method, a(D, float), whose body does nothing.
 */
package d.e.a.a;

public final class C {
    public static void a(D d1, float f) throws h_2 {
    }
}
