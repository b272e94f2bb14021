/*
 * Holds the user's profile as a Realm object that Gson can also fill from JSON, with the annotated
 * fields taking snake_case keys such as points_count. Every field is a String, including gender
 * and points, and the two gender checks compare against the codes kept in the private constants.
 */
package com.pelnelix.petkits.bean;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

@SuppressWarnings("unused")
public class User extends RealmObject {
    private String id;               // 用户 ID
    private String pid;                  // 设置饮水机或自动喂食器的主人
    private String cid;              // 设置自动喂食器共享的摄像头
    private String did;              // 设置摄像头拥有其他设备的权限
    private String account;          // 登录账号
    private String name;            // 真实姓名
    /**
     * Gson reads this from the JSON key pinyin_name, while the Java field, and so the Realm
     * column, keeps the name namePY.
     */
    @SerializedName("pinyin_name")
    private String namePY;            // 真实姓名首字母
    private String gender;          // 1：男，2：女
    @SerializedName("avatar_uri")
    private String avatar;          // 头像图片的存储位置
    @SerializedName("birth_date")
    private String birthday;        // 出生日期
    /**
     * Kept as text, not a number; DatabaseUtils.migrateV1 adds this column as nullable, so it may
     * be null.
     */
    @SerializedName("points_count")
    private String points;      // 积分

    /**
     * Gender is compared against these codes by isMale and isFemale, so any other stored value
     * counts as neither.
     */
    private final static String GENDER_MALE = "1";
    private final static String GENDER_FEMALE = "2";

    /**
     * Realm needs a public no-argument constructor to build instances of this class.
     */
    public User(){
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNamePY() {
        return namePY;
    }

    public void setNamePY(String namePY) {
        this.namePY = namePY;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    /**
     * A null gender gives false here and in isFemale. Only the exact text "1" gives true, since
     * digits have no case for equalsIgnoreCase to ignore.
     */
    public boolean isMale(){
        return getGender() != null && getGender().equalsIgnoreCase(GENDER_MALE);
    }

    public boolean isFemale(){
        return getGender() != null && getGender().equalsIgnoreCase(GENDER_FEMALE);
    }
}
