package com.fenmedex.sdk.device;

public final class R {
    private R() {
        //不可实例化
    }
}
