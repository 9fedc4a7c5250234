/*
 * Runs when the sleep timer expires. It pauses whichever of Index's two audio players is playing,
 * along with the video player, shows the resume button, and always shows a message dialog at the
 * end.
 */
package app.activity;

import android.view.View;

import com.talnerio.App;
import com.talnerio.activity.Index;

public class TimerStopRunnable implements Runnable {
    public final Index.TimerThread task;

    public TimerStopRunnable(Index.TimerThread task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Pausing and state changes happen only if at least one audio player is playing, but the
        // message dialog below appears either way.
        if (Index.getPrimaryPlayer(this.task.index).isPlaying() || Index.getSecondaryPlayer(this.task.index).isPlaying()) {
            // Clearing shouldPlay and showing resumeBtn leave the screen in its paused state,
            // ready for the user to resume.
            this.task.index.shouldPlay = false;
            this.task.index.resumeBtn.setVisibility(View.VISIBLE);
            this.task.index.videoPlayer.pause();
            // Each player is checked on its own, and its paused flag is set only if it was
            // actually stopped here. This records which of the two players had been playing.
            if (Index.getPrimaryPlayer(this.task.index).isPlaying()) {
                Index.getPrimaryPlayer(this.task.index).pause();
                this.task.index.primaryPaused = true;
            }
            if (Index.getSecondaryPlayer(this.task.index).isPlaying()) {
                Index.getSecondaryPlayer(this.task.index).pause();
                this.task.index.secondaryPaused = true;
            }
        }
        App.getInstance().showMessageDialog(this.task.index, "定时停止时间到，播放暂停哦");
    }
}
