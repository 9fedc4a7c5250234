/*
 * Fixed-capacity LIFO pool: acquire pops the newest item or returns null when empty; release
 * rejects duplicates and refuses overflow.
 */
package androidx.core.util;

/**
 * Stand-in for the support library's object pools: a pool and its bounded implementation.
 */
public final class Pools {
    public interface Pool<T> {
        T acquire();

        boolean release(T instance);
    }

    /** Keeps at most maxSize items. */
    public static class SimplePool<T> implements Pool<T> {
        private final Object[] items;
        private int size;

        public SimplePool(int maxSize) {
            if (maxSize <= 0) {
                throw new IllegalArgumentException("The max pool size must be > 0");
            }
            items = new Object[maxSize];
        }

        @Override
        @SuppressWarnings("unchecked")
        public T acquire() {
            if (size == 0) {
                return null;
            }
            T item = (T) items[--size];
            items[size] = null;
            return item;
        }

        @Override
        public boolean release(T instance) {
            for (int i = 0; i < size; i++) {
                if (items[i] == instance) {
                    throw new IllegalStateException("Already in the pool!");
                }
            }
            if (size == items.length) {
                return false;
            }
            items[size++] = instance;
            return true;
        }
    }
}
