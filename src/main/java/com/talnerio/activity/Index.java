/*
 * Plays a chosen sleep sound on a seamless loop while a matching video plays, and offers a
 * countdown timer that stops playback. Two MediaPlayers load the same raw track. A background
 * polling thread starts the idle player shortly before the active one ends, using a lead time
 * chosen by the sound number. onCreate binds the views, runs the startup dialogs, builds both
 * players through playSound, sets up the video player and loadVideo, then sets active and starts
 * TimerThread and MusicSwitchThread. The UI thread and both threads share plain fields, and
 * playSound and each switch pass synchronize on the activity. Videos play from a cache directory,
 * copied from assets for sound 1 or downloaded in the background, and otherwise stream from the
 * remote address.
 */
package com.talnerio.activity;

import static android.text.format.DateUtils.HOUR_IN_MILLIS;
import static android.text.format.DateUtils.MINUTE_IN_MILLIS;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talnerio.App;
import com.talnerio.R;
import com.talnerio.view.txplayer.TxPlayerView;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.umeng.analytics.MobclickAgent;

import app.activity.BaseActivity;
import app.activity.DownloadPaintBrowserListener;
import app.activity.DownloadPaintMarketListener;
import app.activity.DownloadTuseBrowserListener;
import app.activity.DownloadTuseMarketListener;
import app.activity.ExitAppConfirmListener;
import app.activity.ExitAppListener;
import app.activity.IndexDismissListener;
import app.activity.IndexEmptyListener;
import app.activity.IndexIgnoreListener;
import app.activity.IndexNeutralListener;
import app.activity.IndexSkipListener;
import app.activity.PrivacyAgreeListener;
import app.activity.PrivacyDisagreeListener;
import app.activity.PrivacyPolicyClickListener;
import app.activity.TimerDialogListener;
import app.activity.TimerStopRunnable;
import live.player.LiveConfig;
import app.util.SignatureUtil;
import d.e.a.a.n.k_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

@SuppressLint({"ResourceType"})
public class Index extends BaseActivity {
    // Set to this activity in onCreate, giving static access to the most recently created
    // instance.
    public static Index instance = null;
    // Both players hold the same track. playSound releases and recreates them on every sound
    // change, so code should read these fields afresh rather than keep the old objects.
    public MediaPlayer primaryPlayer;
    public MediaPlayer secondaryPlayer;
    // Created in initVideoPlayer, which onCreate calls after the first playSound. imageview,
    // onPause and onResume dereference it.
    public TXVodPlayer videoPlayer;
    @BindView(R.id.resume)
    public ImageButton resumeBtn;
    @BindView(R.id.soundsChoose)
    public FrameLayout soundsChoose;
    @BindView(R.id.soundsShow)
    public ImageButton soundsShow;
    public TxPlayerView txPlayerView;

    // Double-press-to-exit state for onKeyDown. lastBackPressTime is the wall-clock time of the
    // last press that showed the toast.
    public boolean backPressed = false;
    public long lastBackPressTime = 0;
    // The only value tested is 1, which onResume consumes and resets to 0.
    public int rateState = 0;
    // Sound number from 1 to 16, picked in onViewClicked. It selects the raw track, the button
    // images, the cached video file name and the switch lead window.
    public int currentSound = 1;
    // Gate for MusicSwitchThread, which does nothing while this is false.
    public boolean playing = false;
    // One-shot guards: isfirst is set once the primary has started the secondary near its end, and
    // isfirst2 the reverse. Each is cleared when the other player is seen playing alone, so within
    // one 200 ms window the other player is started only once, although several 50 ms polls fall
    // inside it.
    public boolean isfirst = false;
    public boolean isfirst2 = false;
    // The timer expires at timerStartTime + timerDuration, both in milliseconds. TimerThread and
    // clock read these fields.
    public boolean timerEnabled = false;
    public long timerStartTime = 0;
    public long timerDuration = 0;
    // Whether the user wants sound. If both players are idle while this is true, the switch thread
    // restarts the current one. imageview clears it on pause.
    public boolean shouldPlay = false;
    // Keeps loadVideo to one background download at a time.
    public boolean nowdownload = false;
    // Set by imageview for each player it paused, so the next tap resumes exactly those players.
    public boolean primaryPaused = false;
    public boolean secondaryPaused = false;
    // Records which player the switch thread last started. playSound resets it to 1.
    public int currentMediaPlayer = 0; // 0: 未播放 1: 主播放器 2: 双播放器



