/*
 * Holds the names and values of the fixed client headers, plus a per-request Header of messageID,
 * timeStamp, transactionType and sign. generateHeader returns a new map with the same platform,
 * version, locale, time zone and package values that ApiManager's header interceptor adds, for
 * callers that set headers themselves. Header computes all of its fields from the transaction type
 * and the current time when it is constructed.
 */
package com.pelnelix.petkits.api;

import android.os.Build;

import com.pelnelix.library.utils.DateUtils;
import com.pelnelix.library.utils.I18NUtils;
import com.pelnelix.library.utils.LocaleSettingUtils;
import com.pelnelix.library.utils.MD5Util;
import com.pelnelix.petkits.App;

import java.util.Date;
import java.util.HashMap;

public class ApiParams
{
    public static final String X_HEADER_PLATFORM = "X-LM-PLATFORM";
    public static final String X_HEADER_PLATFORM_VERSION = "X-LM-PLATFORM-VERSION";
    public static final String X_HEADER_APP_VERSION = "X-LM-APP-VERSION";
    public static final String X_HEADER_LOCALE = "X-LM-LOCALE";
    public static final String X_HEADER_TZ = "X-LM-TZ";
    public static final String X_HEADER_PKG = "X-LM-PKG";
    /**
     * 固定参数包含 messageID timeStamp transactionType sign
     */
    private Header header;

    public Header getHeader()
    {
        return header;
    }

    public void setHeader(Header header)
    {
        this.header = header;
    }

    /**
     * Each call builds a fresh map and reads the locale and time zone at that moment, so a changed
     * language setting shows up on the next call.
     */
    public static HashMap<String, String> generateHeader()
    {
        HashMap<String, String> head = new HashMap<>();
        head.put(X_HEADER_PLATFORM, "Android");
        head.put(X_HEADER_PLATFORM_VERSION, Build.VERSION.RELEASE);
        head.put(X_HEADER_APP_VERSION, "2.2.0_20200210");
        head.put(X_HEADER_LOCALE, LocaleSettingUtils.getInstance(App.getContext()).getLocale());
        head.put(X_HEADER_TZ, I18NUtils.getSimpleTimeZone());
        head.put(X_HEADER_PKG, "com.petwant");
        return head;
    }


    public static class Header
    {

        private String messageID;
        private String timeStamp;
        private String transactionType;
        private String sign;

        /**
         * messageID is a 17-digit local time string to the millisecond, and timeStamp is epoch
         * milliseconds. sign is the MD5 of messageID, timeStamp, the type and a fixed suffix
         * joined in that order, matching ApiManager's signing interceptor.
         */
        public Header(String transcationType)
        {
            this.transactionType = transcationType;
            this.messageID = DateUtils.dateToString(new Date(), "yyyyMMddHHmmssSSS");
            this.timeStamp = String.valueOf(System.currentTimeMillis());
            this.sign = MD5Util.MD5Encode(messageID + timeStamp + transcationType + "SIGN_SALT_PLACEHOLDER");
        }

        public String getMessageID()
        {
            return messageID;
        }

        /**
         * Each setter changes only its own field and does not recompute sign, so a Header changed
         * after construction carries a sign for the old values.
         */
        public void setMessageID(String messageID)
        {
            this.messageID = messageID;
        }

        public String getTimeStamp()
        {
            return timeStamp;
        }

        public void setTimeStamp(String timeStamp)
        {
            this.timeStamp = timeStamp;
        }

        public String getTransactionType()
        {
            return transactionType;
        }

        public void setTransactionType(String transactionType)
        {
            this.transactionType = transactionType;
        }

        public String getSign()
        {
            return sign;
        }

        public void setSign(String sign)
        {
            this.sign = sign;
        }
    }


}
