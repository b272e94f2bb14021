package com.pelnelix.petkits.manager;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class SubscriberManager implements IUserAccessSubscriber {
    private List<IUserAccessSubscriber> mPPSubscribers = new ArrayList<>();

    public static SubscriberManager getInstance() {
        return InstanceHolder.mInstance;
    }

    private static class InstanceHolder {
        private static SubscriberManager mInstance = new SubscriberManager();
    }

    private SubscriberManager() {
    }

    public void add(IUserAccessSubscriber subscriber) {
        mPPSubscribers.add(subscriber);
    }

    public void remove(IUserAccessSubscriber subscriber) {
        mPPSubscribers.remove(subscriber);
    }

    @Override
    public void onLogin() {
        if (mPPSubscribers.size() == 0) {
            return;
        }
        checkSubscriberValidate();

        for (IUserAccessSubscriber subscriber : new ArrayList<>(mPPSubscribers)) {
            if (subscriber != null) {
                subscriber.onLogin();
            }
        }
    }

    @Override
    public void onLogout() {
        if (mPPSubscribers.size() == 0) {
            return;
        }
        checkSubscriberValidate();

        for (IUserAccessSubscriber subscriber : new ArrayList<>(mPPSubscribers)) {
            if (subscriber != null) {
                subscriber.onLogout();
            }
        }
    }

    // Drops null subscribers and those bound to a finishing Activity
    private void checkSubscriberValidate() {
        try {
            for (int i = 0; i < mPPSubscribers.size(); i++) {
                IUserAccessSubscriber subscriber = mPPSubscribers.get(i);
                if (subscriber == null) {
                    mPPSubscribers.remove(i);
                    i--;
                    continue;
                }

                if (subscriber instanceof Activity) {
                    Activity activity = (Activity) subscriber;
                    if (activity.isFinishing()) {
                        mPPSubscribers.remove(i);
                        i--;
                        continue;
                    }
                }

                if (subscriber instanceof View) {
                    View view = (View) subscriber;
                    if (view.getContext() instanceof Activity) {
                        Activity activity = (Activity) view.getContext();
                        if (activity.isFinishing()) {
                            mPPSubscribers.remove(i);
                            i--;
                            continue;
                        }
                    }
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void clear() {
        mPPSubscribers.clear();
    }
}
