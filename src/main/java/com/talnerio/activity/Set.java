/*
 * Settings screen covering ratings, feedback, the privacy page and version info. Rating state
 * travels through App.rated and the "rate" preference, which Entry.resetState reads back on the
 * next launch. Setting rateState to 1 makes the next onResume thank the user and mark the app
 * rated. Feedback is typed into the suggest dialog, sent through postFeedback to
 * ApiClient.suggest, and answered through SetSendCallback. TimerThread runs alongside the screen
 * and posts message 8 to handler once an armed timer has sat idle for 5 seconds.
 */
package com.talnerio.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.activity.BaseActivity;
import app.activity.SetBrowserDownloadListener;
import app.activity.SetCloseClickListener;
import app.activity.SetDismissListener;
import app.activity.SetIgnoreClickListener;
import app.activity.SetMarketDownloadListener;
import app.activity.SetResetClickListener;
import app.activity.SetSendCallback;
import app.activity.SetSendClickListener;
import app.activity.SetSendResultHandler;
import app.net.ApiClient;

import com.talnerio.App;
import com.talnerio.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

// 用来负责设置界面 （以及反馈）的页面 也包括五星好评的显示
@SuppressLint("ResourceType")
public class Set extends BaseActivity {
	/**
	 * Found in onCreate by bindRateText, so updateRateText must not run before that.
	 */
	public TextView rateText;
	/**
	 * A value of 1 means the user was sent off to rate; onResume treats the next return as a
	 * finished rating and resets it to 0.
	 */
	public int rateState = 0;
	public String keywords = "";
	/**
	 * A value of 1 arms TimerThread; it fires once lastActionTime is over 5000 ms old and then
	 * drops back to 0.
	 */
	public int timerState = 0;
	public long lastActionTime = 0;
	public long pauseTime = 0;
	public Handler handler = new SetSendResultHandler(this);

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set);
		
		bindRateText();
		keywords = "";
		active = true;
		// Started after active is set, since its loop ends as soon as it reads active as false.
		new TimerThread().start();
		MobclickAgent.onEvent(this, "setopen");
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the down event is consumed, so Back goes through back() and its custom transition.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			back(null);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		// 从应用商店返回后视为已评分
		if (rateState == 1) {
			rateState = 0;
			// Both branches show the same alert, but only the first rating stores the flag.
			if (!App.rated) {
				App.getInstance().showAlert(this, "评分成功", "非常感谢您的五星好评！");
				App.rated = true;
				App.getInstance().preferences.put(this, "rate", true);
			} else {
				App.getInstance().showAlert(this, "评分成功", "非常感谢您的五星好评！");
			}
			updateRateText();
		}
		super.onResume();
	}
	
	public void back(View v) {
		finish();
		overridePendingTransition(R.anim.zoominleft, R.anim.zoomoutright);
	}

	public void banquan(View v){
		Intent intent = new Intent(Set.this, Webview.class);
		intent.putExtra("url", "http://app.example:51702/sleep/privatepolicy.png");
		intent.putExtra("title", "隐私政策");
		startActivityForResult(intent, 42);
		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	}

	public void updateRateText() {
		if (App.rated) {
			rateText.setText("已打好评");
		} else {
			rateText.setText("未打好评");
		}
	}
	
	public void bindRateText() {
		rateText = findViewById(R.id.ratetext);
		if (App.rated) {
			rateText.setText("已打好评");
		} else {
			rateText.setText("未打好评");
		}
	}
	
	public void rate(View v) {
		showRateDialog("跳转到应用商店，打一个五星好评吧~~");
	}

	public void showRateDialog(String text) {
		new AlertDialog.Builder(this)
		.setTitle("五星好评")
		.setIcon(R.drawable.logosmall)
		.setMessage(text)
		.setPositiveButton("去打好评", new SetResetClickListener(this))
		.setNegativeButton("放弃", new SetIgnoreClickListener(this))
		.show();	
	}
	
	public void suggest(View v) {
		final EditText text = new EditText(this);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请输入您要反馈的建议或问题~~").setIcon(R.drawable.logosmall).setView(text);
		builder.setPositiveButton("确定", new SetSendClickListener(this, text));
		builder.setNegativeButton("退出", new SetDismissListener(this));
		builder.show();
		App.getInstance().showToast(this, "如需回复，请在登录状态反馈哦~~", 5000);
	}

	public static void sendFeedback(Set self, String text) {
		self.postFeedback(text);
	}

	public final void postFeedback(String text) {
		ApiClient.urlEncode(text);
		String spare;
		int versionCode = App.getInstance().dataVersion;
		// Joins the fields with the _!@!_ separator; for example, version 110 and market 2 give
		// "110_!@!_2_!@!_<brand>_!@!_<model>".
		spare = versionCode + "_!@!_" + App.getInstance().marketId + "_!@!_" + App.getInstance().brand + "_!@!_" + App.getInstance().model;
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", App.getInstance().text);
		params.put("keywords", text +"\r\n" + "示例睡眠");
		params.put("spare", spare);
		ApiClient.suggest(params, new SetSendCallback(this));
	}

	class TimerThread extends Thread {
		public TimerThread() {
		}

		@Override
		public void run() {
			// Polls every 100 ms, so message 8 arrives between 5000 and about 5100 ms after
			// lastActionTime.
			while (active) {
				long now = System.currentTimeMillis();
				if (timerState == 1 && now - lastActionTime > 5000) {
					// Reset before sending so each arming yields a single message.
					timerState = 0;
					Message msg = new Message();
					msg.what = 8;
					handler.sendMessage(msg);
				}
				App.getInstance().sleepMillis(100);
			}
			
		}
	}
	
	public void version(View v) {
		MobclickAgent.onEvent(this, "version");
		AlertDialog.Builder builder;
		// enabled is false when Entry.fetchServerConfig found a newer market version; that branch
		// shows App.label and offers the two download buttons.
		if (App.enabled) {
			builder = new AlertDialog.Builder(this);
			builder.setTitle("版本情况").setIcon(R.drawable.logosmall).setMessage("当前版本V1.1.0, 发布日期2021-07-03" + "当前版本是最新版哦~\r\n\r\n" + "" + "\r\n" + "我们非常欢迎您提出宝贵的建议！ 联系邮箱：contact@app.example~~");
			builder.setPositiveButton("ok", new SetCloseClickListener(this));
		} else {
			builder = new AlertDialog.Builder(this);
			builder.setTitle("版本情况").setIcon(R.drawable.logosmall).setMessage("当前版本V1.1.0, 发布日期2021-07-03" + App.label + "\r\n" + "我们非常欢迎您提出宝贵的建议！ 联系邮箱：contact@app.example~~");
			builder.setPositiveButton("去浏览器下载最新版", new SetBrowserDownloadListener(this));
			builder.setNegativeButton("去应用市场下载最新版", new SetMarketDownloadListener(this));
		}
		builder.show();
	}
}
