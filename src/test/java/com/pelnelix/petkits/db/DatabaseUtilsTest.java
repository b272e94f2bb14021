/*
 * Exercises DatabaseUtils' Realm store for the account, session token, user, devices, pets, system
 * config and device types. It builds the inputs with Gson from snake_case JSON. setUp initialises
 * the database and empties every table, since the default Realm keeps its data between tests. The
 * tests check round trips, updates by id, and copies that change nothing until saved. They also
 * check list replacement, logout clearing the session, and opening a database left at an older
 * schema version.
 */
package com.pelnelix.petkits.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.pelnelix.petkits.bean.Account;
import com.pelnelix.petkits.bean.Device;
import com.pelnelix.petkits.bean.DeviceSubType;
import com.pelnelix.petkits.bean.DeviceType;
import com.pelnelix.petkits.bean.Pet;
import com.pelnelix.petkits.bean.ThirdLogin;
import com.pelnelix.petkits.bean.User;
import com.pelnelix.petkits.result.AccessToken;
import com.pelnelix.petkits.result.DeviceResult;
import com.pelnelix.petkits.result.PetResult;
import com.pelnelix.petkits.result.SystemConfig;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the jobs save through DatabaseUtils is what they read back. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseUtilsTest {

    @Before
    public void setUp() {
        // initDatabase runs first, so the instance opened below is the store DatabaseUtils uses.
        new DatabaseUtils().initDatabase();
        // the store outlives a test: start each one empty
        Realm realm = Realm.getDefaultInstance();
        // All the deletes share one write transaction, committed before the instance is closed.
        realm.beginTransaction();
        realm.delete(Account.class);
        realm.delete(AccessToken.class);
        realm.delete(User.class);
        realm.delete(Pet.class);
        realm.delete(Device.class);
        realm.delete(DeviceType.class);
        realm.delete(DeviceSubType.class);
        realm.delete(SystemConfig.class);
        realm.commitTransaction();
        realm.close();
    }

    @Test
    public void accountIsCreatedOnceSavedAndReadBack() {
        Account acc = DatabaseUtils.createAccount();
        acc.setAccount("13800000000");
        acc.setPassword("hash");
        acc.setSalt("salt");
        assertNull(DatabaseUtils.getAccount().getAccount());   // a detached copy until saved

        DatabaseUtils.saveAccount(acc);
        Account read = DatabaseUtils.getAccount();
        assertEquals("13800000000", read.getAccount());
        assertEquals("hash", read.getPassword());
        assertEquals("salt", read.getSalt());
        // The test never sets an OS type, so the save or create path supplies "1".
        assertEquals("1", read.getOsType());
        // Once an account is saved, createAccount returns it rather than a blank one.
        assertEquals("13800000000", DatabaseUtils.createAccount().getAccount());

        ThirdLogin login = new ThirdLogin();
        login.setUserId("open-1");
        login.setToken("open-token");
        login.setGrantType("Wechat");
        // The third-party login is written onto the existing account: the open id and grant type
        // are added, and the number stays.
        DatabaseUtils.create3rdAccount(login);
        read = DatabaseUtils.getAccount();
        assertEquals("open-1", read.getOpenId());
        assertEquals("Wechat", read.getGrantType());
        assertEquals("13800000000", read.getAccount());
    }

    @Test
    public void logoutClearsTheSession() {
        AccessToken token = new AccessToken();
        token.setAccessToken("t1");
        // The same object is saved again with a new value; only the latest is read back.
        DatabaseUtils.saveAccessToken(token);
        token.setAccessToken("t2");
        DatabaseUtils.saveAccessToken(token);
        assertEquals("t2", DatabaseUtils.getAccessToken().getAccessToken());
        DatabaseUtils.createAccount();
        User user = new User();
        user.setName("Ann");
        DatabaseUtils.saveUser(user);
        assertEquals("Ann", DatabaseUtils.getUser().getName());

        // clearAccount removes the token, account and user together, so all three read back as
        // null.
        DatabaseUtils.clearAccount();
        assertNull(DatabaseUtils.getAccessToken());
        assertNull(DatabaseUtils.getAccount());
        assertNull(DatabaseUtils.getUser());
    }

    @Test
    public void devicesReplaceOlderCopiesByIdAndOneCanBeDeleted() {
        // The first save holds d1 and d2; the second holds d1, renamed and with a serial and
        // sub-type, plus d3. Two devices remain and d2 is gone, so a save replaces the whole list,
        // and d1 takes its newer fields.
        DatabaseUtils.saveDevices(devices("{\"devices\":[{\"id\":\"d1\",\"name\":\"old\"},{\"id\":\"d2\",\"name\":\"cam\"}]}"));
        DatabaseUtils.saveDevices(devices("{\"devices\":[{\"id\":\"d1\",\"name\":\"kitchen\",\"serial_no\":\"SN1\","
                + "\"device_sub_type\":{\"id\":\"10310004\",\"name\":\"F1\"}},{\"id\":\"d3\",\"name\":\"hall\"}]}"));
        assertEquals(2, DatabaseUtils.getDeviceList().size());
        assertNull(DatabaseUtils.getDevice("d2"));
        Device d1 = DatabaseUtils.getDevice("d1");
        assertEquals("kitchen", d1.getName());
        // isFeederF1 follows from the nested sub-type saved with the device.
        assertTrue(d1.isFeederF1());

        // getDevice returns a copy, so renaming it leaves the stored device unchanged until
        // updateDevice writes it back.
        d1.setName("renamed");
        assertEquals("kitchen", DatabaseUtils.getDevice("d1").getName());
        DatabaseUtils.updateDevice(d1);
        assertEquals("renamed", DatabaseUtils.getDevice("d1").getName());
        // updateDevice replaces by id, so the count stays at two.
        assertEquals(2, DatabaseUtils.getDeviceList().size());

        DatabaseUtils.deleteDevice("d3");
        List<Device> left = DatabaseUtils.getDeviceList();
        assertEquals(1, left.size());
        assertEquals("d1", left.get(0).getId());
        // The serial number from the second save survives both the update and the delete.
        assertEquals("SN1", left.get(0).getSerialNo());
    }

    @Test
    public void petsAreSavedAndListed() {
        // The first pet has a breed and is_sterilized true; the second has neither, so its flag
        // stays null rather than false.
        PetResult result = new Gson().fromJson("{\"pets\":[{\"id\":\"p1\",\"name\":\"Rex\",\"is_sterilized\":true,"
                + "\"pet_type\":{\"id\":\"1\",\"name\":\"Dog\"},\"pet_breed\":{\"id\":\"b1\",\"name\":\"Husky\"}},"
                + "{\"id\":\"p2\",\"name\":\"Tom\",\"pet_type\":{\"id\":\"2\",\"name\":\"Cat\"}}]}", PetResult.class);
        DatabaseUtils.savePets(result.getPets());
        List<Pet> pets = DatabaseUtils.getPetList();
        assertEquals(2, pets.size());
        // List order follows the order the pets were saved in.
        Pet rex = pets.get(0);
        assertTrue(rex.isDog());
        assertEquals("Husky", rex.getPetBreed().getName());
        assertTrue(rex.getIsSterilized());
        assertTrue(pets.get(1).isCat());
        assertNull(pets.get(1).getIsSterilized());

        rex.setWeight("12.5");
        // savePet updates by id: the list still holds two pets, and the first has the new weight.
        DatabaseUtils.savePet(rex);
        pets = DatabaseUtils.getPetList();
        assertEquals(2, pets.size());
        assertEquals("12.5", pets.get(0).getWeight());

        // Saving a list with only the second pet replaces the stored list, leaving one.
        DatabaseUtils.savePets(result.getPets().subList(1, 2));
        assertEquals("p2", DatabaseUtils.getPetList().get(0).getId());
        assertEquals(1, DatabaseUtils.getPetList().size());
    }

    @Test
    public void systemConfigAndDeviceSubTypesAreReadBack() {
        // With nothing saved, getConfig still returns an object, and its device types are null.
        assertNotNull(DatabaseUtils.getConfig());
        assertNull(DatabaseUtils.getConfig().getDeviceTypes());

        SystemConfig config = new Gson().fromJson("{\"discover_url\":\"http://127.0.0.1/discover\",\"is_inland\":true,"
                + "\"locale_list\":[{\"id\":\"cn\",\"host\":\"127.0.0.1\",\"is_inland\":true}],"
                + "\"device_types\":[{\"id\":\"1031\",\"name\":\"Camera\",\"device_sub_types\":"
                + "[{\"id\":\"10310003\",\"parent_id\":\"1031\",\"name\":\"C1\"}]},"
                + "{\"id\":\"1030\",\"name\":\"Feeder\",\"device_sub_types\":"
                + "[{\"id\":\"10310004\",\"parent_id\":\"1030\",\"name\":\"F1\"}]}]}",
                SystemConfig.class);
        DatabaseUtils.saveConfig(config);
        // Config and device types are saved separately; saveDeviceTypeList also stores each type's
        // sub-types, which gives two sub-types in all.
        DatabaseUtils.saveDeviceTypeList(config.getDeviceTypes());

        SystemConfig read = DatabaseUtils.getConfig();
        assertEquals("http://127.0.0.1/discover", read.getDiscoverUrl());
        assertTrue(read.isInland());
        assertEquals("127.0.0.1", read.getLocations().get(0).getHost());
        assertEquals(2, read.getDeviceTypes().size());

        DeviceSubType f1 = DatabaseUtils.getDeviceSubType("10310004");
        assertTrue(f1.isFeederF1());
        // A sub-type's parent id leads back to its type; this sub-type's parent is the second
        // type.
        assertEquals("Feeder", DatabaseUtils.getDeviceType(f1.getParentId()).getName());
        assertEquals(2, DatabaseUtils.getDeviceSubTypeList().size());
        // An unknown sub-type id gives null.
        assertNull(DatabaseUtils.getDeviceSubType("10310005"));

        // a new list replaces the old types and sub-types
        DatabaseUtils.saveDeviceTypeList(config.getDeviceTypes().subList(0, 1));
        assertEquals(1, DatabaseUtils.getDeviceTypeList().size());
        assertNull(DatabaseUtils.getDeviceSubType("10310004"));
        assertEquals(1, DatabaseUtils.getDeviceSubTypeList().size());
    }

    @Test
    public void aLanguageWithoutCountryIsFound() {
        SystemConfig config = new Gson().fromJson("{\"language_list\":[{\"id\":2,\"lang\":\"en\",\"name\":\"English\"}]}",
                SystemConfig.class);
        // A locale with a country still finds the entry listed by language code alone.
        assertEquals("English", config.getLang(java.util.Locale.US).getName());
    }

    @Test
    public void anUpdateFromAnOlderSchemaKeepsTheSession() {
        // The app's store file at an older schema version, deleted first so it starts empty.
        RealmConfiguration older = new RealmConfiguration.Builder().name("petwant.realm").schemaVersion(5).build();
        Realm.deleteRealm(older);
        Realm.setDefaultConfiguration(older);
        AccessToken token = new AccessToken();
        token.setAccessToken("t1");
        // The token is written under the older configuration, which is the default at this point.
        DatabaseUtils.saveAccessToken(token);

        // Re-initialising must open the existing file under the current schema without losing its
        // data, so the token survives.
        new DatabaseUtils().initDatabase();
        assertEquals("t1", DatabaseUtils.getAccessToken().getAccessToken());
    }

    private static List<Device> devices(String json) {
        // Parses a device-list response with Gson and returns its devices.
        return new Gson().fromJson(json, DeviceResult.class).getDevices();
    }
}
