/*
 * Immutable pair of longs compared by value. Four shared constants cover the combinations of 0 and
 * Long.MAX_VALUE, and e is the same object as a. Each constructor argument's non-negativity is
 * passed to d_2.a.
 */
package d.e.a.a;

public final class H {
    public static final H a = new H(0L, 0L);
    public static final H b = new H(Long.MAX_VALUE, Long.MAX_VALUE);
    public static final H c = new H(Long.MAX_VALUE, 0L);
    public static final H d_4 = new H(0L, Long.MAX_VALUE);
    public static final H e = H.a;
    public final long f;
    public final long g;

    public H(long f, long g) {
        d.e.a.a.n.d_2.a(f >= 0L);
        d.e.a.a.n.d_2.a(g >= 0L);
        this.f = f;
        this.g = g;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null) {
            // Requires the exact class, so a subclass instance never equals an H.
            if (H.class == o.getClass()) {
                H h = (H) o;
                return f == h.f && g == h.g;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Casting keeps each field's low 32 bits, so Long.MAX_VALUE becomes -1 and b hashes to
        // -1*31 + -1 = -32.
        return (int) f * 31 + (int) g;
    }
}
