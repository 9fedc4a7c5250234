/*
 * Launcher screen that resets shared app state and pulls remote configuration before handing over.
 * onCreate closes a duplicate launcher instance, maps the channel metadata to App.marketId and
 * starts LaunchThread. That thread runs resetState and then fetchServerConfig, whose results land
 * in static fields of App and AppConfig and in hostReady. It then waits out the splash and posts
 * message 7 to the EntryHandler. The order matters because resetState clears the very flags the
 * server response may set, so swapping the two calls would wipe the server's answer. Activity
 * results with request code 42 open Index, and any other result finishes this screen.
 */
package com.talnerio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import app.activity.EntryHandler;
import app.config.AppConfig;

import com.talnerio.App;
import com.talnerio.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

// 启动页面：启动时重置状态并拉取服务器配置
public class Entry extends AppCompatActivity {

    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null before creation and
     * after destruction.
     */
    public static Entry instance;
	public Handler handler = new EntryHandler(this);
	/**
	 * Wall-clock milliseconds taken in onCreate before LaunchThread starts; the 2000 ms minimum
	 * splash is measured from it.
	 */
	public long startTime;
    public boolean splashDone = false;
    /**
     * Becomes true only once a response carried a "host" value that was copied into
     * AppConfig.host; resetState sets it back to false on each launch.
     */
    public static boolean hostReady;
    public static int randomPercent;

    public static Entry getInstance() {
        return instance;
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_entry);
		
		App.getInstance().addActivity(this);
				
		instance = this;

