/*
 * Tracks whether a pooled object has been released, so throwIfReleased can reject use after
 * release. Create always returns the nested variant that keeps a volatile flag.
 */
package app.pool;

/**
 * 状态检验
 */
public abstract  class StateVerifier {

    /**
     * The private constructor leaves the nested subclass as the only implementation.
     */
    private StateVerifier(){}

    /**
     * 设置标记
     */
    public abstract void setReleased(boolean isReleased);

    /**
     * 已释放时抛出异常
     */
    public abstract void throwIfReleased();

    public static StateVerifier create(){
        return new DebugStateVerifier();
    }

    private static class DebugStateVerifier extends StateVerifier{
        private volatile boolean isReleased;
        DebugStateVerifier(){
            super();
        }

        @Override
        public void setReleased(boolean isReleased) {
            this.isReleased = isReleased;
        }

        @Override
        public void throwIfReleased() {
            if(isReleased){
                throw new IllegalStateException("Already released");
            }
        }
    }
}
