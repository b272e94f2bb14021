/*
 * Holds session state: the access token, user and system config sit in static fields filled lazily
 * from DatabaseUtils, while the last account name, region and pet breed lists are kept as Gson
 * JSON in PreferenceUtils. Login is getSalt, which stores an Account with the hashed password and
 * server salt, then accessToken, which trades that Account for a token; syncUser fetches the user
 * with the stored token, and tempToken gets a guest token instead. logout clears the caches and
 * stored account and notifies SubscriberManager, and getSystemConfig(Activity) refreshes the
 * config before handing control back to the calling screen.
 */
package com.pelnelix.petkits.manager;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.pelnelix.library.app.AppLibrary;
import com.pelnelix.library.utils.MD5Util;
import com.pelnelix.library.utils.PreferenceUtils;
import com.pelnelix.library.utils.StringUtils;
import com.pelnelix.library.utils.ToastUtils;
import com.pelnelix.petkits.App;
import com.pelnelix.petkits.Globals;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.api.ApiService;
import com.pelnelix.petkits.api.ApiSubscriber;
import com.pelnelix.petkits.api.Environment;
import com.pelnelix.petkits.bean.Account;
import com.pelnelix.petkits.bean.Location;
import com.pelnelix.petkits.bean.PetBreed;
import com.pelnelix.petkits.bean.PetType;
import com.pelnelix.petkits.bean.User;
import com.pelnelix.petkits.db.DatabaseUtils;
import com.pelnelix.petkits.inter.Callback;
import com.pelnelix.petkits.result.AccessToken;
import com.pelnelix.petkits.result.SaltResult;
import com.pelnelix.petkits.result.SystemConfig;
import com.pelnelix.petkits.ui.activity.GuideActivity;
import com.pelnelix.petkits.ui.activity.SettingActivity;
import com.pelnelix.petkits.ui.activity.WelcomeActivity;

import io.realm.RealmList;

import java.lang.reflect.Type;
import java.util.List;

public class UserManager {
    // 备份的标签
    private static final String BACKUP_KEY_IS_LOGIN = "BACKUP_KEY_IS_LOGIN";
    private static final String BACKUP_KEY_ACCOUNT = "BACKUP_KEY_ACCOUNT";
    private static final String BACKUP_KEY_CONFIG = "BACKUP_KEY_CONFIG";
    private static final String BACKUP_KEY_REGION = "BACKUP_KEY_REGION";
    private static final String BACKUP_KEY_DOG_TYPE = "BACKUP_KEY_DOG_TYPE";
    private static final String BACKUP_KEY_CAT_TYPE = "BACKUP_KEY_CAT_TYPE";
    private static final String BACKUP_KEY_USER = "BACKUP_KEY_USER";
    private static final String BACKUP_KEY_TOKEN = "BACKUP_KEY_TOKEN";

    /**
     * Preference key under which setClientId persists the push client id.
     */
    public static final String USER_CID = "user_cid";

    /**
     * Set to true by initFirstRun and never reset to false within this instance.
     */
    private boolean isFirstRun;
    private String mClientId;
    private boolean isLogin;
    /**
     * Seeded with an empty SystemConfig by the constructor, then replaced wholesale by
     * recoverConfig or by a successful getSystemConfig(Activity).
     */
    private static SystemConfig config;
    private static UserManager instance;
    /**
     * The user and token caches are filled lazily from the database, overwritten by the API
     * callbacks and set to null by logout.
     */
    private static User mUser;
    private static AccessToken mToken;

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * Runs initFirstRun, so version bookkeeping happens on the first getInstance call.
     */
    private UserManager() {
        config = new SystemConfig();
        initFirstRun();
    }

