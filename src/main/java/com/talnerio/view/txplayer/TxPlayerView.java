/*
 * Wraps a Tencent VOD player in a layout that toggles playback on taps. The constructors inflate
 * the layout through setContext, so the child views exist before startPlay receives a TXVodPlayer
 * and a url. The view registers itself as the player's listener, and both play events and clicks
 * update playState, which onClick reads to choose between pause and resume. A failure event stops
 * the player and sets stopped, so the next resume replays the saved url instead of resuming.
 */
package com.talnerio.view.txplayer;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talnerio.R;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import live.player.PlayerState;

public class TxPlayerView extends RelativeLayout  implements ITXVodPlayListener, View.OnClickListener {
    public Context context;
    public View rootView;
    public TXCloudVideoView videoView;
    public TXVodPlayer vodPlayer;
    public LinearLayout startLayout;
    /**
     * Starts at END, so taps before any successful startPlay do nothing.
     */
    public PlayerState playState=PlayerState.END;
    public String url;
    /**
     * Set by a negative play event and cleared by startPlay; resume checks it to choose between
     * replaying the url and resuming.
     */
    public boolean stopped;
    public TxPlayerView(Context context) {
        super(context);
        setContext(context);
    }

    public TxPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public TxPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    public final void initView(){
        rootView= LayoutInflater.from(context)
                .inflate(R.layout.tx_playerview,this);
        videoView=rootView.findViewById(R.id.video_view);
        RelativeLayout relativeLayout=rootView.findViewById(R.id.player_rl);
        startLayout=rootView.findViewById(R.id.ll_start);
        relativeLayout.setOnClickListener(this);
    }

    public final void setContext(Context context) {
        this.context = context;
        initView();
    }

    public void startPlay( String url,TXVodPlayer vodPlayer) {
        this.url=url;
        stopped=false;
        startLayout.setVisibility(GONE);
        this.vodPlayer=vodPlayer;
        this.vodPlayer.setVodListener(this);
        // Stops any earlier playback and resets playState to END before the view is bound, so a
        // null or empty url or a nonzero start result leaves the state at END.
        stop();
        this.vodPlayer.setPlayerView(videoView);
        if (url==null|| "".equals(url)){
            return;
        }
        if(this.vodPlayer==null)return;
        if (this.vodPlayer.startPlay(url)==0){
            playState=PlayerState.PLAYING;
        }
    }
    public void pause(){
        // Dereferences vodPlayer, so startPlay must have run first.
        this.vodPlayer.pause();
        playState=PlayerState.PAUSE;
    }
    public void resume(){
        if (stopped){
            // a failure stopped the player, which has nothing left to resume: play the url again
            startPlay(url,vodPlayer);
            return;
        }
        this.vodPlayer.resume();
        playState=PlayerState.PLAYING;
    }
    public void stop(){
        if (vodPlayer!=null){
            vodPlayer.stopPlay(true);
        }
        // Runs on every startPlay too, before setPlayerView binds the view again.
        videoView.onDestroy();
        playState=PlayerState.END;
    }

    public PlayerState getPlayerState() {
        return playState;
    }

    @Override
    public void onPlayEvent(TXVodPlayer txVodPlayer, int event,
                            Bundle param) {
        // 2005 是播放进度事件，不打日志
        if (event!=2005){
            TXCLog.d("TxPlayerView","TXVodPlayer onPlayEvent event: " + event + ", " + param.getString("EVT_MSG"));
        }
        if (event==2013|| event==2004){//开始播放，隐藏开始按钮
            startLayout.setVisibility(GONE);
            playState=PlayerState.PLAYING;
        }else if (event == 2006){
            // onClick ignores END, so after event 2006 taps do nothing until startPlay is called
            // again.
            playState=PlayerState.END;
        }
        // Negative events are handled as playback failures. The state becomes PAUSE, so the next
        // tap on the player takes the resume branch, which starts the url again.
        if (event<0){
            vodPlayer.stopPlay(true);
            playState=PlayerState.PAUSE;
            stopped=true;
            Log.e("TxPlayerView", "onPlayEvent: 播放点播文件失败");
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.player_rl){
            // Example: after a failure the state is PAUSE, so a tap runs resume, which sees
            // stopped and calls startPlay with the saved url and player.
            if (getPlayerState()==PlayerState.PLAYING){
                pause();
                startLayout.setVisibility(VISIBLE);
            }else if (getPlayerState()==PlayerState.PAUSE){
                resume();
                startLayout.setVisibility(GONE);
            }
        }
    }

}
