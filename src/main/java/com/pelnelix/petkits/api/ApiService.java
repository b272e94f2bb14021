/*
 * Wraps each backend endpoint in a static method that builds the request and passes it to call.
 * call subscribes on the io scheduler and delivers results to the ApiSubscriber on the Android
 * main thread. The Api instance comes from ApiManager on every request, and token() reads the
 * stored access token at call time, so each call uses whatever token is stored when it is invoked.
 * Each method returns the Subscription, so the caller can unsubscribe and stop delivery to its
 * subscriber.
 */
package com.pelnelix.petkits.api;

import android.content.pm.PackageManager;
import android.os.Build;

import com.pelnelix.library.app.AppLibrary;
import com.pelnelix.library.utils.AppUtils;
import com.pelnelix.library.utils.DeviceUtils;
import com.pelnelix.library.utils.MD5Util;
import com.pelnelix.library.utils.StringUtils;
import com.pelnelix.petkits.bean.Account;
import com.pelnelix.petkits.bean.AccountVerify;
import com.pelnelix.petkits.bean.Device;
import com.pelnelix.petkits.bean.Pet;
import com.pelnelix.petkits.bean.User;
import com.pelnelix.petkits.manager.PushManager;
import com.pelnelix.petkits.manager.UserManager;
import com.pelnelix.petkits.result.AccessToken;
import com.pelnelix.petkits.result.CheckVersionResult;
import com.pelnelix.petkits.result.DeviceResult;
import com.pelnelix.petkits.result.DeviceUnbindResult;
import com.pelnelix.petkits.result.DevicesTypeResult;
import com.pelnelix.petkits.result.NoticeListResult;
import com.pelnelix.petkits.result.PetResult;
import com.pelnelix.petkits.result.SaltResult;
import com.pelnelix.petkits.result.SignMobileResult;
import com.pelnelix.petkits.result.SignUpResult;
import com.pelnelix.petkits.result.SuccessResult;
import com.pelnelix.petkits.result.SystemConfig;
import com.pelnelix.petkits.result.UpdateAvatarResult;
import com.pelnelix.petkits.result.UserListResult;
import com.pelnelix.petkits.result.VerifyResult;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The app's calls to its backend: each takes its subscriber first, adds the oauth token where the
 * endpoint takes one, and delivers on the main thread.
 */
public class ApiService {

    /**
     * Passed wherever an endpoint takes the operating-system type.
     */
    private static final String OS_TYPE = "1";

    /**
     * Fetched anew for each request, so no Api instance is held here.
     */
    private static Api api() {
        return ApiManager.getInstance().getApiService();
    }

    private static String token() {
        return UserManager.getAccessToken();
    }

