/*
 * Builds guest-token request parameters from the device identifier DeviceUtils reports for the app
 * context, with os_type fixed to "1".
 */
package com.pelnelix.petkits.params;

import com.pelnelix.library.app.AppLibrary;
import com.pelnelix.library.utils.DeviceUtils;
import com.pelnelix.petkits.api.ApiParams;

/**
 * 游客token参数类
 */

public class TempTokenParam extends ApiParams {
    private String imei;
    private String os_type;

    public TempTokenParam() {
        this.imei = DeviceUtils.getDeviceImei(AppLibrary.getAppContext());
        this.os_type = "1";
    }
}
