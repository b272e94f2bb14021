/*
 * Public entry points for device checks and Wi-Fi provisioning. The checks delegate to DeviceApi,
 * while wifiConfig runs an EsptouchTask on the io scheduler as a LocalDiscoverServer feeds strings
 * through a callback into the stream, which delivers them on the main thread with duplicates
 * removed.
 */
package com.fenmedex.sdk.device;

import android.content.Context;

import com.espressif.iot.esptouch.EsptouchTask;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DeviceUtils {

    public static Maybe<Boolean> isDeviceOnline(String devSn, String devPwd) {
        return DeviceApi.isOnline(devSn, devPwd);
    }

    /**
     * 查询设备类型
     *
     * @param sn 设备sn
     * @return 设备类型
     */
    public static Maybe<DeviceType> queryDeviceType(String sn) {
        return DeviceApi.queryType(sn);
    }

    /**
     * esp-touch配网
     *
     * @param context  上下文
     * @param ssid     目标wifi的ssid
     * @param password 目标wifi的密码
     */
    public static Observable<String> wifiConfig(Context context, String ssid, String password) {
        // The three-argument form passes this fixed BSSID string.
        String zeroBssid = "AA:AA:AA:AA:AA:AA";
        return wifiConfig(context, ssid, password, zeroBssid);
    }

    public static Observable<String> wifiConfig(Context context, String ssid, String password, String bssid) {
        // startConfig takes ssid, bssid and password in a different order from this method's
        // parameters.
        return Observable.<String>create(e -> startConfig(ssid, bssid, password, context, e))
                .distinct()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static void startConfig(String ssid, String bssid, String password, Context context, ObservableEmitter<String> e) throws Exception {
        // Encodes with the default charset and decodes as UTF-8, so on a UTF-8 default the ssid
        // comes back unchanged.
        String utf8Ssid = new String(ssid.getBytes(), "UTF-8");

        final EsptouchTask task = new EsptouchTask(utf8Ssid, bssid, password, context);
        LocalDiscoverServer server = new LocalDiscoverServer(context, e::onNext);
        // Registered before start so that disposing stops the server and interrupts the task even
        // while executeForResults blocks.
        e.setCancellable(() -> stopConfig(server, task));

        // After start, executeForResults blocks the io thread; nothing here calls onComplete, so
        // the stream ends only by dispose or an error.
        server.start();

        //配网是一个长操作
        task.executeForResults(Integer.MAX_VALUE);
    }

    private static void stopConfig(LocalDiscoverServer server, EsptouchTask task) throws Exception {
        server.stop();
        task.interrupt();
    }
}