		try {
			// If the task already has this app running below and the intent is the launcher's MAIN
			// intent, this copy closes at once. The return skips the channel mapping and starts no
			// second LaunchThread.
			if (!this.isTaskRoot()) {
				Intent intent = getIntent();
				if (intent != null) {
					String action = intent.getAction();
					if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
						finish();
						return;
					}
				}
			}
		} catch (Throwable e) {
		}

		startTime = System.currentTimeMillis();
		bindViews();
		
		// 根据渠道元数据确定应用市场编号
		String channel;
		try {
			// An unrecognised channel leaves App.marketId unchanged, and a failed lookup is
			// swallowed by the catch. The ids are not contiguous, and fetchServerConfig has a
			// dedicated version key for only some of them.
			channel = App.getInstance().getMetaData(this, "UMENG_CHANNEL");
			if (channel.equals("meizu")) {
				App.marketId = 0;
			}else if (channel.equals("vivo")) {
				App.marketId = 1;
			}else if (channel.equals("xiaomi")) {
				App.marketId = 2;
			}else if (channel.equals("huawei")) {
				App.marketId = 3;
			}else if (channel.equals("yingyonghui")) {
				App.marketId = 4;
			}else if (channel.equals("tencent")) {
				App.marketId = 5;
			}else if (channel.equals("anzhi")) {
				App.marketId = 6;
			}else if (channel.equals("lianxiang")) {
				App.marketId = 7;
			}else if (channel.equals("leshi")) {
				App.marketId = 8;
			}else if (channel.equals("jifeng")) {
				App.marketId = 9;
			}else if (channel.equals("baidu")) {
				App.marketId = 10;
			}else if (channel.equals("ali")) {
				App.marketId = 11;
			}else if (channel.equals("360")) {
				App.marketId = 12;
			}else if (channel.equals("sansung")) {
				App.marketId = 14;
			}else if (channel.equals("mumayi")) {
				App.marketId = 16;
			}else if (channel.equals("jinli")) {
				App.marketId = 17;
			}else if (channel.equals("sougou")) {
				App.marketId = 18;
			}else if (channel.equals("liantong")) {
				App.marketId = 19;
			}else if (channel.equals("oppo")) {
				App.marketId = 21;
			}else if (channel.equals("play")) {
				App.marketId = 22;
			}else if (channel.equals("kuadui")) {
				App.marketId = 24;
			}
		} catch (Throwable e) {
			
		}

        new LaunchThread().start();
   	}
	
	public void bindViews() {
		backButton = findViewById(R.id.backmeasure);
	}
	
	public ImageButton backButton;

	public void background(View view) {

	}

    class LaunchThread extends Thread {
        public LaunchThread() {
        }

        @Override
        public void run() {

            resetState();

            // Blocking call with 5000 ms connect and read timeouts, so a silent server can hold
            // this thread for several seconds before the wait below.
            fetchServerConfig();

            // 启动页至少停留 2 秒
            while (true) {
                long currentTime = System.currentTimeMillis();
                // Example: if the fetch returns 800 ms after startTime, the loop polls every 50 ms
                // until 2000 ms have passed; if the fetch took 6000 ms, it exits on the first
                // check.
                if (currentTime - startTime >= 2000 || splashDone) {
                    break;
                }
                App.getInstance().sleepMillis(50);
            }

            Message msg = new Message();
            msg.what = 7;
            handler.sendMessage(msg);
        }
    }

    /**
     * GETs the configured server and applies each JSON section in its own try block, so a missing
     * or malformed field skips only its own section. A non-200 response or a network error changes
     * nothing, leaving the defaults resetState wrote.
     */
    public void fetchServerConfig() {
        HttpURLConnection conn = null;
        try {
            String url = "https://" + AppConfig.serverIp + "/sleep/";
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setUseCaches(true);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.addRequestProperty("Connection", "Keep-Alive");
            conn.connect();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream ins = conn.getInputStream();
                byte[] data = App.getInstance().readBytes(ins);
                String json_str = new String(data, "UTF-8");
                JSONObject json = new JSONObject(json_str);
                try {
                    AppConfig.host = json.getString("host");
                    hostReady = true;
                } catch (Throwable e1) {
                }
                try {
                    String announcement = json.getString("announcement");
                    boolean announcement_all = json.getBoolean("announcement_all");
                    boolean announcement_perm = json.getBoolean("announcement_perm");
                    int announcement_number = json.getInt("announcement_number");
                    // The olduse directory is created only after all four announcement fields read
                    // successfully. So on the first such run it is absent, and only announcements
                    // flagged announcement_all are shown.
                    String olduse_path = App.getInstance().getCacheDirPath() + "olduse";
                    File olduse = new File(olduse_path);
                    // 公告：老用户或面向全部用户时显示，每个编号只显示一次，常驻公告每次显示
                    if (!announcement.equals("")) {
                        if (olduse.exists() || announcement_all) {
                            // A directory named after announcement_number records that this number
                            // was shown. Example: number 5 is shown on first sight and zxgg/5 is
                            // created; on later launches it shows again only if announcement_perm
                            // is true, while a new number is shown once afresh.
                            String zxgg_path = App.getInstance().getCacheDirPath() + "zxgg/" + announcement_number;
                            File zxgg = new File(zxgg_path);
                            if (!zxgg.exists()) {
                                App.adsEnabled = true;
                                App.extraInfo = announcement;
                                zxgg.mkdirs();
                            } else {
                                if (announcement_perm) {
                                    App.adsEnabled = true;
                                    App.extraInfo = announcement;
                                }
                            }
                        }
                    }
                    if (!olduse.exists()) {
                        olduse.mkdirs();
                    }
                } catch (Throwable e1) {
                }
                try {
                    int oldVersion = App.dataVersion;
                    // getInt and getString throw on a missing field, which skips both version
                    // checks below. The market key uses optInt instead, which yields 0 when absent
                    // and so cannot exceed a non-negative dataVersion.
                    int newVersion = json.getInt("code");
                    String description = json.getString("update_description");
                    // 按应用市场选择对应的版本号字段
                    String vcode;
                    // Markets without a dedicated key, such as 4, 8 or 9, fall back to the general
                    // "code" field, so both checks compare against the same number.
                    switch (App.marketId) {
                    case 0:
                        vcode = "meizu_versioncode";
                        break;
                    case 1:
                        vcode = "vivo_versioncode";
                        break;
                    case 2:
                        vcode = "xiaomi_versioncode";
                        break;
                    case 3:
                        vcode = "huawei_versioncode";
                        break;
                    case 5:
                        vcode = "tencent_versioncode";
                        break;
                    case 6:
                        vcode = "anzhi_versioncode";
                        break;
                    case 7:
                        vcode = "lenovo_versioncode";
                        break;
                    case 10:
                        vcode = "baidu_versioncode";
                        break;
                    case 11:
                        vcode = "ali_versioncode";
                        break;
                    case 12:
                        vcode = "360_versioncode";
                        break;
                    case 18:
                        vcode = "sougou_versioncode";
                        break;
                    case 21:
                        vcode = "oppo_versioncode";
                        break;
                    default:
                        vcode = "code";
                        break;
                    }
                    int marketVersion = json.optInt(vcode);
                    // Example: dataVersion 10 and a market value of 12 set enabled to false and
                    // store the update text in label, which Set.version then shows with download
                    // buttons.
                    if (App.dataVersion < marketVersion) {
                        App.label = description;
                        App.enabled = false;
                    }
                    if (App.dataVersion < newVersion) {
                        App.label = description;
                        App.upToDate = false;
                    }
                } catch (Throwable e1) {
                }
                try {
                    AppConfig.cdnHost = json.getString("cdn");
                } catch (Throwable e1) {
                }
            }
            try {
                // Runs on the normal path whatever the status code; after an exception the outer
                // catch disconnects instead, and conn is still null there if opening failed.
                conn.disconnect();
            } catch (Exception e1) {
            }
        } catch (Exception e) {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Reads "rate" (false if unset) into App.rated, which Set writes after a rating, and stores
     * the current dataVersion under "version". A failed read or cast skips only the rest of that
     * try block.
     */
    public void resetState() {
        App.adsEnabled = false;
        App.extraInfo = "";
        App.enabled = true;
        App.upToDate = true;
        try {
            App.rated = (Boolean)App.getInstance().preferences.get(this, "rate", false);
            int savedVersion = (Integer)App.getInstance().preferences.get(this, "version", App.getInstance().dataVersion);
                App.getInstance().preferences.put(this, "version", App.getInstance().dataVersion);
        } catch (Throwable e) {
        }
        App.unusedCounter = 0;
		App.getInstance().launched = true;
        hostReady = false;
         // Math.random() lies in [0, 1), so the cast gives 0 to 99; for example, 0.734 becomes 73.
         randomPercent = (int)(Math.random() * 100);
        Index.instance = null;
        App.enabled = true;
        App.label = "";
    }

	@Override
	public void onDestroy() {
		instance = null;
		App.getInstance().removeActivity(this);
		super.onDestroy();
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every code other than 42, including the 1 that openIndex uses, finishes this activity
        // when the result comes back.
        if (requestCode == 42) {
            this.openIndex();
        } else {
            finish();
        }
    }

    public void openIndex() {
        Intent intent = new Intent(this, Index.class);
        startActivityForResult(intent, 1);
    }
	
	@Override
	public void onPause() {
		super.onPause();
		// The guard keeps the counter from going below zero, since resetState may zero it between
		// a resume and this pause.
		if (App.unusedCounter > 0) {
			App.unusedCounter--;
		}
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		App.unusedCounter++;
		MobclickAgent.onResume(this);
		
		try {
			App.getInstance().runInit(this);
		} catch (Throwable e) {
		}
	}
}
