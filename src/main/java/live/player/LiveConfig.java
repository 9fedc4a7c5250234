/*
 * Holds mutable playback settings behind a lazily created single instance. The nested holder class
 * is initialized only on the first getInstance() call, and the JVM runs that initialization once
 * even under concurrent calls. Fields are plain public values, so every caller sees and changes
 * the same instance without synchronization.
 */
package live.player;

/**
 * 直播配置.
 * <ul>
 *     <li> 是否自动播放.
 *     <li> 失败重试次数.
 * </ul>
 *
 */
public class LiveConfig {

    public static LiveConfig getInstance() {
        return InstanceHolder.get();
    }
    
    private static class InstanceHolder {
        public static LiveConfig instance = new LiveConfig();

        public static LiveConfig get() {
            return instance;
        }
    }

    public int streamType = 1;

    public static final class Rect {
        /**
         * Plain mutable rectangle; the constructor copies all four ints with no range check.
         */
        public int x;
        public int y;
        public int width;
        public int height;

        public Rect(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }
    }

    /**
     * 播放失败的重试次数.
     */
    public int retryCount = 10;


    /**
     * 是否自动播放?
     */
    public boolean autoPlay = true;

    /**
     * 是否循环播放?
     */
    public boolean looping = true;

    /**
     * 播放器缓存的最大文件数.
     */
    public int maxCacheItems = 5;

    /**
     * 画面渲染模式, 0 为铺满屏幕.
     */
    public int renderMode = 0;

    public String timeshiftHost = "liteavapp.timeshift.qcloud.com";

    /**
     * Default region sits at the origin, 810 wide and 540 high.
     */
    public Rect renderRect = new Rect(0, 0, 810, 540);

}
