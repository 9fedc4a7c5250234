package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Stand-in for the video SDK's player (a renderer, not rebuilt here): it decodes nothing and
 * keeps the url, the settings and whether it plays.
 */
public class TXVodPlayer {
    public String url;
    public boolean playing;
    public boolean loop;
    public int renderMode;
    public TXVodPlayConfig config;
    public ITXVodPlayListener listener;
    public TXCloudVideoView playerView;

    public TXVodPlayer(Context context) {
    }

    public void setConfig(TXVodPlayConfig config) {
        this.config = config;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    /** Returns 0 when playing starts, -1 for an empty url. */
    public int startPlay(String url) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        this.url = url;
        playing = true;
        return 0;
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        playing = url != null;
    }

    public void stopPlay(boolean clearLastFrame) {
        playing = false;
        url = null;
    }

    public boolean isPlaying() {
        return playing;
    }
}
