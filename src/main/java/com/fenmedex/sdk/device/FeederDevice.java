/*
 * Wraps one device id and exposes its state and commands as RxJava streams over DeviceApi. The
 * constructor starts a shared polling stream, and the status and alarm listeners are both derived
 * from it. One-off queries and commands go straight to DeviceApi. Auto-feed schedules travel as
 * two parallel JSON arrays: "feed_set_a_t" holds times in epoch seconds and "feed_set_a_p" holds
 * packed power ints. In each power int, the low 8 bits are the count, bit 8 (0x100) is the enabled
 * flag and bit 16 (0x10000) is the voice flag. parseAutoFeedData decodes this layout and feedAuto
 * encodes it.
 */
package com.fenmedex.sdk.device;

import com.fenmedex.app.utils.JSONRpc.exception.InvalidParameterException;
import com.fenmedex.app.utils.JSONRpc.exception.ParseErrorException;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

abstract class FeederDevice {

    private String deviceId;
    /**
     * Made hot with share(), so every listener subscribes to the same poll. Polling runs while at
     * least one subscriber is active, stops when the last one disposes, and restarts for the next
     * subscriber.
     */
    private Observable<JSONObject> messages;

    // 不允许直接构造实例
    FeederDevice(String deviceId) {
        this.deviceId = deviceId;
        this.messages = DeviceApi.pollDeviceInfo(this.deviceId).share();
    }

    /******************** 设备公共方法 ********************/

    /**
     * 验证设备密码
     */
    public Maybe<Boolean> isDevicePasswordCorrect(String password) {
        return DeviceApi.checkPassword(deviceId, password);
    }

    /**
     * 监听设备状态
     * 解析失败的数据被丢弃
     * 只返回去重后的数据
     */
    public Observable<ArrayList<AutoFeedData>> listenToDeviceStatus() {
        // Each polled message is parsed into a schedule. A message that fails to parse yields
        // nothing instead of an error, so the listener keeps running.
        return messages.flatMapMaybe(new Function<JSONObject, MaybeSource<ArrayList<AutoFeedData>>>() {
            @Override
            public MaybeSource apply(final JSONObject object) throws Exception {
                try {
                    return Maybe.just(parseAutoFeedData(object));
                } catch (Exception ignored) {
                    // Returning Maybe.error here would terminate the stream for every subscriber
                    // of this listener.
                    return Maybe.empty();
                }
            }
        }).distinctUntilChanged();
    }

    /**
     * 监听设备异常
     * 自带去重功能
     * h_s 为 1～3 表示不同的异常状态
     */
    public Observable<DeviceEvent> listenToDeviceEvent() {
        return messages.map(new Function<JSONObject, Integer>() {
            @Override
            public Integer apply(JSONObject jsonObject) throws Exception {
                // optInt returns 0 when "h_s" is missing or not numeric, and 0 maps to NORMAL.
                return jsonObject.optInt("h_s");
            }
        }).distinctUntilChanged().map(new Function<Integer, DeviceEvent>() {
            @Override
            public DeviceEvent apply(Integer hs) throws Exception {
                switch (hs) {
                    case 1:
                        return DeviceEvent.BLOCKED;
                    case 2:
                        return DeviceEvent.NO_FOODS;
                    case 3:
                        return DeviceEvent.MOTOR_DAMAGED;
                    // Any code other than 1 to 3 falls through to NORMAL and is dropped by the
                    // filter below.
                    default:
                    case 0:
                        return DeviceEvent.NORMAL;
                }
            }
        }).filter(new Predicate<DeviceEvent>() {
            @Override
            public boolean test(DeviceEvent event) throws Exception {
                return event != DeviceEvent.NORMAL; // 只输出异常报警
            }
        });
    }

    /**
     * 取消报警
     */
    public Maybe<Boolean> clearDeviceEvent(String devicePassword) {
        return DeviceApi.turnOff(deviceId, devicePassword);
    }

    /**
     * 查询设备状态
     */
    public Maybe<ArrayList<AutoFeedData>> queryDeviceStatus() {
        // Unlike the listener, a parse failure here reaches the caller as an error on the Maybe.
        return DeviceApi.getInfo(deviceId)
                .map(new Function<JSONObject, ArrayList<AutoFeedData>>() {
                    @Override
                    public ArrayList<AutoFeedData> apply(JSONObject jsonObject) throws Exception {
                        return parseAutoFeedData(jsonObject);
                    }
                });
    }


    /******************** 设备配置参数解析 ********************/

    private ArrayList<AutoFeedData> parseAutoFeedData(JSONObject object) throws ParseErrorException {
        JSONArray timeArray = object.optJSONArray("feed_set_a_t");
        JSONArray powerArray = object.optJSONArray("feed_set_a_p");

        // A missing array or a length mismatch makes the two lists impossible to pair by index.
        if (timeArray == null || powerArray == null || timeArray.length() != powerArray.length())
            throw new ParseErrorException();

        final ArrayList<AutoFeedData> datas = new ArrayList<AutoFeedData>();
        try {
            for (int i = 0; i < powerArray.length(); i++) {
                long timepoint = timeArray.getLong(i);
                int power = powerArray.getInt(i);
                if (power != 0) { // 跳过 power 为0的项目
                    // Example: power 0x10103 decodes to count 3, enabled and voice on.
                    int count = (power & 0x000000FF);
                    boolean enabled = (power & 0x00000100) != 0 ? true : false;
                    boolean voice = (power & 0x00010000) != 0 ? true : false;
                    Calendar c = Calendar.getInstance();
                    // The device sends seconds; Calendar needs milliseconds.
                    c.setTimeInMillis(timepoint * 1000);
                    datas.add(new AutoFeedData(c, enabled, count, voice));
                }
            }
            // Sorted ascending by time, so the result does not depend on the device's array order.
            Collections.sort(datas, new Comparator<AutoFeedData>() {
                @Override
                public int compare(AutoFeedData o1, AutoFeedData o2) {
                    return compareByTime(o1, o2);
                }
            });
            return datas;
        } catch (JSONException ignored) {
            throw new ParseErrorException();
        }
    }

