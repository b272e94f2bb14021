/*
 * Base activity that gives subclasses a translucent status bar, a progress HUD, soft-keyboard
 * helpers and RxJava subscription tracking. Subscriptions passed to subscribe are unsubscribed in
 * onDestroy. The HUD is created whenever setContentView runs, so the loading helpers need content
 * set first. A back press first closes a showing HUD, then goes to HandleBackUtil, and only then
 * reaches the default handling.
 */
package com.pelnelix.library.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Process;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.pelnelix.library.api.SubscriberLife;
import com.pelnelix.library.utils.StatusBarUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class BaseActivity extends AppCompatActivity implements SubscriberLife {

    private SVProgressHUD mProgressDialog;

    /**
     * unSubscribe skips null and already released entries, so repeated calls do nothing more.
     */
    private List<Subscription> mSubscribers = new ArrayList<>();

    private Handler mHandler =new Handler(){};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarTranslucent(this, true);
        disableAndroidPDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeated on resume as well as on create; the method returns at once on API levels up to
        // O_MR1.
        disableAndroidPDialog();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        init();
    }

    /**
     * Only this overload locks the screen to portrait; the layout-id overload does not.
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        init();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Each time content is set, a new HUD replaces the previous one.
     */
    private void init(){
        mProgressDialog = new SVProgressHUD(this);
    }

    public void subscribe(Subscription subscription) {
        mSubscribers.add(subscription);
    }

    public void unSubscribe() {
        for (Subscription subscriber : mSubscribers) {
            if (subscriber != null && !subscriber.isUnsubscribed()) {
                subscriber.unsubscribe();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unSubscribe();
    }

    @Override
    public void onBackPressed() {
        // A visible HUD takes the first back press, which only closes it.
        if (mProgressDialog != null && mProgressDialog.isShowing()){
            mProgressDialog.dismiss();
            return;
        }

        // True means HandleBackUtil consumed the press, so the default handling is skipped.
        if (HandleBackUtil.handleBackPress(this)){
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
    }


    /**
     * The isShowing guard turns repeated calls into no-ops while the HUD is up; mProgressDialog is
     * null until setContentView has run.
     */
    public void showLoading() {
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void showLoading(String tips) {
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.showWithStatus(tips);
        }
    }

    public void hideLoading() {
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }


    /**
     * Falls back to the decor view when nothing has focus, because hiding needs only a window
     * token; without a token nothing is attached, so it returns.
     */
    public void hideSoftKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        View view = getCurrentFocus();
        if (view == null) {
            view = getWindow().getDecorView();
        }

        if (view == null) {
            return;
        }

        IBinder iBinder = view.getWindowToken();
        if (iBinder == null) {
            return;
        }

        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(iBinder, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * Hides the keyboard first, then forces it open for the focused view, or for the decor view
     * when none has focus.
     */
    public void showSoftKeyboard() {

        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        View view = getCurrentFocus();
        if (view == null) {
            view = getWindow().getDecorView();
        }

        if (view == null) {
            return;
        }

        IBinder iBinder = view.getWindowToken();
        if (iBinder == null) {
            return;
        }

        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(iBinder, InputMethodManager.HIDE_NOT_ALWAYS);
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * 屏蔽 Android P 及以上的隐藏 API 警告弹窗
     */
    private void disableAndroidPDialog() {
        // Both steps below use reflection, and each failure is only printed, so the activity
        // carries on if the internals differ. The second block sets the ActivityThread flag that
        // marks the warning as already shown.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) return;
        try {
            Class clazz = Class.forName("android.content.pm.PackageParser$Package");
            Constructor ctor = clazz.getDeclaredConstructor(String.class);
            ctor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cl = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = cl.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = cl.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Kills the package's background processes, finishes this activity, then ends the VM with
     * status 0, with killProcess as a further step.
     */
    protected void exitApp() {
        ActivityManager activityManager =
                (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            activityManager.killBackgroundProcesses(getPackageName());
        }

        finish();
        System.exit(0);
        Process.killProcess(Process.myPid());
    }

}
