/*
 * Describes one login binding (grant type, bound account and status) and names the grant-type
 * strings the app uses. Gson fills the fields and maps the JSON key grant_type onto grantType. The
 * is* predicates compare grantType with the constants by exact case. transGrantType maps a grant
 * type of any case to one of these constants where it recognises it.
 */
package com.pelnelix.petkits.bean;

import com.google.gson.annotations.SerializedName;

public class AccountVerify {

    /**
     * 登录认证类型
     */
    public static final String GRANT_TYPE_ACCOUNT = "MOBILE"; // 手机
    public static final String GRANT_TYPE_QQ = "QQ"; // qq
    public static final String GRANT_TYPE_WB = "WEIBO"; // 微博
    public static final String GRANT_TYPE_WX = "WEIXIN"; // 微信
    /**
     * Both WEIXIN and WECHAT exist. transGrantType folds WECHAT into WEIXIN, and isWechat checks
     * WEIXIN only, so a raw WECHAT value fails isWechat until converted.
     */
    public static final String GRANT_TYPE_WECHAT = "WECHAT"; // 微信
    public static final String GRANT_TYPE_EMAIL = "EMAIL"; // 邮箱
    public static final String GRANT_TYPE_FB = "FACEBOOK"; //Facebook
    public static final String GRANT_TYPE_TW = "TWITTER"; //Twitter


    // Fields

    private String id; //ID

    private String type; // 类型
    @SerializedName("grant_type") private String grantType; // 认证类型：授权类型（WECHAT：微信；  QQ：QQ； MOBILE：手机；EMAIL：邮箱； WEIBO：新浪微博）

    private String status; // 状态：2：已绑定

    private String account; // 授权账号

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGrantType() {
        return grantType;
    }

    public void setGrantType(String grantType) {
        this.grantType = grantType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * Only the exact string "2" counts as bound. A null or any other status returns false.
     */
    public boolean isBinded() {
        return status != null && status.equals("2");
    }

    public boolean isAccount() {
        return grantType != null && grantType.equals(GRANT_TYPE_ACCOUNT);
    }
    public boolean isQq() {
        return grantType != null && grantType.equals(GRANT_TYPE_QQ);
    }

    public boolean isWeibo() {
        return grantType != null && grantType.equals(GRANT_TYPE_WB );
    }

    public boolean isWechat() {
        return grantType != null && grantType.equals(GRANT_TYPE_WX );
    }
    public boolean isFacebook() {
        return grantType != null && grantType.equals(GRANT_TYPE_FB);
    }
    public boolean isTwitter() {
        return grantType != null && grantType.equals(GRANT_TYPE_TW);
    }

    /**
     * 把统一的、缩写的 GrantType 转换成记录在本地的Type
     */
    public static String transGrantType(String grantType) {
        // Matching ignores case, so "qq" or "Weibo" come back as the upper-case constants. A null
        // input fails every check and is returned as null.
        if (GRANT_TYPE_QQ.equalsIgnoreCase(grantType))
            return GRANT_TYPE_QQ;
        if (GRANT_TYPE_WB.equalsIgnoreCase(grantType))
            return GRANT_TYPE_WB ;
        if (GRANT_TYPE_WX .equalsIgnoreCase(grantType))
            return GRANT_TYPE_WX ;
        // WECHAT is an alias: "wechat" becomes "WEIXIN".
        if (GRANT_TYPE_WECHAT .equalsIgnoreCase(grantType)) {
            return GRANT_TYPE_WX;
        }
        if (GRANT_TYPE_FB.equalsIgnoreCase(grantType)) {
            return GRANT_TYPE_FB;
        }
        if (GRANT_TYPE_TW.equalsIgnoreCase(grantType)) {
            return GRANT_TYPE_TW;
        }
        // MOBILE, EMAIL and any unknown value are returned as given with their case unchanged. For
        // example, "mobile" stays "mobile" and so fails isAccount.
        return grantType;
    }
}