    /**
     * Compares the installed versionCode with the one stored on the previous run. With stored 12
     * and installed 15, isFirstRun is left unchanged; with stored 15 and installed 12, or with
     * nothing stored (0 or less), it becomes true.
     */
    public void initFirstRun(){
        int newVer = 0;
        try {
            // If the package lookup fails, newVer stays 0, and 0 is what gets stored below.
            newVer = App.getContext().getPackageManager().getPackageInfo(App.getContext().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int oldVer = PreferenceUtils.getInstance().getInt("last_version_id");
        if(oldVer <= 0){
            isFirstRun = true;
        }else{
            if(newVer < oldVer){
                isFirstRun = true;
            }
        }
        PreferenceUtils.getInstance().put("last_version_id", newVer);
    }

    /**
     * A null id removes the USER_CID key instead of storing null.
     */
    public void setClientId(String cid){
        mClientId = cid;
        if(mClientId != null){
            PreferenceUtils.getInstance().put(USER_CID, mClientId);
        }else{
            PreferenceUtils.getInstance().remove(USER_CID);
        }
    }

    /**
     * Returns only the in-memory value; the copy stored under USER_CID is not read back here.
     */
    public String getClientId(){
        return mClientId;
    }

    /**
     * Only a non-null result is cached, so while no token is stored, every call queries the
     * database again.
     */
    private static synchronized AccessToken getToken() {
        if (mToken == null) {
            mToken = DatabaseUtils.getAccessToken();
        }
        return mToken;
    }

    /**
     * Replaces only the cache; nothing is written to the database here.
     */
    public static synchronized void setToken(AccessToken accessToken){
        mToken = accessToken;
    }

    public synchronized static User getUser(){
        if(mUser == null){
            mUser = DatabaseUtils.getUser();
        }
        return mUser;
    }

    /**
     * Returns an empty string rather than null when no user is cached or stored.
     */
    public static String getUid(){
        User user = getUser();
        if(user == null){
            return "";
        }
        return user.getId();
    }

    public static String getAccessToken(){
        AccessToken token = getToken();
        if(token == null){
            return "";
        }
        return token.getAccessToken();
    }

    /**
     * Guest tokens do not count as logged in: a guest token gives false here and true from
     * isGuest.
     */
    public static boolean isLogin(){
        AccessToken token = getToken();
        if(token != null && !token.isGuest()){
            return true;
        }
        return false;
    }

    /**
     * A missing token counts as a guest, so with no token isLogin is false and isGuest is true.
     */
    public static boolean isGuest(){
        AccessToken token = getToken();
        if(token == null){
            return true;
        }
        return token.isGuest();
    }

    /**
     * Reads the mUser field directly rather than calling getUser, so nothing is saved if the user
     * was never loaded.
     */
    public void setTempAccount(){
        if(mUser != null) {
            PreferenceUtils.getInstance().put(BACKUP_KEY_ACCOUNT, mUser.getAccount());
        }
    }

    public String getTempAccount(){
        return PreferenceUtils.getInstance().getString(BACKUP_KEY_ACCOUNT);
    }

    /**
     * 退出
     */
    public synchronized static void logout(){
        // This must run before mUser is cleared below, or the account name could not be remembered
        // across logout.
        UserManager.getInstance().setTempAccount();
        mToken = null;
        mUser = null;
        DatabaseUtils.clearAccount();
        // Subscribers are notified last, after the caches and stored account are cleared.
        SubscriberManager.getInstance().onLogout();
    }

    /**
     * Reloads the config and the pet breeds, then loads the user and token into the caches, but
     * only when the stored login flag is set.
     */
    public void restore(){
        // 配置恢复
        recoverConfig();
        // 宠物恢复
        recoverPetConfig();
        // 账号恢复
        isLogin = PreferenceUtils.getInstance().getBoolean(BACKUP_KEY_IS_LOGIN);
        if(isLogin){
            if(mUser == null){
                initFirstRun();
                mUser = getUser();
            }
            if(mToken == null){
                mToken = getToken();
            }
        }
    }

    /**
     * Reloads from the database when the cached config lacks device types or locations, then
     * returns whatever is cached.
     */
    public SystemConfig getSystemConfig(){
        recoverConfig();
        return config;
    }

    public void saveConfig(){
        if(config != null) {
            DatabaseUtils.saveConfig(config);
        }
    }

    /**
     * The cached config is kept only when it has both device types and locations; otherwise the
     * database copy replaces it.
     */
    public void recoverConfig(){
        if(config == null || config.getDeviceTypes() == null || config.getLocations() == null) {
            config = DatabaseUtils.getConfig();
        }
    }

    /**
     * Ignored unless the region has a host; Environment.reloadConfig runs only after the new
     * region is stored.
     */
    public void saveRegion(Location region){
        if(region != null && region.getHost() != null) {
            PreferenceUtils.getInstance().put(BACKUP_KEY_REGION,
                    new Gson().toJson(region));
            Environment.reloadConfig();
        }
    }

    /**
     * A stored region wins; otherwise the first location of the cached config is used, and the
     * result is null when neither exists. The cached config is read as is, without recoverConfig.
     */
    public Location getRegion(){
        String json = PreferenceUtils.getInstance().getString(BACKUP_KEY_REGION);
        Location region = null;
        if(!StringUtils.isEmpty(json)){
            Type type = new TypeToken<Location>(){}.getType();
            region = new Gson().fromJson(json, type);
        }
        if(region == null && config != null && config.getLocations() != null){
            region = config.getLocations().get(0);
        }
        return region;
    }

    /**
     * The types list is read by position: index 0 holds the dog breeds and index 1 the cat breeds.
     * Both go into Globals and into preferences.
     */
    public void savePetConfig(List<PetType> types){
        if(types != null) {
            RealmList<PetBreed> dogBreed =  types.get(0).getPetBreeds();
            RealmList<PetBreed> catBreeds =  types.get(1).getPetBreeds();
            Globals.dogTypes = dogBreed;
            Globals.catTypes = catBreeds;
            savePetConfig(dogBreed, catBreeds);
        }
    }

    /**
     * Each list is persisted independently; a null list leaves the previously stored JSON in
     * place.
     */
    public void savePetConfig(List<PetBreed> dog, List<PetBreed> cat){
        if(dog != null) {
            PreferenceUtils.getInstance().put(BACKUP_KEY_DOG_TYPE,
                    new Gson().toJson(dog));
        }
        if(cat != null) {
            PreferenceUtils.getInstance().put(BACKUP_KEY_CAT_TYPE,
                    new Gson().toJson(cat));
        }
    }

    /**
     * Fills only Globals lists that are still null, so lists already set from a fresh config are
     * kept.
     */
    public void recoverPetConfig(){
        if(Globals.dogTypes == null){
            Globals.dogTypes = recoverPetDogList();
        }
        if (Globals.catTypes == null) {
            Globals.catTypes = recoverPetCatList();
        }
    }

    /**
     * Returns null when no dog breed JSON is stored; recoverPetCatList behaves the same for cats.
     */
    public static List<PetBreed> recoverPetDogList(){
        String json = PreferenceUtils.getInstance().getString(BACKUP_KEY_DOG_TYPE);
        if(StringUtils.isEmpty(json)){
            return null;
        }
        Type type = new TypeToken<List<PetBreed>>(){}.getType();
        return new Gson().fromJson(json, type);
    }

    public static List<PetBreed> recoverPetCatList(){
        String json = PreferenceUtils.getInstance().getString(BACKUP_KEY_CAT_TYPE);
        if(StringUtils.isEmpty(json)){
            return null;
        }
        Type type = new TypeToken<List<PetBreed>>(){}.getType();
        return new Gson().fromJson(json, type);
    }

    public void backup(){
    }

    /**
     * Fetches the salt for the username, stores an Account built from it, then continues straight
     * into accessToken with the same callback.
     */
    public static void getSalt(final String username, final String password, final Callback callback) {
        ApiService.getSalt(new ApiSubscriber<SaltResult>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if(callback != null) callback.error(e);
            }

            @Override
            public void onNext(SaltResult saltResult) {
                if(saltResult == null){
                    // A null result is reported as a network error, and no Account is stored.
                    if(callback != null) callback.error(new Throwable(AppLibrary.getAppContext().getString(R.string.sdk_error_network)));
                    return;
                }
                // The stored password is the MD5 hash of the username and password concatenated,
                // so user "amy" with password "pw1" is hashed as "amypw1".
                String realPassword = MD5Util.MD5Encode(username + password);
                Account account = DatabaseUtils.createAccount();
                account.setAccount(username);
                account.setPassword(realPassword);
                account.setSalt(saltResult.getSalt());
                DatabaseUtils.saveAccount(account);
                // Passes empty coordinates for the location.
                accessToken(callback, "", "");
            }

            @Override
            public void onCompleted() {

            }
        }, username);
    }

