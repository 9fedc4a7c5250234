package app.activity;

/**
 * 应用前后台状态: mode 为 1 表示从后台回到前台, startTime 为最近一次进入后台的时间.
 */
public class SessionState {
    public static int mode = 0;
    public static long startTime = 0;
}
