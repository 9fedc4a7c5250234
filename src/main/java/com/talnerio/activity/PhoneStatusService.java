/*
 * Minimal started service: it passes a tag and text to k_2.b when created and destroyed, keeps no
 * state, and refuses binding.
 */
package com.talnerio.activity;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import d.e.a.a.n.k_2;

public class PhoneStatusService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
        k_2.b("servicetest","服务被创建了");
    }

    @Override
    public int onStartCommand(Intent intent, int flag, int startid)
    {
        // START_STICKY asks the system to recreate the service after killing it.
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
        k_2.b("servicetest", "服务被销毁了...");
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }
}
