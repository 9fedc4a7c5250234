/*
 * Builds pools that wrap an androidx Pools.Pool. Acquire takes a pooled object, or asks a Factory
 * for a new one when the pool is empty. Release resets the object with a Resetter and hands it
 * back to the wrapped pool. Poolable objects also get their StateVerifier flag cleared on acquire
 * and set on release, so code can detect use after release.
 */
package app.pool;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import androidx.core.util.Pools;

/**
 * 池工厂
 * 提供了创建池的方法，以减少默认重置逻辑的样板代码。
 */
public final class FactoryPools {

    /**
     * A single resetter shared by every type. The unchecked cast in getNoOpResetter holds because
     * reset never touches its argument.
     */
    public static final Resetter<Object> NO_OP_RESETTER =
            new Resetter<Object>() {public void reset(Object object){}};

    /**
     * 创建一个支持指定大小的列表池。
     *
     * @param size 最大池大小。
     * @return 一个新的列表池。
     * @param <T> 列表的内容类型。
     */
    public static <T> Pools.Pool<List<T>> createListPool(int size){
        ListFactory<T> factory = new ListFactory<>();
        ListResetter<T> resetter = new ListResetter<>();
        // The SimplePool size caps only how many released lists are kept. Acquire keeps creating
        // lists beyond it, and a release into a full pool returns false after the list is cleared.
        return createPoolWithResetter(new Pools.SimplePool<List<T>>(size), factory, resetter);
    }

    /**
     * 使用提供的{@link Factory}创建一个支持指定大小的池。
     */
    public static <T extends Poolable> Pools.Pool<T> createPool(int maxSize, Factory<T> factory){
        return createPoolWithFactory(new Pools.SimplePool<T>(maxSize), factory);
    }

    /**
     * 使用提供的池对象和 {@link Factory}创建一个池。
     */
    public static <T extends Poolable> Pools.Pool<T> createPoolWithFactory(Pools.Pool<T> pool, Factory<T> factory){
        // Objects in these pools are not reset on release, so a Poolable must clear its own state;
        // only its released flag changes.
        return createPoolWithResetter(pool, factory, FactoryPools.<T>getNoOpResetter());
    }

    /**
     * 使用提供的池对象、{@link Factory}和 {@link Resetter} 创建一个池。
     *
     * @param pool     要封装的池。
     * @param factory  池为空时用于创建对象的 {@link Factory}。
     * @param resetter 放回池时用于重置的 {@link Resetter}。
     * @param <T>     池的内容类型。
     * @return 一个新的池。
     */
    public static <T> Pools.Pool<T> createPoolWithResetter(Pools.Pool<T> pool, Factory<T> factory,
                                                    Resetter<T> resetter){
        return new FactoryPool<>(pool, factory, resetter);
    }

    @SuppressWarnings("unchecked")
    public static <T> Resetter<T> getNoOpResetter(){
        return (Resetter<T>) NO_OP_RESETTER;
    }

    /**
     * 创建一个默认大小（20）的列表池。
     */
    public static <T> Pools.Pool<List<T>> createListPool(){
        return createListPool(20);
    }

    /**
     * 工厂接口
     */
    public interface Factory<T>{
        T create();
    }

    /**
     * 重置接口
     */
    public interface Resetter<T>{
        void reset(T obj);
    }


    /**
     * 可放入池的对象接口
     */
    public interface Poolable{
        StateVerifier getStateVerifier();
    }

    private static final class ListFactory<T> implements Factory<List<T>>{
        @Override
        public List<T> create(){
            return new ArrayList<>();
        }
    }

    private static final class ListResetter<T> implements Resetter<List<T>>{
        @Override
        public void reset(List<T> list){
            list.clear();
        }
    }

    /**
     * Decorator that adds creation on an empty pool, resetting and release tracking to the wrapped
     * pool; it adds no locking of its own.
     */
    private static final class FactoryPool<T> implements Pools.Pool<T>{
        private final Factory<T> factory;
        private final Resetter<T> resetter;
        private final Pools.Pool<T> pool;
        FactoryPool(Pools.Pool<T> pool, Factory<T> factory,
                    Resetter<T> resetter){
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            T result = pool.acquire();
            if(result == null){
                result = factory.create();
                // A new object is logged only when verbose logging is on for the FactoryPools tag,
                // which shows misses on a pool that is too small.
                if(Log.isLoggable("FactoryPools", Log.VERBOSE)){
                    Class<?> resultClass = result.getClass();
                    Log.v("FactoryPools", "Created new " + resultClass);
                }
            }
            // Fresh and reused Poolable objects alike are marked not released before they are
            // returned.
            if(result instanceof Poolable){
                ((Poolable)result).getStateVerifier().setReleased(false);
            }
            return result;
        }

        @Override
        public boolean release(T instance) {
            // The released flag is set before resetting. Releasing the same instance twice makes
            // SimplePool throw IllegalStateException.
            if(instance instanceof Poolable){
                ((Poolable)instance).getStateVerifier().setReleased(true);
            }
            resetter.reset(instance);
            return pool.release(instance);
        }
    }
}
