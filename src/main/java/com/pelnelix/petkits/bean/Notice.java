/*
 * Push notice stored in Realm and read with Gson. isSystem, isAlarm and isFeedBack compare the
 * type string with the three TYPE constants, and each returns false for null or any other value.
 */
package com.pelnelix.petkits.bean;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/** 推送消息 */
public class Notice extends RealmObject {

    public static final String TYPE_SYSTEM = "1"; // 系统消息
    public static final String TYPE_ALARM = "2"; // 设备报警
    public static final String TYPE_FEEDBACK = "3"; // 反馈回复

    /**
     * Primary key, so two notices with the same id cannot be stored as separate rows.
     */
    @PrimaryKey private int id; // ID
    private String type; // 消息类型
    private String content; // 内容
    private String url; // 链接
    @SerializedName("create_time") private long createTime; // 创建时间（毫秒）
    private NoticeData data; // 设备消息的数据

    public Notice() {
    }

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public long getCreateTime() {
        return createTime;
    }

    public NoticeData getData() {
        return data;
    }

    public boolean isSystem() {
        return TYPE_SYSTEM.equals(type);
    }

    public boolean isAlarm() {
        return TYPE_ALARM.equals(type);
    }

    public boolean isFeedBack() {
        return TYPE_FEEDBACK.equals(type);
    }
}
