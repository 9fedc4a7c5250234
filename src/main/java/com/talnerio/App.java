/*
 * Application subclass that the other code reaches through the static instance, which onCreate
 * sets, so getInstance() returns null before onCreate runs. onCreate installs the crash handler
 * and seeds preferences. It then reads the privacy-agreement flag, pre-initialises Umeng, and
 * fully initialises Umeng only if the permissions are granted and privacy was agreed. The object
 * also keeps the tracked activities, screen size and toast state, and offers helpers for HTTP
 * downloads, store-rating intents chosen by marketId, dialogs and toasts. exitApp and
 * startEntryActivity both end by killing the process.
 */
package com.talnerio;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;

import com.bumptech.glide.Glide;

import com.talnerio.activity.Entry;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import app.listener.ActivityDismissTask;
import app.listener.CancelListener;
import app.listener.DismissListener;
import app.listener.ToastCancelTask;
import app.listener.ToastShowTask;
import app.core.activity.LifecycleCallbacks;
import app.crash.CrashHandler;
import app.util.Prefs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.regex.Pattern;

@SuppressLint("ResourceType")
public class App extends Application
{
	/**
	 * Assigned in onCreate; static helpers such as getCacheDirPath and startEntryOnce dereference
	 * it, so they must not run earlier.
	 */
	public static App instance;
	public Prefs preferences;
	public boolean launched = false;
	public String brand = android.os.Build.BRAND;
	public String model = android.os.Build.MODEL;
	/**
	 * Default size until updateScreenSize overwrites it; a refreshed screenHeight has the status
	 * bar height subtracted.
	 */
	public int screenWidth = 1080;
	public int screenHeight = 1917;
	/**
	 * Earlier measurement that updateScreenSize compares with fresh display metrics; while both
	 * are 0 the fresh metrics always win.
	 */
	public int lastWidth = 0;
	public int lastHeight = 0;
	public static int dataVersion = 2;
	public static String versionName = "1.1.0";
	public boolean configured = false;
	/**
	 * Selects the store package in the rate methods; 21 hits case 21, and any value without a
	 * case, such as 20, takes the default branch.
	 */
	public static int marketId = 21;
	public static boolean rated;
	public static boolean enabled = true;
	public static boolean upToDate = true;
	public static boolean adsEnabled;
	public static String extraInfo = "";
	public static String label = "";
	public String name = "";
	public String text = "";
	/**
	 * Filled by addActivity, emptied by removeActivity and walked by exitApp; ArrayList is not
	 * synchronized, so these calls belong on one thread.
	 */
	public List<Activity> activities = new ArrayList<Activity>();
	public boolean permissionsGranted = false;
	public boolean umengInitialized = false;
	public boolean privacyAgreed = false;
	public boolean pendingRestart = false;
	public boolean pendingExit = false;
	public boolean isTablet = false;
	public boolean isRetrivingData = false;
	/**
	 * Held so that showSingleToast can cancel the previous toast before it shows the next one.
	 */
	public Toast toast=null;
	public Toast longToast=null;
	/**
	 * Accepts an optional http or https scheme, then one to five dot-ended labels, then one of six
	 * fixed top-level domains, then optional path segments (each may end in a letter extension),
	 * an optional slash, and an optional query of key=value pairs joined by &. For example, two
	 * labels, com, a path ending in .html and one key=value pair all match.
	 */
	public static Pattern pattern = Pattern.compile("((http|https):\\/\\/)?([a-zA-Z0-9-]+\\.){1,5}(com|cn|net|org|hk|tw)((\\/(\\w|-)+(\\.([a-zA-Z]+))?)+)?(\\/)?(\\??([\\.%:a-zA-Z0-9_-]+=[#\\.%:a-zA-Z0-9_-]+(&)?)+)?");
	public static int unusedCounter;
	/**
	 * Does nothing once launched is true; otherwise startEntryActivity kills the process, so this
	 * call does not return.
	 */
	public static void startEntryOnce()
	{
		if(!App.getInstance().launched)
			App.getInstance().startEntryActivity();
	}
	/**
	 * Plain GET with only a 5000 ms connect timeout and no read timeout.
	 * HttpURLConnection.getInputStream throws for error statuses, so only a readable response
	 * yields bytes. It does network I/O, so Android forbids calling it on the main thread.
	 */
	public static byte[] fetchUrl(String urlPath) throws Exception 
	{
        URL url = new URL(urlPath);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("GET");
        conn.setConnectTimeout(5000);
        InputStream inStream = conn.getInputStream();
        return readStream(inStream);
     }
     /**
      * Copies the stream in chunks of up to 1024 bytes until read returns -1; it closes the
      * caller's stream too, and an empty stream yields a zero-length array.
      */
     public static byte[] readStream(InputStream inputStream) throws Exception {
            ByteArrayOutputStream outputStream = new  ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            while( (len = inputStream.read(buffer)) != -1 ){
                outputStream.write(buffer, 0, len);
            }
            outputStream.close();
            inputStream.close();
            return outputStream.toByteArray();
     }	
	public static App getInstance()
	{
		return instance;
	}
	/**
	 * Tries the external "css" files directory when storage is mounted, falls back to the internal
	 * files directory, and returns "/" if both are null. Each result ends with a slash, so callers
	 * append names directly.
	 */
	public static String getCacheDirPath()
	{
		File cacheDir = null;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) 
		{
			cacheDir = App.getInstance().getExternalFilesDir("css");
			if (cacheDir == null) 
			{
				cacheDir = App.getInstance().getFilesDir();
			}
			if (cacheDir != null) 
			{
				return cacheDir.toString() + "/";
			}
		} 
		else 
		{
			cacheDir = App.getInstance().getFilesDir();
			if (cacheDir != null) 
			{
				return cacheDir.toString() + "/";
			}
		}
		return "/";
	}
	@Override
	public void attachBaseContext(Context base)
	{
		// The base context is attached before MultiDex receives this.
		super.attachBaseContext(base);
		MultiDex.install(this);
	}
	/**
	 * Reads a manifest meta-data value as text; any exception, for example a missing metaData
	 * bundle, is printed and turns into null, which the callers replace with "".
	 */
	public String getMetaData(Context context, String key)
	{  
		try 
		{
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Object obj = appInfo.metaData.get(key);
			return String.valueOf(obj);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		} 
		return null;
	}
	/**
	 * Blocks the calling thread; an interruption ends the sleep early and is only printed.
	 */
	public void sleepMillis( int  duration)
	{
		try 
		{
			Thread.sleep(duration);
		}
		catch(InterruptedException ie)
		{
			ie.printStackTrace();
		}
	}
	
	public void  addActivity(Activity activity)
	{
		activities.add(activity);
	}
	
    /**
     * Whatever exception escapes, from the thread start or from Glide, is printed and swallowed,
     * so callers get no signal of failure.
     */
    public  void  runInit(Context context)
    {
    	try
    	{
    	    // This work must not run on the main thread
    	    if (Looper.myLooper() == Looper.getMainLooper()) 
    	    {
    	    	// On the main thread the work goes to ActivityDismissTask on a new thread. Only
    	    	// off the main thread does Glide run inline.
    	    	new Thread(new ActivityDismissTask(this,context)).start();
    	    } 
    	    else 
    	    {
    	    	Glide.get(context).clearDiskCache();
    	    }
    	}
		catch(Throwable e)
		{
    		e.printStackTrace();
			
		}
    }
	/**
	 * The duration is in milliseconds for java.util.Timer, not a Toast length constant.
	 * ToastShowTask is scheduled at 0 ms and then every 3000 ms, and ToastCancelTask once after
	 * duration ms. The cancel task receives the timer, and both tasks run on the timer's own
	 * thread. Any throwable is swallowed.
	 */
	public  void showToast(Context context,String content,int duration)
	{		
		if(context!=null)
		{
			try
			{
				Toast toast = Toast.makeText(context, content, Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				Timer toastTimer = new Timer();
				toastTimer.schedule(new ToastShowTask(this,toast), 0,3000);
				toastTimer.schedule(new ToastCancelTask(this,toast,toastTimer), duration);	
			}
			catch(Throwable e)
			{
				
			}
		}
	}
	/**
	 * Showing a dialog needs an activity window; with another context the show call throws, and
	 * the catch drops the dialog without notice.
	 */
	public  void showAlert( Context context,String title, String content)
	{
		if(context!=null)
		{			
			try
			{
				new AlertDialog.Builder(context).setTitle(title).setIcon(R.drawable.logosmall).setMessage(content)
				.setPositiveButton("ok", new DismissListener(this)).show();
			}
			catch(Throwable e)
			{
				
			}	
		}
	}

    /**
     * Depth-first delete that returns true for a path that does not exist. It stops at the first
     * child that fails, leaving the remaining entries in place. When list() returns null the
     * children are skipped, and the final delete decides the result.
     */
    public boolean deleteRecursively(File f)
    {
    	if (!f.exists())
    	{
    		return true;
    	}


    	if (f.isDirectory())
    	{
    		String list[] = f.list();
    		if (list != null)
    		{
    			for (int i = 0; i < list.length; i++)
    			{
    				File entry = new File(f, list[i]);
    				if (!deleteRecursively(entry))
    				{
    					return false;
    				}
    			}
    		}
    	}

    	return f.delete();
    }
	/**
	 * The whole body is fetched into memory before the file is opened, so a failed fetch leaves
	 * any existing file at path untouched. Every failure is logged and reported as false.
	 */
	public  boolean downloadToFile(String urlStr, String path)
	{
		try
		{       
			File file = new File(path);
			byte[] data = fetchUrl(urlStr);
			try (FileOutputStream output = new FileOutputStream(file))
			{
				output.write(data);
			}
			return true;
		}
		catch (Exception e)
		{
			Log.e("downloadgx", "3:" + e.toString());
			e.printStackTrace();
			return false;
		}
	}
	/**
	 * Returns false at the first permission not granted; an empty array yields true.
	 */
	public final boolean  hasPermissions(String pmsarray[])
	{
		for(String perm:pmsarray)
		{
			if(ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED)
					return false;
		}
		return true;
	}
	/**
	 * Reads one byte per call until -1. Unlike readStream, it leaves the input stream open for the
	 * caller to close.
	 */
	public byte[] readBytes(InputStream in) throws Exception 
	{
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
	    while (true)
	    {
	        int b = in.read();
	        if (b == -1)
	        {
	            break;
	        }
	        
	        bout.write(b);
	    }
	    byte[] result = bout.toByteArray();
	    bout.close();
	    return result;
	}

	/**
	 * Unwraps ContextWrapper layers until it finds an Activity; a chain that ends elsewhere, such
	 * as this App, whose base is not an Activity, gives null.
	 */
	public Activity findActivity(Context context) 
	{
	    while (!(context instanceof Activity) && context instanceof ContextWrapper) 
	    {
	        context = ((ContextWrapper) context).getBaseContext();
	    }
	    return (context instanceof Activity) ? (Activity) context : null;
	}
	/**
	 * Finishes every non-null tracked activity and then kills the process, so code after this call
	 * never runs; the list itself is not cleared.
	 */
	public void exitApp() 
	{
		for(Activity activity:activities)
		{
			if(activity!=null)
				activity.finish();
		}
        android.os.Process.killProcess(android.os.Process.myPid());
    }
    /**
     * Refreshes when the width changed or the stored height is at most 80% of the new height. For
     * example, a stored 1080x1917 against new metrics of 1080x2340 gives 0.8*2340 = 1872 < 1917,
     * so the stored values are reused. Against a new height of 2400 the limit is 1920 >= 1917, so
     * the fresh size minus the status bar is used. The reuse branch subtracts nothing.
     */
    public void updateScreenSize(Activity activity)
    {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		Log.e("backwidth", lastWidth+" "+lastHeight+" "+dm.widthPixels+" "+dm.heightPixels);
		if(lastWidth!=dm.widthPixels||lastHeight<=(0.8*dm.heightPixels))
		{
			App.getInstance().screenWidth  = dm.widthPixels;
			App.getInstance().screenHeight = dm.heightPixels;
			App.getInstance().screenHeight -= App.getInstance().getStatusBarHeight(activity);
		}
		else
		{
			App.getInstance().screenWidth = lastWidth;
			App.getInstance().screenHeight = lastHeight;
		}
    }
	/**
	 * Same pattern as showAlert, but with a fixed title and button text and a CancelListener;
	 * throwables are swallowed.
	 */
	public void showMessageDialog(Context context,String message)
	{
		if(context!=null)
		{		
			try
			{
				new AlertDialog.Builder(context).setTitle("提示").setIcon(R.drawable.logosmall).setMessage(message)
				.setPositiveButton("知道了", new CancelListener(this)).show();
			}
			catch(Throwable e)
			{
			
			}
		}
	}
	/**
	 * Looks up the platform dimen by name. If getIdentifier returns 0, getDimensionPixelSize
	 * throws Resources.NotFoundException, and that reaches updateScreenSize.
	 */
	public int getStatusBarHeight(android.content.Context context)
	 {
		Resources resources = context.getResources();
        return resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"));
	 }

	public void removeActivity(Activity activity)
	{
		activities.remove(activity);
	}

	/**
	 * Cancelling first keeps LONG toasts from queuing one after another. After the first block the
	 * field is always null, so the second check always passes. On failure the field is reset so
	 * the next call starts fresh.
	 */
	public void showSingleToast(Context context,String content)
	{		
		if(context!=null)
		{	
			try
			{

				if(toast!=null)
				{	
					toast.cancel();
					toast = null;
				}
				if (toast == null)
				{
					toast=Toast.makeText(context, content, Toast.LENGTH_LONG);
					toast.show();
				}
			}
			catch(Throwable e)
			{
				toast = null;
			}
		}
	}
	/**
	 * The market intent is first limited to the store package chosen by marketId; case 8 instead
	 * sets an explicit component, action and extra. If that target is missing, startActivity
	 * throws ActivityNotFoundException, and the retry sends the same uri with no package so any
	 * handler can take it. The analytics event is sent only when the first attempt succeeds.
	 */
	public void rateApp()
	{
		Uri uri = Uri.parse("market://details?id=com.talnerio");
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		try
		{
			int market = App.getInstance().marketId;
			// Pick the store app matching the distribution channel
			switch(market)
			{
				case 0:
					it.setPackage("com.meizu.mstore");
					break;
				case 1:
					it.setPackage("com.bbk.appstore");
					break;
				case 2:
					it.setPackage("com.xiaomi.market");
					break;
				case 3:
					it.setPackage("com.huawei.appmarket");
					break;
				case 4:
					it.setPackage("com.yingyonghui.market");
					break;
				case 5:
					it.setPackage("com.tencent.android.qqdownloader");
					break;
				case 6:
					it.setPackage("cn.goapk.market");
					break;
				case 7:
					it.setPackage("com.lenovo.leos.appstore");
					break;
				case 8:
                    it.setClassName("com.letv.app.appstore", "com.letv.app.appstore.appmodule.details.DetailsActivity");
                    it.setAction("com.letv.app.appstore.appdetailactivity");
                    it.putExtra("packageName", "com.smartsmileapp");
					break;
				case 9:
					it.setPackage("com.mappn.gfan");
					break;
				case 10:
					it.setPackage("com.baidu.appsearch");
					break;
				case 11:
					it.setPackage("com.wandoujia.phoenix2");
					break;
				case 12:
					it.setPackage("com.qihoo.appstore");
					break;
				case 13:
					it.setPackage("com.coolapk.market");
					break;
				case 14:
					it.setPackage("com.sec.android.app.samsungapps");
					break;
				case 15:
					it.setPackage("com.nduoa.nmarket");
					break;
				case 16:
					it.setPackage("com.mumayi.market.ui");
					break;
				case 17:
					it.setPackage("com.gionee.aora.market");
					break;
				case 18:
					it.setPackage("com.sogou.androidtool");
					break;
				case 19:
					it.setPackage("com.infinit.wostore.ui");
					break;
				case 21:
					it.setPackage("com.oppo.market");
					break;
				default:
					it.setPackage("com.tencent.android.qqdownloader");
				   break;	
			}
			// Needed because the start goes through the application context rather than an
			// activity.
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getApplicationContext().startActivity(it);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("plat",market + "");
			// Records the store as text, for example "21" for the default marketId.
			MobclickAgent.onEvent(this, "ratemarket", map);
		}
		catch(ActivityNotFoundException anfe)
		{
			try
			{
				Intent it2 = new Intent(Intent.ACTION_VIEW, uri);
				it2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getApplicationContext().startActivity(it2);
			}
			catch(ActivityNotFoundException anfe2)
			{
				
			}
			anfe.printStackTrace();
		}

	}
	/**
	 * Same store table and fallback flow as rateApp; only the id in the market uri differs, and it
	 * logs the same "ratemarket" event.
	 */
	public void ratePaintApp()
	{
		Uri uri = Uri.parse("market://details?id=com.erciyuanpaint");
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		try
		{
			int market = App.getInstance().marketId;
			switch(market)
			{
				case 0:
					it.setPackage("com.meizu.mstore");
					break;
				case 1:
					it.setPackage("com.bbk.appstore");
					break;
				case 2:
					it.setPackage("com.xiaomi.market");
					break;
				case 3:
					it.setPackage("com.huawei.appmarket");
					break;
				case 4:
					it.setPackage("com.yingyonghui.market");
					break;
				case 5:
					it.setPackage("com.tencent.android.qqdownloader");
					break;
				case 6:
					it.setPackage("cn.goapk.market");
					break;
				case 7:
					it.setPackage("com.lenovo.leos.appstore");
					break;
				case 8:
                    it.setClassName("com.letv.app.appstore", "com.letv.app.appstore.appmodule.details.DetailsActivity");
                    it.setAction("com.letv.app.appstore.appdetailactivity");
                    it.putExtra("packageName", "com.smartsmileapp");
					break;
				case 9:
					it.setPackage("com.mappn.gfan");
					break;
				case 10:
					it.setPackage("com.baidu.appsearch");
					break;
				case 11:
					it.setPackage("com.wandoujia.phoenix2");
					break;
				case 12:
					it.setPackage("com.qihoo.appstore");
					break;
				case 13:
					it.setPackage("com.coolapk.market");
					break;
				case 14:
					it.setPackage("com.sec.android.app.samsungapps");
					break;
				case 15:
					it.setPackage("com.nduoa.nmarket");
					break;
				case 16:
					it.setPackage("com.mumayi.market.ui");
					break;
				case 17:
					it.setPackage("com.gionee.aora.market");
					break;
				case 18:
					it.setPackage("com.sogou.androidtool");
					break;
				case 19:
					it.setPackage("com.infinit.wostore.ui");
					break;
				case 21:
					it.setPackage("com.oppo.market");
					break;
				default:
					it.setPackage("com.tencent.android.qqdownloader");
				   break;	
			}
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getApplicationContext().startActivity(it);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("plat",market + "");
			MobclickAgent.onEvent(this, "ratemarket", map);
		}
		catch(ActivityNotFoundException anfe)
		{
			try
			{
				Intent it2 = new Intent(Intent.ACTION_VIEW, uri);
				it2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getApplicationContext().startActivity(it2);
			}
			catch(ActivityNotFoundException anfe2)
			{
				
			}
			anfe.printStackTrace();
		}
	}
	/**
	 * Same store table and fallback flow as rateApp for a third package id, again logging
	 * "ratemarket".
	 */
	public void rateTiantianApp()
	{
		Uri uri = Uri.parse("market://details?id=com.tiantianaituse");
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		try
		{
			int market = App.getInstance().marketId;
			switch(market)
			{
				case 0:
					it.setPackage("com.meizu.mstore");
					break;
				case 1:
					it.setPackage("com.bbk.appstore");
					break;
				case 2:
					it.setPackage("com.xiaomi.market");
					break;
				case 3:
					it.setPackage("com.huawei.appmarket");
					break;
				case 4:
					it.setPackage("com.yingyonghui.market");
					break;
				case 5:
					it.setPackage("com.tencent.android.qqdownloader");
					break;
				case 6:
					it.setPackage("cn.goapk.market");
					break;
				case 7:
					it.setPackage("com.lenovo.leos.appstore");
					break;
				case 8:
                    it.setClassName("com.letv.app.appstore", "com.letv.app.appstore.appmodule.details.DetailsActivity");
                    it.setAction("com.letv.app.appstore.appdetailactivity");
                    it.putExtra("packageName", "com.smartsmileapp");
					break;
				case 9:
					it.setPackage("com.mappn.gfan");
					break;
				case 10:
					it.setPackage("com.baidu.appsearch");
					break;
				case 11:
					it.setPackage("com.wandoujia.phoenix2");
					break;
				case 12:
					it.setPackage("com.qihoo.appstore");
					break;
				case 13:
					it.setPackage("com.coolapk.market");
					break;
				case 14:
					it.setPackage("com.sec.android.app.samsungapps");
					break;
				case 15:
					it.setPackage("com.nduoa.nmarket");
					break;
				case 16:
					it.setPackage("com.mumayi.market.ui");
					break;
				case 17:
					it.setPackage("com.gionee.aora.market");
					break;
				case 18:
					it.setPackage("com.sogou.androidtool");
					break;
				case 19:
					it.setPackage("com.infinit.wostore.ui");
					break;
				case 21:
					it.setPackage("com.oppo.market");
					break;
				default:
					it.setPackage("com.tencent.android.qqdownloader");
				   break;	
			}
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getApplicationContext().startActivity(it);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("plat",market + "");
			MobclickAgent.onEvent(this, "ratemarket", map);
		}
		catch(ActivityNotFoundException anfe)
		{
			try
			{
				Intent it2 = new Intent(Intent.ACTION_VIEW, uri);
				it2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getApplicationContext().startActivity(it2);
			}
			catch(ActivityNotFoundException anfe2)
			{
				
			}
			anfe.printStackTrace();
		}
	}
	/**
	 * Replaces the default handler for every thread; onCreate calls this before any other setup,
	 * so later startup failures reach CrashHandler.
	 */
	public void setCrashHandler()
    {	  
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
    }
	/**
	 * Requests Entry in a new task and then kills the current process at once; code after this
	 * call does not run.
	 */
	public void startEntryActivity()
	{
		Intent intent = new Intent(this,Entry.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent); 
        android.os.Process.killProcess(android.os.Process.myPid());
	}
	/**
	 * Full Umeng setup, reached from onCreate only when permissions and privacy agreement are both
	 * present; a null channel is sent as "".
	 */
	public void initUmeng()
	{
		String channelId = getInstance().getMetaData(this, "UMENG_CHANNEL");	
		if (channelId == null)
			channelId = "";

		UMConfigure.init(this, "YOUR_UMENG_APPKEY", channelId,
				UMConfigure.DEVICE_TYPE_PHONE, null);

		UMShareAPI.get(this);
		PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
		PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		umengInitialized = true;
	}
	@Override
	public void onCreate()
	{

		super.onCreate();
		// Must come first so that every getInstance() call below finds this object.
		instance = this;
		setCrashHandler();
		try
		{
			getInstance().preferences = new Prefs(this, "preference");
			
			// Defaults are written only when a key is absent, so values already stored survive
			// restarts.
			if (!App.getInstance().preferences.contains(this, "version"))
			{
				App.getInstance().preferences.put(this, "version", App.dataVersion);
			}
			
			if (!App.getInstance().preferences.contains(this, "rate"))
			{
				App.getInstance().preferences.put(this, "rate", false);
			}
			
			// When the flag is absent or already true, the marker directory privatepolicyagree
			// under the cache path sets it true; a flag stored as false is left alone.
			if (!App.getInstance().preferences.contains(this, "privatepolicy") || (boolean)App.getInstance().preferences.get(this, "privatepolicy", false))
			{
				File file = new File(App.getCacheDirPath() + "/privatepolicyagree/");
				if (file.exists())
				{
					App.getInstance().preferences.put(this, "privatepolicy", true);
				}
			}
			// If anything above throws, the catch leaves privacyAgreed at false.
			privacyAgreed = (boolean)App.getInstance().preferences.get(this, "privatepolicy", false);
		}
		catch (Throwable e)
		{

		}


		String channelId = getInstance().getMetaData(this, "UMENG_CHANNEL");	
		if (channelId == null)
			channelId = "";
		// Pre-initialisation runs on every start, whatever the privacy and permission state.
		UMConfigure.preInit(this, "YOUR_UMENG_APPKEY", channelId);

		String[] permissions = { Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE};

		// Umeng stays pre-initialised only when any of the three permissions is missing;
		// permissionsGranted records the result for later code.
		if(!hasPermissions(permissions))
		{
			permissionsGranted = false;
			Log.e("permissiontest", "havn't granted");
			
		}
		else
		{
			permissionsGranted = true;
			Log.e("permissiontest", "isgranted");
			if(privacyAgreed)
			{
				initUmeng();
			}
		}
		
		// Registered last, so the callbacks only see activities created after the startup steps
		// above.
		registerActivityLifecycleCallbacks(new LifecycleCallbacks());
	}

}
