/*
 * Wraps the app's local Realm storage in static helpers, plus one instance method that must run
 * first to register the default configuration and schema migration. Each helper opens the default
 * Realm, does its work and closes it again, so reads return detached copies made with
 * copyFromRealm that stay usable after close. Each write runs in a transaction. Several list saves
 * first delete all rows of that type, so the stored set becomes exactly the given list. Account,
 * User and AccessToken are read as single rows with findFirst, and clearAccount removes them
 * together with pets and devices.
 */
package com.pelnelix.petkits.db;

import com.pelnelix.petkits.App;
import com.pelnelix.petkits.bean.Account;
import com.pelnelix.petkits.bean.Device;
import com.pelnelix.petkits.bean.DeviceSubType;
import com.pelnelix.petkits.bean.DeviceType;
import com.pelnelix.petkits.bean.FirstLogin;
import com.pelnelix.petkits.bean.FirstOpen;
import com.pelnelix.petkits.bean.Location;
import com.pelnelix.petkits.bean.Notice;
import com.pelnelix.petkits.bean.Pet;
import com.pelnelix.petkits.bean.PetType;
import com.pelnelix.petkits.bean.ThirdLogin;
import com.pelnelix.petkits.bean.User;
import com.pelnelix.petkits.result.AccessToken;
import com.pelnelix.petkits.result.SystemConfig;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmResults;
import io.realm.RealmSchema;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库相关操作
 */

public class DatabaseUtils {
    /**
     * Must run before any static helper here, because all of them call Realm.getDefaultInstance,
     * which relies on the configuration set at the end. The schema version is 6, and MyMigration
     * upgrades any file stored at an older version. Raising this number needs a matching step in
     * MyMigration.
     */
    public void initDatabase() {
        Realm.init(App.getContext());

        RealmConfiguration.Builder builder = new RealmConfiguration.Builder()
                .name("petwant.realm")
                .schemaVersion(6);
        builder.migration(new MyMigration());

        Realm.setDefaultConfiguration(builder.build());
    }

    /**
     * Upgrades a file step by step: each if block applies one version's change and advances
     * oldVersion, so the blocks after it also run. For example, a file at version 3 runs
     * migrateV3, migrateV4 and migrateV5 and ends at schema version 6. The last block does not
     * advance oldVersion because no block follows it.
     */
    class MyMigration implements RealmMigration {
        @Override
        public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
            RealmSchema schema = realm.getSchema();
            if (oldVersion == 1) {
                migrateV1(realm);
                oldVersion++;
            }
            if (oldVersion == 2) {
                migrateV2(realm);
                oldVersion++;
            }
            if (oldVersion == 3) {
                migrateV3(realm);
                oldVersion++;
            }
            if (oldVersion == 4) {
                migrateV4(realm);
                oldVersion++;
            }
            if (oldVersion == 5) {
                migrateV5(realm);
            }
        }


        /**
         * The column is added as required and then relaxed, so it ends up nullable, matching the
         * plain String field points in User.
         */
        private void migrateV1(DynamicRealm realm) {
            //v1
            // 添加用户积分
            RealmObjectSchema userSchema = realm.getSchema().get(User.class.getSimpleName());
            userSchema
                    .addField("points", String.class, FieldAttribute.REQUIRED)
                    .setNullable("points", true);
        }

        /**
         * Same pattern as migrateV1, leaving Notice.url nullable.
         */
        private void migrateV2(DynamicRealm realm) {
            //v2
            // 消息添加链接
            RealmObjectSchema schema = realm.getSchema().get(Notice.class.getSimpleName());
            schema
                    .addField("url", String.class, FieldAttribute.REQUIRED)
                    .setNullable("url", true);
        }

        /**
         * Creates the FirstOpen table from scratch, where the other steps change tables that
         * already exist. Its single field isFirst is required, so it cannot hold null.
         */
        private void migrateV3(DynamicRealm realm) {
            //v3
            // 添加首次开启标记
            realm.getSchema().create(FirstOpen.class.getSimpleName())
                    .addField("isFirst", Boolean.class, FieldAttribute.REQUIRED);
        }

