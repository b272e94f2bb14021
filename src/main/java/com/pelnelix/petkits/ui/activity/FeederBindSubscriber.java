/*
 * The server's answer to binding a feeder (device/bind.json) for the two connect screens: the
 * bound device is saved and its screen opens in place of the connect screen. Errors are shown by
 * the ApiSubscriber base.
 */
package com.pelnelix.petkits.ui.activity;

import com.pelnelix.library.utils.ToastUtils;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.api.ApiSubscriber;
import com.pelnelix.petkits.bean.Device;
import com.pelnelix.petkits.db.DatabaseUtils;

class FeederBindSubscriber extends ApiSubscriber<Device> {

    private final BaseActivity activity;

    FeederBindSubscriber(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.hideLoading();
    }

    @Override
    public void onNext(Device device) {
        activity.hideLoading();
        DatabaseUtils.updateDevice(device);
        ToastUtils.showShort(activity.getString(R.string.feeder_bind_label_success));
        FeedersActivity.start(activity, device);
        activity.finish();
    }
}
