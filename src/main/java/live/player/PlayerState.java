package live.player;

/**
 * 播放状态:
 *  PLAYING 播放中, PAUSE 暂停, END 播放结束, LOADING 加载中.
 */
public enum PlayerState {
    /**
     * Order differs from the comment above; ordinal() follows PLAYING, PAUSE, LOADING, END.
     */
    PLAYING, PAUSE, LOADING, END
}