    // Polls every 50 ms. remaining = duration - position of the playing player. When remaining
    // enters the lead window for the current sound, the thread starts the other player so the two
    // overlap. For example, with sound 2, a 60000 ms track at position 59000 gives 1000, which
    // lies in 900–1100, so the secondary starts and isfirst blocks a repeat at the next poll, when
    // 950 ms remain.
    class MusicSwitchThread extends Thread {

        public MusicSwitchThread() {
        }

        @Override
        public void run() {
            // The loop condition must be true before this thread starts, or the loop exits at
            // once. Nothing is done while playing is false, which playSound sets while it swaps
            // the players; the lock keeps playSound from swapping them during a pass.
            while (active) {
                if (playing) synchronized (Index.this) {
                    // The primary is tested first, so while both overlap this branch keeps
                    // running. The secondary branch takes over only after the primary has stopped,
                    // and then clears isfirst.
                    if (getPrimaryPlayer(Index.this) != null && getPrimaryPlayer(Index.this).isPlaying()) {
                        isfirst2 = false;
                        long duration = getPrimaryPlayer(Index.this).getDuration() - getPrimaryPlayer(Index.this).getCurrentPosition();
                        // Lead windows: sounds 1, 5 and 8 use 1600–1800 ms; 2, 4 and 6 use
                        // 900–1100; 7, 10, 11, 13, 15 and 16 use 400–600; all others, that is 3,
                        // 9, 12 and 14, use 200–300. Each window is at least 100 ms wide against a
                        // 50 ms poll, so a poll normally lands inside it.
                        if (currentSound == 1 || currentSound == 5 || currentSound == 8) {
                            if (duration >= 1600 && duration < 1800 && !isfirst) {
                                getSecondaryPlayer(Index.this).start();
                                currentMediaPlayer = 2; // 切换到第二个播放器
                                isfirst = true;
                                k_2.b("mediatest", "1:change1");
                            }
                        } else if (currentSound == 2 || currentSound == 4 || currentSound == 6) {
                            k_2.b("mediatest", "1:" + duration);
                            if (duration >= 900 && duration < 1100 && !isfirst) {
                                getSecondaryPlayer(Index.this).start();
                                currentMediaPlayer = 2; // 切换到第二个播放器
                                isfirst = true;
                                k_2.b("mediatest", "1:change1");
                            }
                        } else if (currentSound == 7 || currentSound == 10 || currentSound == 11 || currentSound == 13 || currentSound == 15 || currentSound == 16) {
                            if (duration >= 400 && duration < 600 && !isfirst) {
                                getSecondaryPlayer(Index.this).start();
                                currentMediaPlayer = 2; // 切换到第二个播放器
                                isfirst = true;
                                k_2.b("mediatest", "1:change2");
                            }
                        } else if (duration >= 200 && duration < 300 && !isfirst) {
                            getSecondaryPlayer(Index.this).start();
                            currentMediaPlayer = 2; // 切换到第二个播放器
                            isfirst = true;
                            k_2.b("mediatest", "1:change3");
                        }
                    } else if (getSecondaryPlayer(Index.this) != null && getSecondaryPlayer(Index.this).isPlaying()) {
                        isfirst = false;
                        long duration2 = getSecondaryPlayer(Index.this).getDuration() - getSecondaryPlayer(Index.this).getCurrentPosition();
                        if (currentSound == 1 || currentSound == 5 || currentSound == 8) {
                            if (duration2 >= 1600 && duration2 < 1800 && !isfirst2) {
                                getPrimaryPlayer(Index.this).start();
                                currentMediaPlayer = 1; // 切换到第一个播放器
                                isfirst2 = true;
                                k_2.b("mediatest", "2:change1");
                            }
                        } else if (currentSound == 2 || currentSound == 4 || currentSound == 6) {
                            if (duration2 >= 900 && duration2 < 1100 && !isfirst2) {
                                getPrimaryPlayer(Index.this).start();
                                currentMediaPlayer = 1; // 切换到第一个播放器
                                isfirst2 = true;
                                k_2.b("mediatest", "2:change1");
                            }
                        } else if (currentSound == 7 || currentSound == 10 || currentSound == 11 || currentSound == 13 || currentSound == 15 || currentSound == 16) {
                            if (duration2 >= 400 && duration2 < 600 && !isfirst2) {
                                getPrimaryPlayer(Index.this).start();
                                currentMediaPlayer = 1; // 切换到第一个播放器
                                isfirst2 = true;
                                k_2.b("mediatest", "2:change2");
                            }
                        } else if (duration2 >= 200 && duration2 < 300 && !isfirst2) {
                            getPrimaryPlayer(Index.this).start();
                            currentMediaPlayer = 1; // 切换到第一个播放器
                            isfirst2 = true;
                            k_2.b("mediatest", "2:change3");
                        }
                    } else if (shouldPlay) {
                        // neither player is running although playback is wanted: restart the current one
                        if (currentMediaPlayer == 1) {
                            getPrimaryPlayer(Index.this).start();
                        } else if (currentMediaPlayer == 2) {
                            getSecondaryPlayer(Index.this).start();
                        }
                        k_2.b("mediatest", "3:" + currentMediaPlayer);
                    }
                }
                // The lock is released before sleeping, so playSound can run between passes.
                App.getInstance().sleepMillis(50);
            }
        }
    }
    // Reads the field at each call, so after playSound swaps the players the next call returns the
    // new one.
    public static MediaPlayer getPrimaryPlayer(Index index) {
    	return index.primaryPlayer;
	}