    private static int compareByTime(AutoFeedData o1, AutoFeedData o2) {
        Calendar c1 = o1.getCalendar();
        Calendar c2 = o2.getCalendar();
        // Calendar.compareTo compares the millisecond instants.
        return c1.compareTo(c2);
    }

    /**
     * 获取设备详细信息
     */
    public Maybe<DeviceDetailData> queryDeviceDetail() {
        return DeviceApi.getDetailInfo(deviceId).map(new Function<JSONObject, DeviceDetailData>() {
            @Override
            public DeviceDetailData apply(JSONObject jsonObject) throws Exception {
                return parseDetail(jsonObject);
            }
        });
    }

    /**
     * 解析设备详细信息数据
     */
    private static DeviceDetailData parseDetail(JSONObject object) throws Exception {
        DeviceDetailData detail = new DeviceDetailData();

        // The opt* getters give 0, 0L or "" for missing keys, so absent fields are set to those
        // defaults rather than failing.
        detail.setTimeZone(object.optInt("time_zone"));
        detail.setServer(object.optString("server_domain"));
        detail.setVersion(object.optString("fw"));
        detail.setNickName(object.optString("nickname"));
        detail.setUpTime(object.optLong("uptime"));
        detail.setSsid(object.optString("ssid"));
        detail.setRssi(object.optInt("rssi"));
        // -1 is passed to DeviceType.fromCode when "type" is absent.
        detail.setType(DeviceType.fromCode(object.optInt("type", -1)));
        detail.setNewVersion(object.optString("new_fw"));
        detail.setIP(object.optString("ip"));

        return detail;
    }

    /**
     * 手动投喂
     *
     * @param devicePassword 设备密码
     * @param voice          投喂是否语音提示
     * @param count          1~255投喂范围
     * @return TRUE:投喂成功
     */
    public Maybe<Boolean> feedManual(
            String devicePassword,
            boolean voice,
            int count) {

        // A count of 0 is rejected here, although feedAuto accepts 0.
        if (count <= 0 || count > 255) {
            return Maybe.error(new InvalidParameterException());
        }

        // Only count and the 0x100 bit are packed. Example: count 3 with voice gives 0x103 = 259.
        final int power = (0x000000FF & count) | (voice ? 0x00000100 : 0x00000000);

        return DeviceApi.setConfig(deviceId, devicePassword, new HashMap<String, Object>() {{
            put("feed_set_m", power);
        }}).map(new Function<JSONObject, Boolean>() {
            @Override
            public Boolean apply(JSONObject jsonObject) throws Exception {
                return toAck(jsonObject);
            }
        });
    }

    /**
     * Maps any response to true; the response content is not inspected.
     */
    private static Boolean toAck(JSONObject jsonObject) throws Exception {
        return true;
    }

    /**
     * 设置自动投喂参数，最多10项
     */
    public Maybe<Boolean> feedAuto(
            String devicePassword,
            List<AutoFeedData> feedAutos) {

        // An empty list passes and sends two empty arrays.
        if (feedAutos == null || feedAutos.size() > 10)
            return Maybe.error(new InvalidParameterException());

        final List<Long> timeList = new ArrayList<>(feedAutos.size());
        final List<Integer> powerList = new ArrayList<>(feedAutos.size());
        for (AutoFeedData autoFeedData : feedAutos) {
            int count = autoFeedData.getCount();
            boolean enabled = autoFeedData.isEnabled();
            boolean voice = autoFeedData.isAudioEnabled();
            // Dividing by 1000 truncates milliseconds, so parseAutoFeedData reads back whole
            // seconds.
            long time = autoFeedData.getCalendar().getTimeInMillis() / 1000;
            if (count < 0 || count > 255) {
                return Maybe.error(new InvalidParameterException());
            }
            // Times before the epoch are rejected. An invalid entry returns before any request is
            // sent.
            if (time < 0) {
                return Maybe.error(new InvalidParameterException());
            }

            // Example: count 5, enabled, voice gives 0x10105 = 65797. Count 0 with both flags off
            // packs to 0, which parseAutoFeedData skips when it reads the schedule back.
            int power = (0x000000FF & count) | (enabled ? 0x00000100 : 0x00000000) | (voice ? 0x00010000 : 0x00000000);

            powerList.add(power);
            timeList.add(time);
        }

        // Both lists were filled in the same loop, so index i in each refers to the same entry.
        return DeviceApi.setConfig(deviceId, devicePassword, new HashMap<String, Object>() {{
            put("feed_set_a_t", timeList);
            put("feed_set_a_p", powerList);
        }}).map(new Function<JSONObject, Boolean>() {
            @Override
            public Boolean apply(JSONObject jsonObject) throws Exception {
                return toSuccess(jsonObject);
            }
        });
    }

    /**
     * Maps any response to true without reading it.
     */
    private static Boolean toSuccess(JSONObject jsonObject) throws Exception {
        return true;
    }

    /**
     * 修改设备密码
     */
    public Maybe<Boolean> changeDevicePassword(String oldPassword, String newPassword) {
        return DeviceApi.updatePassword(deviceId, oldPassword, newPassword);
    }

}