    /**
     * Reads the installed versionCode from the package manager; if the package lookup fails, 0 is
     * sent instead.
     */
    private static int versionCode() {
        try {
            return AppLibrary.getAppContext().getPackageManager()
                    .getPackageInfo(AppLibrary.getAppContext().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * The request runs on the io scheduler, and the subscriber's callbacks arrive on the main
     * thread, so it may update views directly.
     */
    private static <T> Subscription call(Observable<T> observable, ApiSubscriber<T> subscriber) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /** Signs in: the stored password digest is hashed again with the one-time salt. */
    public static Subscription accessToken(ApiSubscriber<AccessToken> subscriber, Account account, String locationLng, String locationLat) {
        // An empty password sends null rather than a hash. A null salt counts as empty, so the
        // hash then covers the stored password alone.
        String password = StringUtils.isEmpty(account.getPassword()) ? null
                : MD5Util.MD5Encode(account.getPassword() + (account.getSalt() == null ? "" : account.getSalt()));
        // Besides the account fields, the request carries the device IMEI, the push client id, the
        // caller's longitude and latitude strings, and the device brand and model.
        return call(api().accessToken(account.getAccount(), password, account.getOpenId(), account.getOpenToken(),
                account.getOsType(), account.getGrantType(), DeviceUtils.getDeviceImei(AppLibrary.getAppContext()),
                PushManager.getInstance().getClientid(AppLibrary.getAppContext()), locationLng, locationLat,
                Build.BRAND, Build.MODEL), subscriber);
    }

    public static Subscription tempToken(ApiSubscriber<AccessToken> subscriber) {
        // Needs no stored token; the request carries only the device IMEI and OS_TYPE.
        return call(api().tempToken(DeviceUtils.getDeviceImei(AppLibrary.getAppContext()), OS_TYPE), subscriber);
    }

    public static Subscription getSalt(ApiSubscriber<SaltResult> subscriber, String account) {
        return call(api().getSalt(account), subscriber);
    }

    public static Subscription signMobile(ApiSubscriber<SignMobileResult> subscriber, String account) {
        return call(api().signMobile(account), subscriber);
    }

    /**
     * Multipart bodies are sent as the caller built them, with no token added here; anything the
     * endpoint expects must already be a form part.
     */
    public static Subscription signUp(ApiSubscriber<SignUpResult> subscriber, MultipartBody body) {
        return call(api().signUp(body), subscriber);
    }

    public static Subscription signUp3rd(ApiSubscriber<SignUpResult> subscriber, MultipartBody body) {
        return call(api().signUp3rd(body), subscriber);
    }

    public static Subscription resetByMobile(ApiSubscriber<SignMobileResult> subscriber, String account) {
        return call(api().resetByMobile(account), subscriber);
    }

    /** The reset form has no name: it is left out of the request. */
    public static Subscription resetPassword(ApiSubscriber<SuccessResult> subscriber, String account, String code, String password) {
        return call(api().resetPassword(account, code, null, password), subscriber);
    }

    public static Subscription updateUserPassword(ApiSubscriber<SuccessResult> subscriber, String password) {
        return call(api().updateUserPassword(token(), password), subscriber);
    }

    /**
     * Uses the token passed in rather than token(), so the caller chooses which token the request
     * carries.
     */
    public static Subscription syncUser(ApiSubscriber<User> subscriber, String accessToken, String userId) {
        return call(api().syncUser(accessToken, userId), subscriber);
    }

    /**
     * The map is forwarded whole, and its keys reach the backend unchanged.
     */
    public static Subscription updateUser(ApiSubscriber<SuccessResult> subscriber, Map<String, Object> params) {
        return call(api().updateUser(token(), params), subscriber);
    }

    public static Subscription updateAvatar(ApiSubscriber<UpdateAvatarResult> subscriber, MultipartBody body) {
        // As with signUp, the body is sent untouched and no token is added.
        return call(api().updateAvatar(body), subscriber);
    }

    public static Subscription getVerifyList(ApiSubscriber<VerifyResult> subscriber) {
        return call(api().getVerifyList(token()), subscriber);
    }

    public static Subscription bind3rdAccount(ApiSubscriber<AccountVerify> subscriber, String grantType, String openToken, String openId, String account) {
        return call(api().bind3rdAccount(token(), grantType, openToken, openId, account), subscriber);
    }

    public static Subscription unbind3rdAccount(ApiSubscriber<SuccessResult> subscriber, String grantType, String accountId) {
        return call(api().unbind3rdAccount(token(), grantType, accountId), subscriber);
    }

    public static Subscription systemConfig(ApiSubscriber<SystemConfig> subscriber) {
        // Sent without a user token; the request carries only OS_TYPE.
        return call(api().systemConfig(OS_TYPE), subscriber);
    }

    public static Subscription checkVersion(ApiSubscriber<CheckVersionResult> subscriber) {
        // Reports the platform's API level and release name, along with the app's versionCode (0
        // if unreadable) and version name.
        return call(api().checkVersion(OS_TYPE, Build.VERSION.SDK_INT, Build.VERSION.RELEASE,
                versionCode(), AppUtils.getVersionName()), subscriber);
    }

    public static Subscription showPets(ApiSubscriber<PetResult> subscriber, int page, int size) {
        // page and size are passed through unchanged; paging is handled by the backend.
        return call(api().showPets(token(), page, size), subscriber);
    }

    public static Subscription showPet(ApiSubscriber<Pet> subscriber, String petId) {
        return call(api().showPet(token(), petId), subscriber);
    }

    public static Subscription addPet(ApiSubscriber<Pet> subscriber, MultipartBody body) {
        return call(api().addPet(body), subscriber);
    }

    public static Subscription updatePet(ApiSubscriber<Pet> subscriber, String petId, Map<String, Object> params) {
        return call(api().updatePet(token(), petId, params), subscriber);
    }

    public static Subscription updatePetAvatar(ApiSubscriber<Pet> subscriber, String petId, File picture) {
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("oauth_token", token())
                .addFormDataPart("pet_id", petId)
                .addFormDataPart("picture", picture.getName(), RequestBody.create(MediaType.parse("image/*"), picture))
                .build();
        return call(api().updatePetAvatar(body), subscriber);
    }

    public static Subscription deletePet(ApiSubscriber<SuccessResult> subscriber, String petId) {
        return call(api().deletePet(token(), petId), subscriber);
    }

    public static Subscription deviceTypeConfig(ApiSubscriber<DevicesTypeResult> subscriber) {
        // Carries OS_TYPE and versionCode, not a user token.
        return call(api().deviceTypeConfig(OS_TYPE, versionCode()), subscriber);
    }

    public static Subscription showDevices(ApiSubscriber<DeviceResult> subscriber, int page, int size) {
        return call(api().showDevices(token(), page, size), subscriber);
    }

    public static Subscription bindDevice(ApiSubscriber<Device> subscriber, String typeId, String name, String serialNo, String password, boolean isMaster) {
        // The serial number, device password and isMaster flag are passed as given.
        return call(api().bindDevice(token(), typeId, name, serialNo, password, isMaster), subscriber);
    }

    public static Subscription bindShareDevice(ApiSubscriber<Device> subscriber, String deviceId, String serialNo) {
        return call(api().bindShareDevice(token(), deviceId, serialNo), subscriber);
    }

    public static Subscription updateFeeder(ApiSubscriber<Device> subscriber, String deviceId, String serialNo, String name) {
        return call(api().updateFeeder(token(), deviceId, serialNo, name), subscriber);
    }

    public static Subscription updateDevice(ApiSubscriber<Device> subscriber, String deviceId, String serialNo, Map<String, Object> params) {
        // params is forwarded whole along with the device id and serial number.
        return call(api().updateDevice(token(), deviceId, serialNo, params), subscriber);
    }

    public static Subscription updateDevicePassword(ApiSubscriber<SuccessResult> subscriber, String deviceId, String password) {
        return call(api().updateDevicePassword(token(), deviceId, password), subscriber);
    }

    public static Subscription unbindDevice(ApiSubscriber<DeviceUnbindResult> subscriber, String deviceId) {
        return call(api().unbindDevice(token(), deviceId), subscriber);
    }

    public static Subscription listShareDevice(ApiSubscriber<UserListResult> subscriber, String deviceId) {
        return call(api().listShareDevice(token(), deviceId), subscriber);
    }

    public static Subscription removeShareDevice(ApiSubscriber<SuccessResult> subscriber, String deviceId, String userId) {
        return call(api().removeShareDevice(token(), deviceId, userId), subscriber);
    }

    public static Subscription planBatch(ApiSubscriber<SuccessResult> subscriber, String deviceId, String records) {
        // records goes out as a single string, so the caller serializes the plan entries first.
        return call(api().planBatch(token(), deviceId, records), subscriber);
    }

    public static Subscription noticeList(ApiSubscriber<NoticeListResult> subscriber, int maxId, int page, int size) {
        // maxId is forwarded together with page and size.
        return call(api().noticeList(token(), maxId, page, size), subscriber);
    }

    public static Subscription noticeRemove(ApiSubscriber<SuccessResult> subscriber, int noticeId) {
        return call(api().noticeRemove(token(), noticeId), subscriber);
    }
}