    public static MediaPlayer getSecondaryPlayer (Index index) {
   	return index.secondaryPlayer;
	}
    
    // Copies the asset "<str>.mp4" into the cache file videoSleep/<str> in 512-byte chunks, then
    // creates "<str>_done" as a completion marker that loadVideo checks. The marker is made only
    // after the whole copy, so an interrupted copy leaves no marker. For example, str "1" copies
    // 1.mp4 to videoSleep/1 and creates videoSleep/1_done. An IOException ends the method quietly,
    // with no marker.
    public void copyAssetToStorage(String str) {
        try {
            long currentTimeMillis = System.currentTimeMillis();
            InputStream open = getResources().getAssets().open(str +".mp4");
            String file2 = App.getCacheDirPath() + "/videoSleep/";
            File file = new File(file2);
            if (!file.exists()) {
                file.mkdirs();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file2 + "/" + str);
            byte[] bArr = new byte[512];
            while (true) {
                int read = open.read(bArr);
                // read returns -1 at end of stream, which ends the loop.
                if (read <= 0) {
                    break;
                }
                fileOutputStream.write(bArr, 0, read);
            }
            fileOutputStream.flush();
            fileOutputStream.close();
            open.close();
            // The marker is a directory. loadVideo tests only whether it exists.
            new File(App.getCacheDirPath() + "/videoSleep/" + str + "_done").mkdirs();
            k_2.b("testtime", "" + (System.currentTimeMillis() - currentTimeMillis));
        } catch (IOException unused) {
        }
    }

    // Stops at the first permission not granted. An empty array yields true.
    public final boolean hasPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    // Not cancelable, so the user must choose one of the two buttons.
    public void showUpdateDialog(String message) {
        new AlertDialog.Builder(this).setTitle("发现新版本").setIcon(R.drawable.logosmall).setMessage(message).setPositiveButton("等一等", new IndexEmptyListener(this)).setNegativeButton("知道啦", new ExitAppConfirmListener(this)).setCancelable(false).show();
    }

    // Runs on the background thread started by loadVideo and blocks until downloadToFile returns.
    // The _done marker is created only on success, so a failed file is later ignored by loadVideo.
    public void downloadRemoteVideo(int i) {
        k_2.b("downloadtest", "number:" + i + " begin");
        nowdownload = true;
        if (App.getInstance().downloadToFile("https://sleep-videos.example/video/" + i + ".mp4", App.getCacheDirPath() + "videoSleep/" + i)) {
            new File(App.getCacheDirPath() + "/videoSleep/" + i + "_done").mkdirs();
            k_2.b("downloadtest", "number:" + i + " end");
        } else {
            k_2.b("downloadtest", "number:" + i + " fail");
        }
        nowdownload = false;
    }

    // remaining = timerStartTime + timerDuration - now. For example, 45000 shows 45 seconds,
    // 300000 shows 5 minutes and 5400000 shows 1 hour 30 minutes. A non-positive value shows the
    // same text as a disabled timer, because TimerThread may not have cleared it yet.
    public void clock(View view) {
        String str;
        if (!timerEnabled) {
            str = "定时停止播放：未启用";
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            long remaining = (timerDuration + timerStartTime) - currentTimeMillis;
            if (remaining <= 0) {
                str = "定时停止播放：未启用";
            } else if (remaining < MINUTE_IN_MILLIS) {
                str = "定时停止播放：" + (remaining / 1000) + "秒后";
            } else if (remaining < HOUR_IN_MILLIS) {
                str = "定时停止播放：" + (remaining / MINUTE_IN_MILLIS) + "分钟后";
            } else {
                // 5400000 / 3600000 = 1 hour, and (5400000 % 3600000) / 60000 = 30 minutes.
                str = "定时停止播放：" + (remaining / HOUR_IN_MILLIS) + "小时" + ((remaining % HOUR_IN_MILLIS) / MINUTE_IN_MILLIS) + "分钟后";
            }
        }
        new AlertDialog.Builder(this).setTitle("定时器").setIcon(R.drawable.logosmall).setMessage(str).setPositiveButton("ok", new IndexIgnoreListener(this)).setNegativeButton("设置", new TimerDialogListener(this)).show();
    }

