/*
 * Turns the feeding schedule read from a feeder into FeederPlan rows on FeedersActivity. It then
 * redraws the list, hides loading and uploads the same plans to the server in one batch.
 */
package com.pelnelix.petkits.ui.activity;

import com.fenmedex.sdk.device.AutoFeedData;
import com.pelnelix.library.utils.LogUtils;
import com.pelnelix.library.utils.ToastUtils;
import com.pelnelix.petkits.api.ApiService;
import com.pelnelix.petkits.bean.FeederPlan;
import com.pelnelix.petkits.bean.FeederPlanList;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * msg is an optional toast shown after the plans are rebuilt; null shows none.
 */
class FeedersPlanConsumer implements Consumer<ArrayList<AutoFeedData>> {

    final FeedersActivity activity;
    final String msg;


    FeedersPlanConsumer(FeedersActivity activity, String msg) {
        this.activity = activity;
        this.msg = msg;
    }

    @Override
    public void accept(ArrayList<AutoFeedData> list) {
        LogUtils.info(FeedersActivity.TAG, "feedRead(" + activity.count + "): list=" + list.size());

        // mData is replaced rather than appended to, so each read rebuilds the list from scratch.
        activity.mData = new ArrayList<>();
        int index = 0;
        for (AutoFeedData data : list) {
            FeederPlan plan = new FeederPlan(data);
            // Ids are 1-based positions in the device's list; for example, three entries get ids
            // 1, 2 and 3.
            plan.setId(++index);
            plan.setDeviceId(activity.mDevice.getId());

            activity.mData.add(plan);
        }

        if (msg != null) {
            ToastUtils.showShort(msg);
        }
        activity.refreshPlans();

        activity.hideLoading();

        // Upload the plans read from the device to the server
        ApiService.planBatch(new PlanBatchSubscriber(this), activity.mDevice.getId(), new FeederPlanList(activity.mData).toJson());
    }
}
