package com.tencent.rtmp;

/**
 * Stand-in for the video SDK's player settings: keeps the cache folder and size.
 */
public class TXVodPlayConfig {
    public String cacheFolderPath;
    public int maxCacheItems;

    public void setCacheFolderPath(String path) {
        cacheFolderPath = path;
    }

    public void setMaxCacheItems(int items) {
        maxCacheItems = items;
    }
}
