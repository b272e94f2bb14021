/*
 * Base fragment that inflates the layout id a subclass supplies, tracks RxJava subscriptions until
 * onDestroy, and passes back handling to HandleBackUtil through afterBackPressed. The progress HUD
 * is created in onCreateView, so the loading helpers must not run before the view exists. Hiding
 * the HUD is delayed by 400 ms through a handler.
 */
package com.pelnelix.library.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.pelnelix.library.api.SubscriberLife;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public abstract class BaseFragment extends Fragment implements SubscriberLife, HandleBackInterface{

    private SVProgressHUD mProgressDialog;

    private List<Subscription> mSubscribers = new ArrayList<>();

    private Handler mHandler =new Handler(){};

    protected abstract int getLayoutId();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mProgressDialog = new SVProgressHUD(getContext());
        // Inflated without a parent, so the root's layout attributes from the XML are not applied.
        return inflater.inflate(getLayoutId(), null);
    }


    @Override
    public void subscribe(Subscription subscription) {
        mSubscribers.add(subscription);
    }

    @Override
    public boolean afterBackPressed() {
        return HandleBackUtil.handleBackPress(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unSubscribe();
    }

    @Override
    public void unSubscribe() {
        // Same release loop as BaseActivity: null and already released entries are skipped.
        for (Subscription subscriber : mSubscribers) {
            if (subscriber != null && !subscriber.isUnsubscribed()) {
                subscriber.unsubscribe();
            }
        }
    }

    protected void showLoading() {
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }


    public void hideSoftKeyboard() {
        // Returns early when detached or when the host is finishing, since the host window is then
        // missing or closing.
        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
            return;
        }

        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        View view = getActivity().getCurrentFocus();
        if (view == null) {
            view = getActivity().getWindow().getDecorView();
        }

        if (view == null) {
            return;
        }

        IBinder iBinder = view.getWindowToken();
        if (iBinder == null) {
            return;
        }

        inputMethodManager.hideSoftInputFromWindow(iBinder, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    protected void showStatusLoading(String tips) {
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.showWithStatus(tips);
        }
    }

    protected void hideLoading() {
        if (mProgressDialog.isShowing()) {
            // Dismissal waits 400 ms. A showLoading call within that delay sees the HUD still
            // showing and does nothing, and the pending dismiss then closes it.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mProgressDialog.dismiss();
                }
            },400);

        }
    }

}
