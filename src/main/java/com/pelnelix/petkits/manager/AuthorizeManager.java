package com.pelnelix.petkits.manager;

import android.content.Context;

import cn.sharesdk.framework.Platform;

/**
 * Social sign-in: asks the platform for the signed-in user, whose profile comes back through the
 * listener the caller set on the platform (ACTION_USER_INFOR).
 */
public class AuthorizeManager {

    public AuthorizeManager(Context context) {
    }

    public void doUserInfo(Platform platform) {
        platform.showUser(null);
    }
}
