package com.pelnelix.petkits.api;

import com.pelnelix.petkits.bean.AccountVerify;
import com.pelnelix.petkits.bean.Device;
import com.pelnelix.petkits.bean.Pet;
import com.pelnelix.petkits.bean.Plan;
import com.pelnelix.petkits.bean.PlanListModule;
import com.pelnelix.petkits.bean.User;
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

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface Api
{

    /**
     * 登录
     */
    @POST("oauth/access_token.json")
    Observable<AccessToken> accessToken(@Query("account") String account, @Query(
            "password") String password, @Query("open_id") String openId, @Query(
            "open_token") String openToken, @Query("os_type") String os_type, @Query("grant_type") String grant_type, @Query
            ("imei") String imei, @Query("device_token") String token, @Query("location_lng") String locationLng, @Query("location_lat") String locationLat, @Query("brand") String brand, @Query("model")
            String model);

    /**
     * 上报用户token
     *
     * @param oauth_token
     * @param os_type
     * @param token
     * @return
     */
    @POST("oauth/bind_token.json")
    Observable<SuccessResult> bindToken(@Query("oauth_token") String oauth_token, @Query("os_type") String os_type, @Query("device_token") String token);

    /**
     * 获取开启app的token
     *
     * @param imei
     * @param os_type
     * @return
     */
    @POST("oauth/temp_token.json")
    Observable<AccessToken> tempToken(@Query("imei") String imei, @Query("os_type") String os_type);

    /**
     * 获取手机验证码（登录、注册、重置密码）
     *
     * @param mobile
     * @return
     */
    @POST("oauth/sign_by_mobile.json")
    Observable<SignMobileResult> signMobile(@Query("mobile") String mobile);

    /**
     * 前往注册账号
     *
     * @return
     */
    @POST("oauth/sign_up.json")
    Observable<SignUpResult> signUp(@Body RequestBody body);


    /**
     * 忘记密码，匹配验证码
     *
     * @param mobile
     * @return
     */
    @POST("account/reset_by_mobile.json")
    Observable<SignMobileResult> resetByMobile(@Query("mobile") String mobile);


    /**
     * 重置密码
     *
     * @param mobile
     * @param verify_code
     * @param name
     * @param password
     * @return
     */
    @POST("account/reset_password.json")
    Observable<SuccessResult> resetPassword(@Query("mobile") String mobile, @Query("verify_code") String verify_code, @Query("name") String name, @Query("password") String password);

    /**
     * 修改用户密码
     *
     * @param oauth_token
     * @param password
     * @return
     */
    @POST("account/update_password.json")
    Observable<SuccessResult> updateUserPassword(@Query("oauth_token") String oauth_token, @Query("password") String password);

    /**
     * 获取当前用户信息
     *
     * @param oauth_token
     * @return
     */
    @GET("user/show.json")
    Observable<User> syncUser(@Query("oauth_token") String oauth_token, @Query("user_id") String user_id);

    /**
     * 修改用户资料
     *
     * @param oauth_token
     * @param params
     * @return
     */
    @POST("user/update.json")
    Observable<SuccessResult> updateUser(@Query("oauth_token") String oauth_token, @QueryMap Map<String, Object> params);

    /**
     * 修改用户资料
     *
     * @param oauth_token
     * @param name
     * @param birth_date
     * @param gender
     */
    @POST("user/update.json")
    Observable<SuccessResult> updateUser(@Query("oauth_token") String oauth_token, @Query("name") String name, @Query("birth_date") String birth_date, @Query("gender") String gender);

    /**
     * 上传用户头像
     *
     * @param body
     * @return
     */
    @POST("user/update_avatar.json")
    Observable<UpdateAvatarResult> updateAvatar(@Body RequestBody body);

    /**
     * 绑定第三方账号
     *
     * @param oauth_token
     * @param grant_type
     * @param open_token
     * @param open_id
     * @param account
     * @return
     */
    @POST("account/bind_3rd.json")
    Observable<AccountVerify> bind3rdAccount(@Query("oauth_token") String oauth_token, @Query
            ("grant_type") String grant_type, @Query("open_token") String open_token, @Query
                                                     ("open_id") String open_id, @Query("account") String account);

    /**
     * 解绑第三方账号
     *
     * @param oauth_token
     * @param grant_type
     * @return
     */
    @POST("account/unbind_3rd.json")
    Observable<SuccessResult> unbind3rdAccount(@Query("oauth_token") String oauth_token, @Query
            ("grant_type") String grant_type, @Query("account_id") String account_id);

    /**
     * 获取账号验证列表
     *
     * @param oauth_token
     * @return
     */
    @GET("account/verify_list.json")
    Observable<VerifyResult> getVerifyList(@Query("oauth_token") String oauth_token);

    /**
     * 第三方用户注册
     *
     * @param body
     * @return
     */
    @POST("oauth/sign_up_3rd.json")
    Observable<SignUpResult> signUp3rd(@Body RequestBody body);

    /**
     * 获取手机验证码
     *
     * @param mobile
     * @param type_id
     * @return
     */
    @GET("account/verify_mobile.json")
    Observable<SignMobileResult> getVerifyCode(@Query("mobile") String mobile, @Query("type_id") String type_id);

    /**
     * 获取password加密的salt值
     *
     * @param mobile
     * @return
     */
    @GET("account/salt_code.json")
    Observable<SaltResult> getSalt(@Query("mobile") String mobile);

    /**
     * 提交意见反馈
     *
     * @param oauth_token
     * @param content
     * @return
     */
    @POST("system/feedback.json")
    Observable<SuccessResult> feedback(@Query("oauth_token") String oauth_token, @Query
            ("content") String content, @Query("summary") String summary, @Query("contact") String contact);


    /**
     * 获取宠物列表
     *
     * @param oauth_token
     * @param page
     * @param size
     * @return
     */
    @GET("pet/list.json")
    Observable<PetResult> showPets(@Query("oauth_token") String oauth_token, @Query("page") int page, @Query("size")
            int size);

    /**
     * 获取宠物详情
     *
     * @param oauth_token
     * @param pet_id
     * @return
     */
    @GET("pet/show.json")
    Observable<Pet> showPet(@Query("oauth_token") String oauth_token, @Query("pet_id") String pet_id);


    /**
     * 添加宠物
     *
     * @param body
     * @return
     */
    @POST("pet/add.json")
    Observable<Pet> addPet(@Body RequestBody body);

    /**
     * 修改宠物
     *
     * @param oauth_token
     * @param pet_id
     * @param params
     * @return
     */
    @POST("pet/update.json")
    Observable<Pet> updatePet(@Query("oauth_token") String oauth_token, @Query("pet_id") String pet_id, @QueryMap
            Map<String, Object> params);

    /**
     * 上传宠物头像
     *
     * @param body
     * @return
     */
    @POST("pet/update_avatar.json")
    Observable<Pet> updatePetAvatar(@Body RequestBody body);

    /**
     * 删除宠物
     *
     * @param oauth_token
     * @param pet_id
     * @return
     */
    @POST("pet/remove.json")
    Observable<SuccessResult> deletePet(@Query("oauth_token") String oauth_token, @Query("pet_id") String pet_id);


    /**
     * 按设备类型获取设备配置
     *
     * @param os_type
     * @param app_version_code
     * @return
     */
    @GET("system/device/types.json")
    Observable<DevicesTypeResult> deviceTypeConfig(@Query("os_type") String os_type, @Query("app_version_code") int app_version_code);

    /**
     * 获取用户绑定的设备列表
     *
     * @param oauth_token
     * @param page
     * @param size
     * @return
     */
    @GET("device/list.json")
    Observable<DeviceResult> showDevices(@Query("oauth_token") String oauth_token, @Query
            ("page") int page, @Query("size") int size);

    /**
     * 绑定设备
     *
     * @param oauth_token
     * @param type_id
     * @param name
     * @param serial_no
     * @return
     */
    @POST("device/bind.json")
    Observable<Device> bindDevice(@Query("oauth_token") String oauth_token, @Query
            ("type_id") String type_id, @Query("name") String name, @Query("serial_no") String serial_no, @Query
                                          ("password") String password, @Query("is_master") Boolean is_master);

    /**
     * 修改投食器配置
     *
     * @param oauth_token
     * @param device_id
     * @param serial_no
     * @param name
     * @return
     */
    @POST("device/update.json")
    Observable<Device> updateFeeder(@Query("oauth_token") String oauth_token, @Query
            ("device_id") String device_id, @Query("serial_no") String serial_no, @Query("name") String name);

    /**
     * 修改设备的配置
     *
     * @param oauth_token
     * @param device_id
     * @param serial_no
     * @param params
     * @return
     */
    @POST("device/update.json")
    Observable<Device> updateDevice(@Query("oauth_token") String oauth_token, @Query
            ("device_id") String device_id, @Query("serial_no") String serial_no, @QueryMap Map<String, Object> params);

    /**
     * 解绑设备
     *
     * @param oauth_token
     * @param device_id
     * @return
     */
    @POST("device/unbind.json")
    Observable<DeviceUnbindResult> unbindDevice(@Query("oauth_token") String oauth_token, @Query
            ("device_id") String device_id);

    /**
     * 修改设备密码
     *
     * @param oauth_token
     * @param device_id
     * @param password
     * @return
     */
    @POST("device/update_password.json")
    Observable<SuccessResult> updateDevicePassword(@Query("oauth_token") String oauth_token, @Query
            ("device_id") String device_id, @Query("password") String password);

    //投食器部分
    /**
     * 投食器投食计划
     *
     * @param oauth_token
     * @param device_id
     * @param page
     * @param size
     * @return
     */
    @GET("device/plan/list.json")
    Observable<PlanListModule> showPlanList(@Query("oauth_token") String oauth_token, @Query("device_id") String device_id, @Query("page") int page, @Query("size") int size);

    /**
     * 投食计划停用
     *
     * @param oauth_token
     * @param device_id
     * @param plan_id
     * @return
     */
    @POST("device/plan/off.json")
    Observable<SuccessResult> planOff(@Query("oauth_token") String oauth_token, @Query("device_id") String device_id, @Query("plan_id") int plan_id);

    /**
     * 投食计划启用
     *
     * @param oauth_token
     * @param device_id
     * @param plan_id
     * @return
     */
    @POST("device/plan/on.json")
    Observable<SuccessResult> planOn(@Query("oauth_token") String oauth_token, @Query("device_id") String device_id, @Query("plan_id") int plan_id);

    /**
     * 投食计划删除
     *
     * @param oauth_token
     * @param device_id
     * @param plan_id
     * @return
     */
    @POST("device/plan/remove.json")
    Observable<SuccessResult> removePlan(@Query("oauth_token") String oauth_token, @Query("device_id") String device_id, @Query("plan_id") int plan_id);

    /**
     * @param oauth_token
     * @param device_id
     * @param records
     * @return
     */
    @POST("device/plan/batch.json")
    Observable<SuccessResult> planBatch(@Query("oauth_token") String oauth_token,
                                        @Query("device_id") String device_id, @Query("records") String records);

    @POST("device/plan/add.json")
    Observable<Plan> addPlan(@Query("oauth_token") String oauth_token, @Query("device_id") String device_id, @Query("runtime") int runtime,
                             @Query("enable_music") boolean enable_music, @Query("copies") int copies);

    @POST("device/plan/update.json")
    Observable<Plan> modifyPlan(@Query("oauth_token") String oauth_token, @Query("plan_id") int plan_id, @Query("device_id") String device_id, @Query("runtime") int runtime, @Query("enable_music") boolean enable_music, @Query("copies") int copies);


    /**
     * 分享用户列表
     *
     * @param oauth_token
     * @param device_id
     * @return
     */
    @GET("device/share/list.json")
    Observable<UserListResult> listShareDevice(@Query("oauth_token") String oauth_token,
                                               @Query("device_id") String device_id);

    /**
     * 取消设备的分享
     *
     * @param oauth_token
     * @param device_id
     * @param user_id
     * @return
     */
    @POST("device/share/remove.json")
    Observable<SuccessResult> removeShareDevice(@Query("oauth_token") String oauth_token, @Query
            ("device_id") String device_id, @Query("user_id") String user_id);

    /**
     * 添加设备管理员
     *
     * @param oauth_token
     * @param device_id
     * @param account
     * @return
     */
    @POST("device/share/add.json")
    Observable<Device> addShareDevice(@Query("oauth_token") String oauth_token, @Query
            ("device_id") String device_id, @Query("account") String account);

    /**
     * 接收分享的设备
     *
     * @param oauth_token
     * @param device_id
     * @param serial_no
     * @return
     */
    @POST("device/share/bind.json")
    Observable<Device> bindShareDevice(@Query("oauth_token") String oauth_token, @Query
            ("device_id") String device_id, @Query("serial_no") String serial_no);

    /**
     * 获取消息推送列表
     *
     * @param oauth_token
     * @param max_id
     * @param page
     * @param size
     * @return
     */
    @GET("notices/list.json")
    Observable<NoticeListResult> noticeList(@Query("oauth_token") String oauth_token, @Query
            ("max_id") int max_id, @Query("page") int page, @Query("size") int size);

    /**
     * 删除消息推送
     *
     * @param oauth_token
     * @param notice_id
     * @return
     */
    @POST("notice/remove.json")
    Observable<SuccessResult> noticeRemove(@Query("oauth_token") String oauth_token, @Query
            ("notice_id") int notice_id);

    /**
     * 检查版本更新
     *
     * @param os_type
     * @return
     */
    @GET("system/check_version.json")
    Observable<CheckVersionResult> checkVersion(@Query("os_type") String os_type,
                                                @Query("os_version_code") int os_version_code,
                                                @Query("os_version_name") String os_version_name,
                                                @Query("app_version_code") int app_version_code,
                                                @Query("app_version_name") String app_version_name);

    @GET("system/config.json")
    Observable<SystemConfig> systemConfig(@Query("os_type") String os_type);
}
