/*
 * Gson fills the notice list from the response's "notices" array; the list stays null when that
 * key is absent.
 */
package com.pelnelix.petkits.result;

import com.google.gson.annotations.SerializedName;
import com.pelnelix.petkits.bean.Notice;

import java.util.List;

/**
 * 消息列表
 */
public class NoticeListResult {
    @SerializedName("notices")
    private List<Notice> notices;

    public List<Notice> getNotices() {
        return notices;
    }
}