    // Play/pause toggle. When neither player is running, it restarts the players it had paused. If
    // none was flagged and a player was in use, it starts the primary. Otherwise it pauses
    // whatever is playing and records which players it paused. The video and resume button follow
    // the audio state.
    public void imageview(View view) {
        k_2.b("imageviewtest", "click " + primaryPlayer.isPlaying() + " " + secondaryPlayer.isPlaying());

        if (!primaryPlayer.isPlaying() && !secondaryPlayer.isPlaying()) {
            if (primaryPaused) {
                primaryPlayer.start();
            }
            if (secondaryPaused) {
                secondaryPlayer.start();
            }
            if (!primaryPaused && !secondaryPaused) {
                if (currentMediaPlayer == 1 || currentMediaPlayer == 2) {
                    primaryPlayer.start();
                }
            }
            primaryPaused = false;
            secondaryPaused = false;

            videoPlayer.resume();
            resumeBtn.setVisibility(View.GONE); // Hide resume button when resuming
            shouldPlay = true;
        } else {
            // Cleared before pausing so that the switch thread, seeing both players idle, does not
            // start them again.
            shouldPlay = false;
            videoPlayer.pause();

            if (primaryPlayer.isPlaying()) {
                primaryPlayer.pause();
                primaryPaused = true;
            }
            if (secondaryPlayer.isPlaying()) {
                secondaryPlayer.pause();
                secondaryPaused = true;
            }

            resumeBtn.setVisibility(View.VISIBLE); // Show resume button when paused
        }
    }