        /**
         * When Location is not in the schema this step changes nothing, and migrate still moves on
         * to the next version.
         */
        private void migrateV4(DynamicRealm realm) {
            //v4
            // 支持当前用户是否在中国内地判断
            RealmObjectSchema schema = realm.getSchema().get(Location.class.getSimpleName());
            if (schema != null) {
                schema
                        .addField("isInland", Boolean.class, FieldAttribute.REQUIRED);
            }
        }

        /**
         * Gives SystemConfig list fields that link to PetType and DeviceType. Each list is added
         * only when both SystemConfig and that element type exist in the schema, so a missing type
         * skips only its own list.
         */
        private void migrateV5(DynamicRealm realm) {
            //v5
            // 系统配置添加宠物类型和设备类型列表
            RealmSchema schema = realm.getSchema();
            RealmObjectSchema systemConfigSchema = schema.get(SystemConfig.class.getSimpleName());
            if (systemConfigSchema != null) {
                RealmObjectSchema petTypeSchema = schema.get(PetType.class.getSimpleName());
                if(petTypeSchema != null) {
                    systemConfigSchema
                        .addRealmListField("pet_types", petTypeSchema);
                }

                RealmObjectSchema deviceTypeSchema = schema.get(DeviceType.class.getSimpleName());
                if(deviceTypeSchema != null){
                    systemConfigSchema
                        .addRealmListField("device_types", deviceTypeSchema);
                }
            }
        }
    }

    /**
     * Returns a detached copy of the first FirstLogin row, or null when the table is empty. The
     * copy is taken before close, so it stays readable after the Realm is closed.
     */
    public static FirstLogin getFirstLogin() {
        Realm realm = Realm.getDefaultInstance();

        FirstLogin result = null;

        FirstLogin firstLogin = realm.where(FirstLogin.class).findFirst();
        if (firstLogin != null) {
            result = realm.copyFromRealm(firstLogin);
        }

        realm.close();
        return result;
    }


    /**
     * Adds the object as a new row without deleting existing rows; getFirstLogin reads only the
     * first row.
     */
    public static void saveFirstLogin(FirstLogin firstLogin) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();

        realm.copyToRealm(firstLogin);

        realm.commitTransaction();
        realm.close();
    }


    /**
     * Same pattern as getFirstLogin, for the FirstOpen table that migrateV3 creates.
     */
    public static FirstOpen getFirstOpen() {
        Realm realm = Realm.getDefaultInstance();
        FirstOpen result = null;

        FirstOpen firstOpen = realm.where(FirstOpen.class).findFirst();
        if (firstOpen != null) {
            result = realm.copyFromRealm(firstOpen);
        }

        realm.close();
        return result;
    }


    /**
     * Like saveFirstLogin, this adds a row without clearing earlier ones.
     */
    public static void saveFirstOpen(FirstOpen firstOpen) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();

        realm.copyToRealm(firstOpen);

        realm.commitTransaction();
        realm.close();
    }




    /**
     * Returns a detached copy of the single stored token, or null when none is stored.
     */
    public static AccessToken getAccessToken() {
        Realm realm = Realm.getDefaultInstance();
        AccessToken result = null;

        AccessToken accessToken = realm.where(AccessToken.class).findFirst();
        if (accessToken != null) {
            result = realm.copyFromRealm(accessToken);
        }

        realm.close();
        return result;
    }


    /**
     * The delete and the insert share one transaction, so the table ends up holding just this
     * token and no earlier one remains.
     */
    public static void saveAccessToken(AccessToken accessToken) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();

        //Clear
        realm.where(AccessToken.class).findAll().deleteAllFromRealm();

        realm.insertOrUpdate(accessToken);

        realm.commitTransaction();
        realm.close();
    }

    /**
     * Differs from saveAccessToken only in using copyToRealm instead of insertOrUpdate; the delete
     * before it leaves no existing row to update.
     */
    public static void copyAccessToken(AccessToken accessToken) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();

        //Clear
        realm.where(AccessToken.class).findAll().deleteAllFromRealm();

        realm.copyToRealm(accessToken);

        realm.commitTransaction();
        realm.close();
    }


    /**
     * Account is kept as a single row; only the first is read, and null means none has been
     * created yet.
     */
    public static Account getAccount() {
        Realm realm = Realm.getDefaultInstance();
        Account result = null;

        Account account = realm.where(Account.class).findFirst();
        if (account != null) {
            result = realm.copyFromRealm(account);
        }

        realm.close();
        return result;
    }


    /**
     * Returns the stored account when one exists. Otherwise it creates an empty row, reads it back
     * and returns a detached copy, so callers get a non-null Account either way.
     */
    public static Account createAccount() {
        Account result = getAccount();
        if (result == null) {
            Realm realm = Realm.getDefaultInstance();

            realm.beginTransaction();

            Account account = realm.createObject(Account.class);
            // The table was empty when getAccount ran, so the first row here is the one just
            // created.
            account = realm.where(Account.class).findFirst();

            result= realm.copyFromRealm(account);

            realm.commitTransaction();

            realm.close();
        }
        return result;
    }

    /**
     * Reuses the first Account row, creating an empty one in its own transaction when none exists.
     * It then writes the third-party open id, token and grant type in a second transaction and
     * leaves other fields such as account and password as they were.
     */
    public static Account create3rdAccount(ThirdLogin login) {
        Account result = null;

        Realm realm = Realm.getDefaultInstance();
        Account account = realm.where(Account.class).findFirst();
        if(account == null){
            realm.beginTransaction();
            realm.createObject(Account.class);
            realm.commitTransaction();

            // 第一次以第三方OpenID登陆
            account = realm.where(Account.class).findFirst();
        }

        realm.beginTransaction();
        account.setOpenId(login.getUserId());
        account.setOpenToken(login.getToken());
        account.setGrantType(login.getGrantType());

        realm.commitTransaction();

        // The copy is taken after commit, so the returned object carries the new values and
        // survives close.
        result = realm.copyFromRealm(account);

        realm.close();

        return result;
    }

    /**
     * Expects an Account row to exist already, for example from createAccount or create3rdAccount,
     * because the first row is updated in place and never created here. Only account, password and
     * salt are taken from acc; the open-id fields are kept.
     */
    public static void saveAccount(Account acc) {
        Realm realm = Realm.getDefaultInstance();

        Account account = realm.where(Account.class).findFirst();
        realm.beginTransaction();
        account.setAccount(acc.getAccount());
        account.setPassword(acc.getPassword());
        account.setSalt(acc.getSalt());
        realm.commitTransaction();

        realm.close();
    }


    /**
     * Returns a detached copy of the DeviceType whose id equals typeId, the first one if several
     * match, or null when none matches.
     */
    public static DeviceType getDeviceType(String typeId) {
        Realm realm = Realm.getDefaultInstance();
        DeviceType result = null;

        RealmResults<DeviceType> results = realm.where(DeviceType.class).equalTo("id", typeId).findAll();
        if(results != null && results.size() > 0){
            DeviceType deviceType = results.first();
            if(deviceType != null) {
                result = realm.copyFromRealm(deviceType);
            }
        }

        realm.close();
        return result;
    }

    /**
     * Same lookup as getDeviceType, run over DeviceSubType rows.
     */
    public static DeviceSubType getDeviceSubType(String typeId) {
        Realm realm = Realm.getDefaultInstance();
        DeviceSubType result = null;

        RealmResults<DeviceSubType> results = realm.where(DeviceSubType.class).equalTo("id", typeId).findAll();
        if(results != null && results.size() > 0){
            DeviceSubType deviceSubType = results.first();
            if(deviceSubType != null) {
                result = realm.copyFromRealm(deviceSubType);
            }
        }

        realm.close();
        return result;
    }

    /**
     * Returns an empty mutable list rather than null when no types are stored.
     */
    public static List<DeviceType> getDeviceTypeList() {
        List<DeviceType> result = new ArrayList<DeviceType>();

        Realm realm = Realm.getDefaultInstance();

        RealmResults<DeviceType> results = realm.where(DeviceType.class).findAll();
        if(results != null && results.size() > 0){
            result = realm.copyFromRealm(results);
        }

        realm.close();

        return result;
    }

    /**
     * Replaces the whole catalog. Sub type rows are deleted along with the types, so none from the
     * previous catalog remain next to the newly inserted list.
     */
    public static void saveDeviceTypeList(List<DeviceType> list) {
        Realm realm = Realm.getDefaultInstance();

        realm.beginTransaction();

        realm.delete(DeviceType.class);
        realm.delete(DeviceSubType.class);

        realm.insert(list);
        realm.commitTransaction();

        realm.close();
    }

    /**
     * Collects sub types through each detached type's list instead of querying DeviceSubType, so
     * the order follows the types and then each type's own list. A sub type linked from two types
     * appears twice, and one linked from no type is left out.
     */
    public static List<DeviceSubType> getDeviceSubTypeList() {
        List<DeviceSubType> result = new ArrayList<DeviceSubType>();
        List<DeviceType> types = getDeviceTypeList();
        for(DeviceType type : types){
            List<DeviceSubType> subTypes = type.getDeviceSubTypes();
            for(DeviceSubType subType : subTypes){
                result.add(subType);
            }
        }
        return result;
    }


    /**
     * Gives an empty list, not null, when no pets are stored.
     */
    public static List<Pet> getPetList() {
        List<Pet> result = new ArrayList<Pet>();

        Realm realm = Realm.getDefaultInstance();

        RealmResults<Pet> results = realm.where(Pet.class).findAll();
        if(results != null && results.size() > 0){
            result = realm.copyFromRealm(results);
        }

        realm.close();

        return result;
    }


    /**
     * Gives an empty list, not null, when no devices are stored.
     */
    public static List<Device> getDeviceList() {
        List<Device> result = new ArrayList<Device>();

        Realm realm = Realm.getDefaultInstance();

        RealmResults<Device> results = realm.where(Device.class).findAll();
        if(results != null && results.size() > 0){
            result = realm.copyFromRealm(results);
        }

        realm.close();

        return result;
    }

    /**
     * All devices are cleared and the list is saved in one transaction, so any device missing from
     * list is removed.
     */
    public static void saveDevices(List<Device> list) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();

        // 清空列表
        realm.where(Device.class).findAll().deleteAllFromRealm();

        // 保存列表
        realm.insertOrUpdate(list);

        realm.commitTransaction();
        realm.close();
    }

    /**
     * Deletes every Device whose id equals id; an unknown id deletes nothing.
     */
    public static void deleteDevice(final String id) {
        //Manually Remove Objects
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();

        realm.where(Device.class).equalTo("id", id).findAll().deleteAllFromRealm();

        realm.commitTransaction();
        realm.close();
    }

    /**
     * Unlike clearAccount, this touches only Device rows.
     */
    public static void deleteAllDevice() {
        //Manually Remove Objects
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();

        realm.where(Device.class).findAll().deleteAllFromRealm();

        realm.commitTransaction();
        realm.close();
    }

    /**
     * Same replace-all pattern as saveDevices, applied to pets.
     */
    public static void savePets(List<Pet> list) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();

        // 清空列表
        realm.where(Pet.class).findAll().deleteAllFromRealm();

        // 保存列表
        realm.insertOrUpdate(list);

        realm.commitTransaction();
        realm.close();
    }

    /**
     * Never returns null: with no stored row it returns a new SystemConfig that has not been
     * saved.
     */
    public static SystemConfig getConfig() {
        SystemConfig result = null;

        Realm realm = Realm.getDefaultInstance();
        SystemConfig config = realm.where(SystemConfig.class).findFirst();
        if(config != null){
            result = realm.copyFromRealm(config);
        }else{
            result = new SystemConfig();
        }

        realm.close();

        return result;

    }

    /**
     * A null config is ignored. Unlike the list saves, this does not delete existing rows first.
     */
    public static void saveConfig(SystemConfig config) {
        if(config != null){
            Realm realm = Realm.getDefaultInstance();

            realm.beginTransaction();
            realm.insertOrUpdate(config);
            realm.commitTransaction();

            realm.close();
        }
    }

    /**
     * Writes one pet and keeps the others, unlike savePets, which replaces the whole table.
     */
    public static void savePet(Pet pet) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();

        realm.insertOrUpdate(pet);

        realm.commitTransaction();
        realm.close();
    }

    /**
     * Returns a detached copy of the first stored user, or null when none exists.
     */
    public static User getUser() {
        Realm realm = Realm.getDefaultInstance();
        User result = null;

        User user = realm.where(User.class).findFirst();
        if (user != null) {
            result = realm.copyFromRealm(user);
        }

        realm.close();
        return result;
    }

    /**
     * Updates only name, avatar, birthday and gender on the first User row, creating an empty row
     * when none exists. Id, account, points and the other fields keep their stored values, and on
     * a newly created row those are null.
     */
    public static void saveUser(User usr) {
        Realm realm = Realm.getDefaultInstance();

        User user = realm.where(User.class).findFirst();
        realm.beginTransaction();

        if(user == null){
            user = realm.createObject(User.class);
        }
        user.setName(usr.getName());
        user.setAvatar(usr.getAvatar());
        user.setBirthday(usr.getBirthday());
        user.setGender(usr.getGender());

        realm.commitTransaction();

        realm.close();
    }


    /**
     * Replaces the stored user as a whole. Every field of usr is written after all previous user
     * rows are removed, so only this one remains.
     */
    public static void saveOrUpdateUser(User usr) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();

        // 清空用户
        realm.where(User.class).findAll().deleteAllFromRealm();

        // 保存用户
        realm.insertOrUpdate(usr);

        realm.commitTransaction();
        realm.close();

    }


    /**
     * Writes one device and keeps the other stored devices.
     */
    public static void updateDevice(Device device) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.insertOrUpdate(device);

        realm.commitTransaction();
        realm.close();
    }

    /**
     * Returns a detached copy of the device whose id equals deviceId, or null when none matches.
     */
    public static Device getDevice(String deviceId) {
        Device result = null;
        Realm realm = Realm.getDefaultInstance();

        RealmResults<Device> results = realm.where(Device.class).equalTo("id", deviceId).findAll();
        if(results != null && results.size() > 0){
            Device device = results.first();
            if(device != null) {
                result = realm.copyFromRealm(device);
            }
        }

        realm.close();

        return result;
    }




    /**
     * Replaces all notices with list in one transaction, so any notice missing from list is
     * removed.
     */
    public static void saveNotices(List<Notice> list) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();

        // 清空列表
        realm.where(Notice.class).findAll().deleteAllFromRealm();

        // 保存列表
        realm.insertOrUpdate(list);

        realm.commitTransaction();
        realm.close();
    }

    /**
     * Gives an empty list, not null, when no notices are stored.
     */
    public static List<Notice> getNoticeList() {
        List<Notice> result = new ArrayList<Notice>();
        Realm realm = Realm.getDefaultInstance();

        RealmResults<Notice> results = realm.where(Notice.class).findAll();
        if(results != null && results.size() > 0){
            result = realm.copyFromRealm(results);
        }

        realm.close();
        return result;
    }


    /**
     * Deletes the token, account, user, pets and devices in one transaction, so either all of them
     * go or none do. Device types, notices, config and the first-login and first-open rows are
     * kept.
     */
    public static void clearAccount() {
        //Manually Remove Objects
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();

        realm.where(AccessToken.class).findAll().deleteAllFromRealm();

        realm.where(Account.class).findAll().deleteAllFromRealm();
        realm.where(User.class).findAll().deleteAllFromRealm();
        realm.where(Pet.class).findAll().deleteAllFromRealm();
        realm.where(Device.class).findAll().deleteAllFromRealm();

        realm.commitTransaction();
        realm.close();
    }

}
