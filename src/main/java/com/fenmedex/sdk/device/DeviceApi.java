/*
 * Wraps the device JSON-RPC calls, each sent through the shared JSONRpcClient.defaultClient with
 * the device sn and a method name, as RxJava Maybe results. Raw responses are reduced to a
 * boolean, a DeviceType or the first info object, and device-specific exceptions become false
 * where a yes or no answer is wanted. isOnline and turnOff build on checkPassword and setConfig,
 * and pollDeviceInfo repeats getInfo on a timer.
 */
package com.fenmedex.sdk.device;

import android.text.TextUtils;

import com.fenmedex.app.utils.JSONRpc.JSONRpcClient;
import com.fenmedex.app.utils.JSONRpc.exception.DeviceInvalidPasswordException;
import com.fenmedex.app.utils.JSONRpc.exception.DeviceOfflineException;
import com.fenmedex.app.utils.http.exception.HTTPParseException;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

class DeviceApi {

    /**
     * Emits true when the response code is 0, false for any other code or when the client fails
     * with DeviceInvalidPasswordException; other errors pass through unchanged.
     */
    static Maybe<Boolean> checkPassword(String sn, String password) {

        return JSONRpcClient.defaultClient.request(sn, "device_check_pwd",
                new JSONObject(new HashMap<String, Object>() {
                    {
                        put("sn", sn);
                        put("passwd", password);
                    }
                }))
                .map(DeviceApi::isSuccess)
                .onErrorResumeNext(DeviceApi::handleInvalidPassword);
    }

    private static Boolean isSuccess(JSONObject resp) throws Exception {
        // A response without a code field counts as 0 and therefore as success.
        int code = resp.optInt("code", 0);
        return code == 0;
    }

    private static MaybeSource handleInvalidPassword(Throwable e) throws Exception {
        if (e instanceof DeviceInvalidPasswordException) {
            return Maybe.just(false);
        }
        return Maybe.error(e);
    }

    static Maybe<Boolean> isOnline(String sn, String password) {
        // Any answer, even false from a wrong password, means the device replied, so it maps to
        // true; only DeviceOfflineException becomes false. Example: a wrong password gives false
        // from checkPassword, then true here.
        return checkPassword(sn, password)
                .map(e -> true)
                .onErrorResumeNext(DeviceApi::handleOffline);
    }

    private static MaybeSource handleOffline(Throwable e) throws Exception {
        if (e instanceof DeviceOfflineException) {
            return Maybe.just(false);
        }
        return Maybe.error(e);
    }

    static Maybe<DeviceType> queryType(String sn) {
        return JSONRpcClient.defaultClient.request(sn, "dev_type_info",
                new JSONObject(new HashMap<String, Object>() {{
                    // The sn is sent inside an array, and only the first element of the info reply
                    // is read.
                    put("sn", new String[]{sn});
                }}))
                .map(DeviceApi::firstInfo)
                .map(DeviceApi::extractTypeCode)
                .map(DeviceType::fromCode);
    }

    private static JSONObject firstInfo(JSONObject resp) throws Exception {
        try {
            // A missing info key or an empty array raises JSONException, which is reported as
            // HTTPParseException.
            return resp.getJSONArray("info").getJSONObject(0);
        } catch (JSONException e) {
            throw new HTTPParseException();
        }
    }

    private static Integer extractTypeCode(JSONObject firstInfo) throws Exception {
        // A missing or non-numeric type gives -1, which DeviceType.fromCode maps to Unknown.
        return firstInfo.optInt("type", -1);
    }

    /**
     * isUpdated ignores the response body, so any reply emits true and failures reach the
     * subscriber only as errors.
     */
    static Maybe<Boolean> updatePassword(String sn, String oldPassword, String newPassword) {
        return JSONRpcClient.defaultClient.request(sn, "device_pwd_update",
                new JSONObject(new HashMap<String, Object>() {
                    {
                        put("sn", sn);
                        put("passwd_o", oldPassword);
                        put("passwd_n", newPassword);
                    }
                }))
                .map(DeviceApi::isUpdated);
    }

    private static Boolean isUpdated(JSONObject resp) throws Exception {
        return true;
    }

    static Maybe<JSONObject> setConfig(String sn, String password, Map<String, Object> configs) {
        // Adds the password to the caller's map, so the map must be mutable and is changed after
        // the call; an unmodifiable map throws here.
        configs.put("p_w", password);

        return JSONRpcClient.defaultClient.request(sn, "set",
                new JSONObject(configs));
    }

    static Maybe<JSONObject> getInfo(String sn) {
        return JSONRpcClient.defaultClient.request(sn, "get",
                new JSONObject(new HashMap<String, Object>() {
                    {
                        put("sn", sn);
                    }
                }));
    }

    static Maybe<JSONObject> getDetailInfo(String sn) {
        return JSONRpcClient.defaultClient.request(sn, "dev_detail_info",
                new JSONObject(new HashMap<String, Object>() {
                    {
                        // Unlike getInfo, the sn goes under devices and is wrapped in an array.
                        put("devices", new String[]{sn});
                    }
                }))
                .map(DeviceApi::firstDetail);
    }

    private static JSONObject firstDetail(JSONObject resp) throws Exception {
        try {
            return resp.getJSONArray("info").getJSONObject(0);

        } catch (JSONException e) {
            throw new HTTPParseException();
        }
    }

    static Observable<JSONObject> pollDeviceInfo(String sn) {
        // The first request fires at once, then every 4000 ms. switchMapMaybe drops a request
        // still in flight when the next tick arrives, and onErrorComplete in fetchInfoOnce turns a
        // failed poll into no item, so errors never end the stream. Consecutive replies with
        // identical text are dropped. The stream never completes by itself, so the subscriber must
        // dispose it.
        return Observable.interval(0, 4000, TimeUnit.MILLISECONDS)
                .switchMapMaybe(i -> DeviceApi.fetchInfoOnce(sn, i))
                .observeOn(Schedulers.computation())
                .distinctUntilChanged(DeviceApi::sameJson)
                .observeOn(AndroidSchedulers.mainThread());

    }

    private static MaybeSource<JSONObject> fetchInfoOnce(String sn, Long i) throws Exception {
        return DeviceApi.getInfo(sn).onErrorComplete();
    }

    private static boolean sameJson(JSONObject jsonObject1, JSONObject jsonObject2) throws Exception {
        // The comparison is on serialized text, so the same keys in a different order count as a
        // change.
        return TextUtils.equals(jsonObject1.toString(), jsonObject2.toString());
    }

    static Maybe<Boolean> turnOff(String sn, String devicePassword) {
        // Sends h_s set to 0 through setConfig; this anonymous HashMap is mutable as setConfig
        // needs, and any successful reply becomes true.
        return setConfig(sn, devicePassword,
                new HashMap<String, Object>() {{
                    put("h_s", 0);
                }})
                .map(DeviceApi::toSuccess);
    }

    private static Boolean toSuccess(JSONObject jsonObject) throws Exception {
        return true;
    }

}
