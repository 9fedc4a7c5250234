package com.contrarywind.view;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import wheel.refresh.ItemSelectRunnable;
import wheel.scroll.FlingTask;
import wheel.scroll.ScrollHandler;
import wheel.scroll.SmoothScrollTask;

/**
 * Stand-in for the wheel widget that wheel.* drives: it keeps the scroll offset of a column of
 * equal items, runs the fling and smooth-scroll tasks on a timer and reports the item it settles on.
 */
public class WheelView extends View {
    public enum ACTION { CLICK, FLING, DAGGLE }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private final Handler handler = new ScrollHandler(this);
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> future;
    private volatile int totalScrollY;
    private final float itemHeight;
    private final int itemsCount;
    private final int initPosition;
    private final boolean loop;
    private final OnItemSelectedListener listener;

    /**
     * The item count, item height, start position, looping and listener are fixed here at
     * construction, while the library's widget is built from a context and attributes and gets
     * these through setters and an adapter; this stub also draws nothing, unlike the library's
     * widget, which paints its items.
     */
    public WheelView(Context context, int itemsCount, float itemHeight, int initPosition, boolean loop,
                     OnItemSelectedListener listener) {
        super(context);
        this.itemsCount = itemsCount;
        this.itemHeight = itemHeight;
        this.initPosition = initPosition;
        this.loop = loop;
        this.listener = listener;
    }

    public OnItemSelectedListener getOnItemSelectedListener() {
        return listener;
    }

    /** Flings with the given velocity. */
    public final synchronized void scrollBy(float velocityY) {
        cancelFuture();
        future = timer.scheduleWithFixedDelay(new FlingTask(this, velocityY), 0, 5, TimeUnit.MILLISECONDS);
    }

    /** Stops the running scroll task. */
    public synchronized void cancelFuture() {
        if (future != null && !future.isCancelled()) {
            future.cancel(false);
            future = null;
        }
    }

    /** Scrolls smoothly to the nearest item. */
    public synchronized void smoothScroll(ACTION action) {
        cancelFuture();
        int offset = (int) ((totalScrollY % itemHeight + itemHeight) % itemHeight);
        offset = offset > itemHeight / 2 ? (int) (itemHeight - offset) : -offset;
        future = timer.scheduleWithFixedDelay(new SmoothScrollTask(this, offset), 0, 10, TimeUnit.MILLISECONDS);
    }

    /** Reports the item it settled on to the listener. */
    public final void onItemSelected() {
        if (listener != null) {
            handler.post(new ItemSelectRunnable(this));
        }
    }

    public final boolean isLoop() {
        return loop;
    }

    public int getCurrentItem() {
        int item = initPosition + Math.round(totalScrollY / itemHeight);
        if (loop) {
            return ((item % itemsCount) + itemsCount) % itemsCount;
        }
        return Math.max(0, Math.min(itemsCount - 1, item));
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    public int getTotalScrollY() {
        return totalScrollY;
    }

    public void setTotalScrollY(int totalScrollY) {
        this.totalScrollY = totalScrollY;
    }

    public float getItemHeight() {
        return itemHeight;
    }

    public int getInitPosition() {
        return initPosition;
    }

    public int getItemsCount() {
        return itemsCount;
    }
}
