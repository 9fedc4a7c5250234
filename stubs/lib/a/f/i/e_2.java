package a.f.i;

/**
 * Stand-in for the support library's object pool (Pools.Pool): a() acquires, a(T) releases.
 */
public interface e_2<T> {
    T a();

    boolean a(T instance);
}