    // Returns whether the three permissions are granted. The dialog is skipped only when all are
    // granted, App is not configured and privacy was agreed. Otherwise a non-cancelable privacy
    // dialog is shown and the method returns at once, without waiting for the answer. Any
    // throwable returns the value computed so far, which is false if it came before the permission
    // check.
    public final boolean checkPrivacyPolicy() {
        boolean hasPermissions = false;
        try {
            String[] strArr = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};
            hasPermissions = hasPermissions(strArr);
            if (hasPermissions && !App.getInstance().configured && App.getInstance().privacyAgreed) {
                return hasPermissions;
            }
            AlertDialog.Builder cancelable = new AlertDialog.Builder(this).setTitle("隐私政策").setIcon(R.drawable.logosmall).setCancelable(false);
            cancelable.setPositiveButton("同意", new PrivacyAgreeListener(this, strArr));
            cancelable.setNegativeButton("拒绝", new PrivacyDisagreeListener(this));
            TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.dialog_text, null);
            textView.setText(R.string.privatepolicy);
            textView.setOnClickListener(new PrivacyPolicyClickListener(this));
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            cancelable.setView(textView);
            cancelable.show();
            return hasPermissions;
        } catch (Throwable th) {
            return hasPermissions;
        }
    }

    // Runs startup checks in order: free storage warning, announcement dialog, update dialog, then
    // the package and version check. Failures in the storage and package checks are swallowed, so
    // the later checks still run.
    public void checkAppState() {
        boolean mounted = Environment.getExternalStorageState().equals("mounted");
        try {
            if (mounted) {
                // Free bytes divided by 1048576 gives whole MiB. For example, 52428800 bytes gives
                // 50, which is below 100 and triggers the warning.
                long freeSpace = Environment.getExternalStorageDirectory().getFreeSpace() / 1048576;
                if (freeSpace < 100) {
                    App.getInstance().showMessageDialog(this, "您的存储卡可用空间仅剩" + freeSpace + "MB,为避免空间不足导致使用过程中闪退，请及时清理空间~");
                }
            } else {
                long freeSpace2 = Environment.getDataDirectory().getFreeSpace() / 1048576;
                if (freeSpace2 < 100) {
                    App.getInstance().showMessageDialog(this, "您的手机存储可用空间仅剩" + freeSpace2 + "MB,为避免空间不足导致使用过程中闪退，请及时清理空间~");
                }
            }
        } catch (Throwable th) {
        }
        // An announcement appears only with permissions granted, ads enabled, non-empty extraInfo
        // and privacy agreed. pendingRestart picks the plain title over the show-once title.
        // pendingExit, then isTablet, pick which of three button sets is shown. The non-tablet
        // dialog always uses the plain title.
        if (App.getInstance().permissionsGranted && App.adsEnabled && App.extraInfo.length() > 0 && App.getInstance().privacyAgreed) {
            String title;
            if (App.getInstance().pendingRestart) {
                title = "最新公告";
            } else {
                title = "最新公告(仅显示一次)";
            }
            if (App.getInstance().pendingExit) {
                new AlertDialog.Builder(this).setTitle(title).setIcon(R.drawable.logosmall).setCancelable(false).setMessage(App.extraInfo).setNeutralButton("浏览器下载", new DownloadPaintBrowserListener(this)).setPositiveButton("取消", new IndexDismissListener(this)).setNegativeButton("应用市场下载", new DownloadPaintMarketListener(this)).show();
            } else if (!App.getInstance().isTablet) {
                new AlertDialog.Builder(this).setTitle("最新公告").setIcon(R.drawable.logosmall).setMessage(App.extraInfo).setCancelable(false).setPositiveButton("ok", new IndexNeutralListener(this)).show();
            } else {
                new AlertDialog.Builder(this).setTitle(title).setIcon(R.drawable.logosmall).setCancelable(false).setMessage(App.extraInfo).setNeutralButton("浏览器下载", new DownloadTuseBrowserListener(this)).setPositiveButton("取消", new IndexSkipListener(this)).setNegativeButton("应用市场下载", new DownloadTuseMarketListener(this)).show();
            }
        }
        // When App is not enabled and label has text, the label becomes the message of the forced
        // update dialog.
        if (!App.enabled && App.label.length() > 0) {
            showUpdateDialog(App.label);
        }
        try {
            int i = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            String str = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            String packageName = getPackageName();
            SignatureUtil.getPackageDigest(getApplicationContext(), getPackageName(), "SHA1");
            getResources().getString(getPackageManager().getPackageInfo(getPackageName(), 0).applicationInfo.labelRes);
            // The warning shows if the package name differs or if the stored versionCode or
            // versionName differs from the installed one.
            if (!packageName.equals("com.talnerio") || App.dataVersion != i || !App.versionName.equals(str)) {
                new AlertDialog.Builder(this).setTitle("盗版提醒").setIcon(R.drawable.logosmall).setMessage("您所使用的版本疑似是被非法修改过的盗版，请前往应用市场下载正版app").setPositiveButton("马上下载", new ExitAppListener(this)).show();
                MobclickAgent.onEvent(this, "daoban");
            }
            // The installed values are stored only after the comparison.
            App.dataVersion = i;
            App.versionName = str;
        } catch (Throwable th) {
        }
    }

    // The cache folder goes under the app's external files directory only when that directory is
    // available. Cache size and render mode come from LiveConfig. Looping keeps the video
    // repeating for as long as the audio runs.
    public final void initVideoPlayer() {
        // 1. 配置播放器
        videoPlayer = new TXVodPlayer(this);
        LiveConfig instance = LiveConfig.getInstance();
        TXVodPlayConfig config = new TXVodPlayConfig();
        File externalFilesDir = getExternalFilesDir(null);
        if (externalFilesDir != null) {
            config.setCacheFolderPath(externalFilesDir.getPath() + "/txcache");
        }
        config.setMaxCacheItems(instance.maxCacheItems);
        videoPlayer.setConfig(config);
        videoPlayer.setRenderMode(instance.renderMode);
        videoPlayer.setLoop(true);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Order matters: bind runs before updateSoundButtons and playSound use the bound views, and
    // txPlayerView and videoPlayer exist before loadVideo. active is set before the threads start.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        try {
            // The size of Entry's backButton is recorded when it exists. Any throwable here is
            // ignored.
            if (Entry.getInstance().backButton != null) {
                App.getInstance().lastHeight = Entry.getInstance().backButton.getHeight();
                App.getInstance().lastWidth = Entry.getInstance().backButton.getWidth();
            }
        } catch (Throwable th) {
        }
        instance = this;
        ButterKnife.bind(this);
        d.g.a.a_2.b(this);
        d.g.a.a_2.b(this, getResources().getColor(R.color.black), 0);
        initViews();
        checkAppState();
        checkPrivacyPolicy();
        updateSoundButtons();

        // playSound releases these players straight away and replaces them with players created
        // from the current track.
        primaryPlayer = new MediaPlayer();
        primaryPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        secondaryPlayer = new MediaPlayer();
        secondaryPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        playSound();
        startService(new Intent(this, PhoneStatusService.class));

        txPlayerView = findViewById(R.id.tx_video);

        initVideoPlayer();
        loadVideo();
        active = true;
        new TimerThread().start();
        new MusicSwitchThread().start();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (primaryPlayer.isPlaying()) {
            primaryPlayer.stop();
        }
        primaryPlayer.release();
        if (secondaryPlayer.isPlaying()) {
            secondaryPlayer.stop();
        }
        secondaryPlayer.release();
        if (videoPlayer != null) {
            videoPlayer.stopPlay(true); // true代表清除最后一帧画面
        }
        App.getInstance().deleteRecursively(new File(App.getCacheDirPath() + "/video"));
        App.getInstance().deleteRecursively(new File(App.getCacheDirPath() + "/pic"));

    }

    // The first back press shows a toast and starts a 3000 ms window, and a second press inside
    // the window finishes the activity. For example, presses at t and t+2000 exit. Presses at t
    // and t+4000 show the toast again and restart the window from t+4000. Back is always consumed,
    // so super never sees it.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.onKeyDown(keyCode, event);
        }
        if (!backPressed) {
            App.getInstance().showSingleToast(this, "再按一次退出喵~");
            lastBackPressTime = System.currentTimeMillis();
            backPressed = true;
        } else if (System.currentTimeMillis() - lastBackPressTime > 3000) {
            App.getInstance().showSingleToast(this, "再按一次退出喵~");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        videoPlayer.pause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean granted = true;
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            int length = grantResults.length;
            int index = 0;
            while (true) {
                if (index < length) {
                    if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                    index++;
                } else {
                    break;
                }
            }
            if (granted) {
                App.getInstance().permissionsGranted = true;
                App.getInstance().initUmeng();
                return;
            }
            App.getInstance().permissionsGranted = false;
            App.getInstance().showSingleToast(this, "权限获取失败");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (primaryPlayer.isPlaying() || secondaryPlayer.isPlaying()) {
            videoPlayer.resume();
        }
        // rateState 1 marks a return from rating. The thank-you alert is shown every time, but the
        // rate preference and App.rated are set only the first time.
        if (rateState == 1) {
            rateState = 0;
            if (!App.rated) {
                App.getInstance().showAlert(this, "评分成功", "非常感谢您的五星好评！");
                App.rated = true;
                App.getInstance().preferences.put(this, "rate", true);
            } else {
                App.getInstance().showAlert(this, "评分成功", "非常感谢您的五星好评！");
            }
        }
        App.unusedCounter++;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @OnClick({R.id.soundsShow, R.id.confirm, R.id.sound1, R.id.sound8,R.id.sound12,R.id.sound13,R.id.sound14, R.id.sound2, R.id.sound3, R.id.sound4, R.id.sound5, R.id.sound6, R.id.sound7, R.id.sound9, R.id.sound10,R.id.sound11,R.id.sound15,R.id.sound16,R.id.clock,R.id.set})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.clock) {
            clock(view);
        } else if (id == R.id.confirm) {
            //声音选择按钮
            soundsShow.setVisibility(View.VISIBLE);
            soundsChoose.setVisibility(View.GONE);
        } else if (id == R.id.set) {
            set(view);
        } else if (id == R.id.soundsShow) {
            //显示声音选择框
            soundsShow.setVisibility(View.GONE);
            soundsChoose.setVisibility(View.VISIBLE);
        } else {
            switch (id) {
                case R.id.sound1:
                    currentSound = 1;
                    break;
                case R.id.sound10:
                    currentSound = 10;
                    break;
                case R.id.sound11:
                    currentSound = 11;
                    break;
                case R.id.sound12:
                    currentSound = 12;
                    break;
                case R.id.sound13:
                    currentSound = 13;
                    break;
                case R.id.sound14:
                    currentSound = 14;
                    break;
                case R.id.sound15:
                    currentSound = 15;
                    break;
                case R.id.sound16:
                    currentSound = 16;
                    break;
                case R.id.sound2:
                    currentSound = 2;
                    break;
                case R.id.sound3:
                    currentSound = 3;
                    break;
                case R.id.sound4:
                    currentSound = 4;
                    break;
                case R.id.sound5:
                    currentSound = 5;
                    break;
                case R.id.sound6:
                    currentSound = 6;
                    break;
                case R.id.sound7:
                    currentSound = 7;
                    break;
                case R.id.sound8:
                    currentSound = 8;
                    break;
                case R.id.sound9:
                    currentSound = 9;
                    break;
                default:
                    return;
            }
            loadVideo();
            playSound();
            updateSoundButtons();
        }
    }

    // Holds the same lock as a switch-thread pass. It rebuilds both players from the current
    // track, starts only the primary and resets the handover flags and pause flags. playing is set
    // last, so the thread sees only a fully built pair. If any step throws, the trace is printed
    // and playing stays false, which leaves the switch thread idle.
    public synchronized void playSound() {
        try {
            // Cleared first so MusicSwitchThread ignores the players while they are being released
            // and replaced.
            playing = false;
            if (primaryPlayer != null) {
                primaryPlayer.release();
            }
            if (secondaryPlayer != null) {
                secondaryPlayer.release();
            }


            // Maps sound numbers 1 to 16 to their raw tracks. Any other number gives -1, and no
            // new players are created.
            int soundRes = currentSound == 1 ? R.raw.ydbj : currentSound == 2 ? R.raw.hnxl : currentSound == 3 ? R.raw.ljhb : currentSound == 4 ? R.raw.ycjj : currentSound == 5 ? R.raw.ydyx : currentSound == 6 ? R.raw.ylwy : currentSound == 7 ? R.raw.xscc : currentSound == 8 ? R.raw.cyws : currentSound == 9 ? R.raw.lzny : currentSound == 10 ? R.raw.txxm : currentSound == 11 ? R.raw.yltf : currentSound == 12 ? R.raw.qtly : currentSound == 13 ? R.raw.ssdm : currentSound == 14 ? R.raw.xjxl : currentSound == 15 ? R.raw.bgzm : currentSound == 16 ? R.raw.hcyx : -1;

            // both players get the same track so they can hand over to each other
            if (soundRes != -1) {
                primaryPlayer = MediaPlayer.create(this, soundRes);

                secondaryPlayer = MediaPlayer.create(this, soundRes);
            }

            isfirst = false;
            isfirst2 = false;
            // Only the primary starts here. The switch thread starts the secondary near the
            // primary's end.
            primaryPlayer.start();
            shouldPlay = true;
            currentMediaPlayer = 1;

            primaryPaused = false;
            secondaryPaused = false;

            resumeBtn.setVisibility(View.GONE);
            playing = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Looks up each button by the resource name "sound<i>" and gives it its unselected drawable,
    // then gives the button for currentSound its selected drawable. For i from 1 to 16 every
    // branch assigns a drawable, so the continue branch is not reached.
    public void updateSoundButtons() {
        // Reset all sound buttons to their unselected images
        for (int i = 1; i <= 16; i++) {
            int soundId = getResources().getIdentifier("sound" + i, "id", getPackageName());
            ImageButton button = findViewById(soundId);
            
            int grayImageId;

            if(i==1){
                 grayImageId =R.drawable.ydbj_xml;
            }else if(i==2){
                grayImageId =R.drawable.hnxl_xml;
            }else if(i==3){
                grayImageId =R.drawable.ljhb_xml;
            }else if(i==4){
                grayImageId =R.drawable.ycjj_xml;
            }else if(i==5){
                grayImageId =R.drawable.ydyx_xml;
            }else if(i==6){
                grayImageId =R.drawable.ylwy_xml;
            }else if(i==7){
                grayImageId =R.drawable.xscc_xml;
            }else if(i==8){
                grayImageId =R.drawable.cyws_xml;
            }else if(i==9){
                grayImageId =R.drawable.lzny_xml;
            }else if(i==10){
                grayImageId =R.drawable.txxm_xml;
            }else if(i==11){
                grayImageId =R.drawable.yltf_xml;
            }else if(i==12){
                grayImageId =R.drawable.qtly_xml;
            }else if(i==13){
                grayImageId =R.drawable.ssdm_xml;
            }else if(i==14){
                grayImageId =R.drawable.xjxl_xml;
            }else if(i==15){
                grayImageId =R.drawable.bgzm_xml;
            }else if(i==16){
                grayImageId =R.drawable.hcyx_xml;
            }
            else
             {
                continue;
            }


            button.setImageResource(grayImageId);
        }

        // Set the selected sound button to its selected image
        int selectedSoundId = getResources().getIdentifier("sound" + currentSound, "id", getPackageName());
        ImageButton selectedButton = findViewById(selectedSoundId);



        int colorImageId = currentSound == 1 ? R.drawable.ydbjj : currentSound == 2 ? R.drawable.hnxlj
                : currentSound == 3 ? R.drawable.ljhbj : currentSound == 4 ? R.drawable.ycjjj
                : currentSound == 5 ? R.drawable.ydyxj : currentSound == 6 ? R.drawable.ylwyj
                : currentSound == 7 ? R.drawable.xsccj : currentSound == 8 ? R.drawable.cywsj
                : currentSound == 9 ? R.drawable.lznyj : currentSound == 10 ? R.drawable.txxmj
                : currentSound == 11 ? R.drawable.yltfj : currentSound == 12 ? R.drawable.qtlyj
                : currentSound == 13 ? R.drawable.ssdmj : currentSound == 14 ? R.drawable.xjxlj
                : currentSound == 15 ? R.drawable.bgzmj: currentSound==16 ? R.drawable.hcyxj:-1;
        // A currentSound outside 1 to 16 leaves every button unselected.
        if (colorImageId == -1) {
            return;
        }
        selectedButton.setImageResource(colorImageId);
    }

    public void initViews() {
    }
    public long lastSetClickTime = 0;

    // Ignores a click less than 1000 ms after the previous accepted one. Math.abs also catches a
    // clock set backwards. Opens Set with request code 5, and onActivityResult only passes the
    // result to super.
    public void set(View view) {
        long currentTime = System.currentTimeMillis();
        if (Math.abs(currentTime - lastSetClickTime) < 1000) {
            // 如果两次点击间隔小于1秒，则忽略第二次点击
            return;
        }
        lastSetClickTime = currentTime;
        startActivityForResult(new Intent(this, Set.class), 5);
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }
    // Sound 1 first copies its bundled asset when the cache file is missing, has no _done marker,
    // or is under 1,000,000 bytes. Any sound then plays from the cache if the file exists, is
    // marked and is over 1,000,000 bytes. Otherwise it streams from the remote address and, if no
    // download is running, caches the file for the next time.
    public void loadVideo() {
        try {
            File videoFileCache = new File(App.getCacheDirPath() + "/videoSleep/" + currentSound);
            File videoDoneTagCache =
                    new File(App.getCacheDirPath() + "/videoSleep/" + currentSound + "_done");
            if (currentSound == 1 && (
                    (!videoFileCache.exists() || !videoDoneTagCache.exists()
                            || videoFileCache.length() < 1 * 1000 * 1000))) {
                //内置的视频不存在，复制到存储中
                copyAssetToStorage("" + currentSound);
            }
            //1. 判断视频文件是否已在存储中
            if (videoFileCache.exists() && videoDoneTagCache.exists()
                    && videoFileCache.length() > 1 * 1000 * 1000) {
                txPlayerView.startPlay(
                        App.getCacheDirPath() + "/videoSleep/" + currentSound,
                        videoPlayer);
            } else {//4. 从网络获取视频
                txPlayerView.startPlay(
                        "https://sleep-videos.example/video/" + currentSound + ".mp4",
                        videoPlayer);
                //3. 没有下载任务时，后台开启线程下载视频到本地缓存
                if (!nowdownload) {
                    // Set before the thread starts, so a quick second call does not start another
                    // download while this one is being scheduled.
                    nowdownload = true;
                    // Copied into a local because the lambda needs an effectively final value.
                    // This also keeps the download tied to the sound chosen now, even if the user
                    // switches before the thread runs.
                    int sound = currentSound;
                    new Thread(() -> downloadRemoteVideo(sound)).start();
                }
            }
        } catch (Throwable ignored) {
            App.getInstance().showSingleToast(this, "加载视频失败");
        }
    }
    // Every 500 ms, checks whether the timer has expired, clears the timer fields and posts
    // TimerStopRunnable to the UI thread. Expiry can therefore be up to about 500 ms late.
    public class TimerThread extends Thread {
        /**
         * Holds the enclosing activity.
         */
        public final Index index = Index.this;

        @Override
        public void run() {
            int i = 0;
            while (active) {
                int i2 = i + 1;
                if (i2 >= 100000) {
                    i2 = 1;
                }
                long currentTimeMillis = System.currentTimeMillis();
                // For example, timerStartTime 1000000 and timerDuration 1800000 fire at the first
                // check after 2800000.
                if (timerEnabled && currentTimeMillis > timerStartTime + timerDuration) {
                    // The fields are cleared before posting, so each expiry posts the runnable
                    // once and clock then shows the timer as disabled.
                    timerEnabled = false;
                    timerDuration = 0;
                    timerStartTime = 0;
                    runOnUiThread(new TimerStopRunnable(this));
                }
                App.getInstance().sleepMillis(500);
                i = i2;
            }
        }
    }

}