    /**
     * Requires the Account stored by getSalt; without one it shows a toast and fails the callback
     * without calling the API.
     */
    public static synchronized void accessToken(final Callback callback, String locationLng, String locationLat) {
        final Account account = DatabaseUtils.getAccount();
        if(account == null){
            ToastUtils.err(AppLibrary.getAppContext().getString(R.string.login_error_token));
            if(callback != null) callback.error(new Throwable(AppLibrary.getAppContext().getString(R.string.login_error_token)));
            return;
        }
        ApiService.accessToken(new ApiSubscriber<AccessToken>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if(callback != null) callback.error(e);
            }

            @Override
            public void onNext(AccessToken accessToken) {
                // mToken is assigned before the null check, so a null response also clears the
                // cached token.
                mToken = accessToken;
                if(accessToken != null) {
                    // Persisted so that getToken can reload the token later from the database.
                    DatabaseUtils.saveAccessToken(accessToken);
                    if (callback != null) callback.success();
                }else{
                    if(callback != null) callback.error(new Throwable(AppLibrary.getAppContext().getString(R.string.sdk_error_network)));
                }
            }

            @Override
            public void onCompleted() {

            }
        }, account, locationLng, locationLat);
    }

    /**
     * Reads the token from the database rather than the cache, so a token set only through
     * setToken is not used here.
     */
    public static void syncUser(final Callback callback) {
        final AccessToken token = DatabaseUtils.getAccessToken();
        if(token == null){
            ToastUtils.err(AppLibrary.getAppContext().getString(R.string.login_error_token));
            if(callback != null) callback.error(new Throwable(AppLibrary.getAppContext().getString(R.string.login_error_token)));
            return;
        }
        ApiService.syncUser(new ApiSubscriber<User>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if(callback != null) callback.error(e);
            }

            @Override
            public void onNext(User user) {
                // As with the token, a null response also clears the cached user.
                mUser = user;
                if(user != null) {
                    DatabaseUtils.saveOrUpdateUser(user);
                    if (callback != null) callback.success();
                }else{
                    if(callback != null) callback.error(new Throwable(AppLibrary.getAppContext().getString(R.string.sdk_error_network)));
                }
            }

            @Override
            public void onCompleted() {

            }
        }, token.getAccessToken(), token.getUserId());
    }

    /**
     * Clears the stored account before asking for a guest token; a non-null result is stored with
     * copyAccessToken.
     */
    public static void tempToken(final Callback callback) {
        DatabaseUtils.clearAccount();
        ApiService.tempToken(new ApiSubscriber<AccessToken>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if(callback != null) callback.error(e);
            }

            @Override
            public void onNext(AccessToken accessToken) {
                mToken = accessToken;
                if(accessToken != null) {
                    DatabaseUtils.copyAccessToken(accessToken);
                    if (callback != null) callback.success();
                }else{
                    if(callback != null) callback.error(new Throwable(AppLibrary.getAppContext().getString(R.string.sdk_error_network)));
                }
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    /**
     * Fetches the system config and then resumes the calling screen's flow according to its
     * Activity type.
     */
    public void getSystemConfig(final Activity activity){
        ApiService.systemConfig(new ApiSubscriber<SystemConfig>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Reports the error message through MobclickAgent; only WelcomeActivity gets a
                // follow-up, the settings dialog.
                MobclickAgent.reportError(activity, e.getMessage());
                if(activity instanceof WelcomeActivity){
                    ((WelcomeActivity)activity).showSettingDialog();
                }
            }

            @Override
            public void onNext(SystemConfig systemConfig) {
                // A null result keeps the previous config, but the screen routing below still
                // runs.
                if(systemConfig != null) {
                    config = systemConfig;
                    UserManager.getInstance().saveConfig();
                    // Splits the pet types into dog and cat breeds for Globals and preferences.
                    UserManager.getInstance().savePetConfig(systemConfig.getPetTypes());
                    DatabaseUtils.saveDeviceTypeList(systemConfig.getDeviceTypes());
                }
                if(activity instanceof WelcomeActivity){
                    ((WelcomeActivity)activity).checkVersion();
                }else if(activity instanceof GuideActivity){
                    ((GuideActivity)activity).doGuestLogin();
                }else if(activity instanceof SettingActivity){
                    // Re-resolves the saved region against the new config's locations and stores
                    // the result.
                    Location location = UserManager.getInstance().getRegion();
                    if(location != null) {
                        UserManager.getInstance().saveRegion(config.getLocation(location));
                    }
                    ((SettingActivity) activity).doFinish();
                }else {
                    // Any other Activity is simply finished.
                    activity.finish();
                }
            }

            @Override
            public void onCompleted() {

            }
        });
    }
}
