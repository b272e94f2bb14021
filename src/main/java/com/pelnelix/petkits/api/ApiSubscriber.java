/*
 * A base RxJava subscriber for Api calls that logs each event and turns HTTP errors into
 * ErrorResult callbacks. onError reads the HTTP error body as an ErrorResult. On an invalid token
 * it logs out and opens the login screen; otherwise it may toast the server message. It then
 * passes the result to onError(ErrorResult) for subclasses. onFailed and onResult only log here
 * and are not called from this class.
 */
package com.pelnelix.petkits.api;

import com.pelnelix.library.utils.LogUtils;
import com.pelnelix.library.utils.ToastUtils;
import com.pelnelix.petkits.App;
import com.pelnelix.petkits.manager.UserManager;
import com.pelnelix.petkits.result.ErrorResult;
import com.pelnelix.petkits.ui.activity.LoginActivity;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public abstract class ApiSubscriber<T> extends Subscriber<T> {

    //无效的Token,退出并重新登录
    public static final int STATUS_CODE_INVALID_TOKEN = 10104;

    //不自动弹出提示的错误码
    public static final int STATUS_CODE_OLD_USER = 20120;

    //不自动弹出提示的错误码
    public static final int STATUS_CODE_OLD_TOKEN = 20121;

    public static final String STATUS_SUCCESS_CODE = "0";

    /**
     * Set to false through setIsShowToast to stop onError from toasting; the invalid-token logout
     * still happens.
     */
    private boolean isAutoShowErrorTip = true;

    public ApiSubscriber setIsShowToast(boolean isAutoShow){
        isAutoShowErrorTip = isAutoShow;
        return this;
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.info("ApiSubscriber -> onError:" + e);
        e.printStackTrace();
        // Only an HttpException reaches the ErrorResult hook; other throwables, such as a timeout,
        // are just logged before onCompleted.
        if (e instanceof HttpException) {
            HttpException error = (HttpException) e;
            try {
                String errorBody = error.response().errorBody().string();
                LogUtils.error("onError->errorBody: " + errorBody);
                ErrorResult errorResult = ErrorResult.fromJson(errorBody);
                // A body that parses to null calls no hook; a read or parse exception calls the
                // hook with null instead.
                if (errorResult != null) {
                    if(errorResult.getErrorId() == STATUS_CODE_INVALID_TOKEN){
                        UserManager.logout();
                        LoginActivity.start(App.getContext());
                    }else if(errorResult.getErrorId() != STATUS_CODE_OLD_USER
                            && errorResult.getErrorId() != STATUS_CODE_OLD_TOKEN
                            && isAutoShowErrorTip){
                        ToastUtils.showLong(errorResult.getErrorMessage());
                    }
                    onError(errorResult);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                onError((ErrorResult) null);
            }
        }
        // Runs for every error, so subclasses that clean up in onCompleted also do it after
        // failures.
        onCompleted();
    }

    @Override
    public void onNext(T t) {
        LogUtils.info("ApiSubscriber -> onNext:" + t);
    }


    public void onFailed(ApiResult result) {
        LogUtils.info("ApiSubscriber -> onFailed:" + result);
    }

    public void onResult(T result) {
        LogUtils.info("ApiSubscriber -> onResult:" + result);
    }

    public void onError(ErrorResult result) {

    }

    @Override
    public void onCompleted() {
        LogUtils.info("ApiSubscriber -> onCompleted");
    }
}
