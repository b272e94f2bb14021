/*
 * Restarts the push service when broadcasts arrive. If PushManager reports push turned on and no
 * running app process has the PUSH_SERVICE name, it asks PushManager to start the service.
 * isRunning walks ActivityManager's running app processes in order, logging each name, and stops
 * at the first exact match.
 */
package com.pelnelix.petkits.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelnelix.library.utils.LogUtils;
import com.pelnelix.petkits.manager.PushManager;

import java.util.List;

/**
 * 推送广播接收器
 */

public class PushReceiver extends BroadcastReceiver {
    private final static String PUSH_SERVICE = "com.petwant:pushservice";
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.info("MyPushReceiver","onReceive: action="+intent.getAction());
        if(PushManager.getInstance().isTurnedOn()){//开启后接受到推送广播，如果服务没启动则启动服务
            if(!isRunning(context)){
                PushManager.getInstance().startService(context);
            }
        }
    }

    /**
     * 判断服务是否开启
     */
    private boolean isRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
        boolean isRunning = false;
        for (ActivityManager.RunningAppProcessInfo info : infos) {
            LogUtils.info("MyPushReceiver","item="+info.processName);
            // The match is exact and case-sensitive, so PUSH_SERVICE must equal the service's
            // process name, or startService is requested on every broadcast.
            if (info.processName.equals(PUSH_SERVICE)) {
                isRunning = true;
                break;
            }
        }
        LogUtils.info("MyPushReceiver","isRunning="+isRunning);
        return isRunning;
    }
}
