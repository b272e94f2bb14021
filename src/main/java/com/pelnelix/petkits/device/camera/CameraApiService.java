package com.pelnelix.petkits.device.camera;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnelix.petkits.api.ApiManager;
import com.pelnelix.petkits.api.ApiSubscriber;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The camera cloud, at the app's host: the uid a camera registered under the account of its
 * provisioning QR code, and the newest firmware of a camera type. Like ApiService: subscriber
 * first, results on the main thread.
 */
public class CameraApiService {

    interface CameraApi {
        @GET("camera/query_uid.json")
        Observable<JsonObject> queryDeviceUid(@Query("account") String account);

        @GET("camera/check_version.json")
        Observable<JsonElement> checkVersion(@Query("type") int type);
    }

    private static CameraApi api() {
        return ApiManager.getInstance().getRetrofit().create(CameraApi.class);
    }

    private static <T> Subscription call(Observable<T> observable, ApiSubscriber<T> subscriber) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /** The uid registered under the account; empty while no camera has registered. */
    public static Subscription queryDeviceUid(ApiSubscriber<String> subscriber, String account) {
        return call(api().queryDeviceUid(account).map(new Func1<JsonObject, String>() {
            @Override
            public String call(JsonObject result) {
                return result.has("uid") && !result.get("uid").isJsonNull() ? result.get("uid").getAsString() : "";
            }
        }), subscriber);
    }

    /** The cloud's answer as JSON text (see CameraVersion). */
    public static Subscription checkVersion(ApiSubscriber<String> subscriber, int type) {
        return call(api().checkVersion(type).map(new Func1<JsonElement, String>() {
            @Override
            public String call(JsonElement result) {
                return result.toString();
            }
        }), subscriber);
    }
}
