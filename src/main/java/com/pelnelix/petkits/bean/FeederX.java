/*
 * Wraps one feeder device behind a single callback API: a constructor picks one of mF1, mF2 or mF3
 * from the device's subtype, and each public operation forwards to the same-named method on
 * whichever is set and subscribes to the Maybe or Observable it returns. Results go to the
 * caller's CallBack.response, and errors go through dispatchThrowable, which shows either a
 * password prompt or an error dialog offering retry and cancel. Retrying, or entering a new
 * password, calls the same public method again with the same or replaced arguments, so a request
 * can repeat until it succeeds or the user cancels. Every subscription is held in one
 * CompositeDisposable that release() clears, and all dialogs, strings and toasts use the stored
 * Context.
 */
package com.pelnelix.petkits.bean;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.fenmedex.app.utils.JSONRpc.exception.DeviceInvalidPasswordException;
import com.fenmedex.app.utils.JSONRpc.exception.DeviceOfflineException;
import com.fenmedex.sdk.device.AutoFeedData;
import com.fenmedex.sdk.device.DeviceDetailData;
import com.fenmedex.sdk.device.DeviceEvent;
import com.fenmedex.sdk.device.F1;
import com.fenmedex.sdk.device.F2;
import com.fenmedex.sdk.device.F3;
import com.pelnelix.library.ui.AppDialog;
import com.pelnelix.library.utils.ToastUtils;
import com.pelnelix.petkits.R;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/** 用于区分喂食器的具体型号 */
public class FeederX {
    /**
     * A constructor sets at most one of these three; if the subtype matches none of the flags, all
     * three stay null.
     */
    private F1 mF1;
    private F2 mF2;
    private F3 mF3;

    /**
     * Used to inflate the password view, build both dialogs and resolve every error and hint
     * string.
     */
    private Context mContext;
    /**
     * Collects every subscription the public methods make, including the new ones made on retry,
     * so release() can end them together.
     */
    private CompositeDisposable mCompositeDisposable;

    /**
     * Checks the Device flags in F1, F2, F3 order and passes the serial number to the chosen one;
     * because of the else-if chain, a device that reports several flags gets only the first match.
     */
    public FeederX(Device device, Context context) {
        mCompositeDisposable = new CompositeDisposable();
        // 三种型号不会同时存在
        if (device.isFeederF1()) {
            mF1 = new F1(device.getSerialNo());
        } else if (device.isFeederF2()) {
            mF2 = new F2(device.getSerialNo());
        } else if (device.isFeederF3()) {
            mF3 = new F3(device.getSerialNo());
        }
        mContext = context;
    }

    /**
     * Same selection as the Device constructor, driven by a subtype instead, with uniqueId passed
     * straight to the chosen one.
     */
    public FeederX(DeviceSubType deviceSubType, String uniqueId, Context context) {
        mCompositeDisposable = new CompositeDisposable();
        // 三种型号不会同时存在
        if (deviceSubType.isFeederF1()) {
            mF1 = new F1(uniqueId);
        } else if (deviceSubType.isFeederF2()) {
            mF2 = new F2(uniqueId);
        } else if (deviceSubType.isFeederF3()) {
            mF3 = new F3(uniqueId);
        }
        mContext = context;
    }

    /**
     * 判断设备的密码是否正确
     *
     * @param password
     * @param callBack
     */
    public void isDevicePasswordCorrect(final String password, final CallBack<Boolean> callBack) {
        // A null or empty password, or a missing callback, returns at once with no request and no
        // callback.
        if (TextUtils.isEmpty(password) || callBack == null)  return;
        Maybe<Boolean> maybe = null;
        // The three checks run in turn, but the constructors set only one field, so only one
        // assignment takes effect.
        if (mF1 != null) {
            maybe = mF1.isDevicePasswordCorrect(password);
        }
        if (mF2 != null) {
            maybe = mF2.isDevicePasswordCorrect(password);
        }
        if (mF3 != null) {
            maybe = mF3.isDevicePasswordCorrect(password);
        }
        // With no model selected, maybe is still null; returning here means the callback is never
        // called.
        if (maybe == null) return;

        // The success value goes straight to response; a Maybe that completes empty calls neither
        // consumer, so the caller hears nothing.
        mCompositeDisposable.add(maybe
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        callBack.response(aBoolean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the user decides: retry runs the check again with the same
                        // password, a typed password runs it with that value, and cancelling
                        // either dialog is reported to the callback.
                        dispatchThrowable(throwable, new DispatchCallBack() {
                            @Override
                            public void onTryConnectDevice() {
                                // Calling the public method again repeats its guards and adds a
                                // new subscription, so each retry is a fresh request.
                                isDevicePasswordCorrect(password, callBack);
                            }

                            @Override
                            public void onInputNewPassword(String newPassword) {
                                isDevicePasswordCorrect(newPassword, callBack);
                            }

                            @Override
                            public void onInputPasswordCancel() {
                                // Cancelling the password prompt ends the flow; the default
                                // abandonInputNewPassword does nothing.
                                callBack.abandonInputNewPassword();
                            }

                            @Override
                            public void onConnectDeviceCancel(String errorMessage) {
                                // The cancel path passes on the error text that was shown; the
                                // default CallBack turns it into a short toast.
                                callBack.abandonConnectDevice(errorMessage);
                            }
                        });
                    }
                }));
    }

    /**
     * 监听设备的状态通知
     *
     * @param callBack
     */
    public void listenToDeviceStatus(final CallBack<ArrayList<AutoFeedData>> callBack) {
        // Unlike the Maybe-based methods, this subscription stays open and can deliver many status
        // lists, each passed to response as it arrives.
        if (callBack == null) return;
        Observable observable = null;
        if (mF1 != null) {
            observable = mF1.listenToDeviceStatus();
        }
        if (mF2 != null) {
            observable = mF2.listenToDeviceStatus();
        }
        if (mF3 != null) {
            observable = mF3.listenToDeviceStatus();
        }
        mCompositeDisposable.add(observable
                .subscribe(new Consumer<ArrayList<AutoFeedData>>() {
                    @Override
                    public void accept(ArrayList<AutoFeedData> autoFeedData) throws Exception {
                        callBack.response(autoFeedData);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Only retry and connect-cancel are overridden here; an error ends the
                        // stream, so retry subscribes a new listener instead of resuming the old
                        // one.
                        dispatchThrowable(throwable, new DispatchCallBack() {
                            @Override
                            public void onTryConnectDevice() {
                                listenToDeviceStatus(callBack);
                            }

                            @Override
                            public void onConnectDeviceCancel(String errorMessage) {
                                callBack.abandonConnectDevice(errorMessage);
                            }
                        });
                    }
                }));
    }

    /**
     * 监听设备的事件通知
     */
    public void listenToDeviceEvent(final CallBack<DeviceEvent> callBack) {
        // Like listenToDeviceStatus, this passes each DeviceEvent to response until an error,
        // completion or release().
        if (callBack == null) return;
        Observable observable = null;
        if (mF1 != null) {
            observable = mF1.listenToDeviceEvent();
        }
        if (mF2 != null) {
            observable = mF2.listenToDeviceEvent();
        }
        if (mF3 != null) {
            observable = mF3.listenToDeviceEvent();
        }
        mCompositeDisposable.add(observable
                .subscribe(new Consumer<DeviceEvent>() {
                    @Override
                    public void accept(DeviceEvent deviceEvent) throws Exception {
                        callBack.response(deviceEvent);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dispatchThrowable(throwable, new DispatchCallBack() {
                            @Override
                            public void onTryConnectDevice() {
                                // Retry calls listenToDeviceEvent again, which adds a second
                                // subscription to the composite.
                                listenToDeviceEvent(callBack);
                            }

                            @Override
                            public void onConnectDeviceCancel(String errorMessage) {
                                callBack.abandonConnectDevice(errorMessage);
                            }
                        });
                    }
                }));
    }

    /**
     * 清除设备的事件
     *
     * @param password 设备密码
     * @param callBack
     */
    public void clearDeviceEvent(final String password, final CallBack<Boolean> callBack) {
        // Only null is rejected here, so an empty password is still sent to the device.
        if (password == null || callBack == null) return;
        Maybe<Boolean> maybe = null;
        if (mF1 != null) {
            maybe = mF1.clearDeviceEvent(password);
        }
        if (mF2 != null) {
            maybe = mF2.clearDeviceEvent(password);
        }
        if (mF3 != null) {
            maybe = mF3.clearDeviceEvent(password);
        }
        if (maybe == null) return;
        mCompositeDisposable.add(maybe
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        callBack.response(aBoolean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Same recovery as isDevicePasswordCorrect: a newly typed password
                        // replaces the original one for the retried clear.
                        dispatchThrowable(throwable, new DispatchCallBack() {
                            @Override
                            public void onTryConnectDevice() {
                                clearDeviceEvent(password, callBack);
                            }

                            @Override
                            public void onInputNewPassword(String newPassword) {
                                clearDeviceEvent(newPassword, callBack);
                            }

                            @Override
                            public void onInputPasswordCancel() {
                                callBack.abandonInputNewPassword();
                            }

                            @Override
                            public void onConnectDeviceCancel(String errorMessage) {
                                callBack.abandonConnectDevice(errorMessage);
                            }
                        });
                    }
                }));
    }


    /**
     * 查询设备状态
     *
     * @param callBack
     */
    public void queryDeviceStatus(final CallBack<ArrayList<AutoFeedData>> callBack) {
        // One-shot query: the first status list goes to response, and then the subscription ends.
        if (callBack == null) return;
        Maybe maybe = null;
        if (mF1 != null) {
            maybe = mF1.queryDeviceStatus();
        }
        if (mF2 != null) {
            maybe = mF2.queryDeviceStatus();
        }
        if (mF3 != null) {
            maybe = mF3.queryDeviceStatus();
        }
        mCompositeDisposable.add(maybe
                .subscribe(new Consumer<ArrayList<AutoFeedData>>() {
                    @Override
                    public void accept(ArrayList<AutoFeedData> autoFeedData) throws Exception {
                        callBack.response(autoFeedData);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // There is no password to replace here, so a failure offers only retry or
                        // cancel.
                        dispatchThrowable(throwable, new DispatchCallBack() {
                            @Override
                            public void onTryConnectDevice() {
                                queryDeviceStatus(callBack);
                            }

                            @Override
                            public void onConnectDeviceCancel(String errorMessage) {
                                callBack.abandonConnectDevice(errorMessage);
                            }
                        });
                    }
                }));
    }

    /**
     * 查询设备详情
     *
     * @param callBack
     */
    public void queryDeviceDetail(final CallBack<DeviceDetailData> callBack) {
        // One-shot detail query, handled the same way as queryDeviceStatus.
        if (callBack == null) return;
        Maybe maybe = null;
        if (mF1 != null) {
            maybe = mF1.queryDeviceDetail();
        }
        if (mF2 != null) {
            maybe = mF2.queryDeviceDetail();
        }
        if (mF3 != null) {
            maybe = mF3.queryDeviceDetail();
        }
        mCompositeDisposable.add(maybe
                .subscribe(new Consumer<DeviceDetailData>() {
                    @Override
                    public void accept(DeviceDetailData deviceDetailData) throws Exception {
                        callBack.response(deviceDetailData);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dispatchThrowable(throwable, new DispatchCallBack() {
                            @Override
                            public void onTryConnectDevice() {
                                queryDeviceDetail(callBack);
                            }

                            @Override
                            public void onConnectDeviceCancel(String errorMessage) {
                                callBack.abandonConnectDevice(errorMessage);
                            }
                        });
                    }
                }));
    }


    /**
     * 手动喂食
     *
     * @param devicePassword 设备密码
     * @param isEnableAudio  是否允许提示音
     * @param count          喂食份数
     * @param callBack
     */
    public void feedManual(final String devicePassword, final boolean isEnableAudio, final int count, final CallBack<Boolean> callBack) {
        // isEnableAudio and count are passed through unchanged; no range check is made on count
        // here.
        if (devicePassword == null || callBack == null) return;
        Maybe maybe = null;
        if (mF1 != null) {
            maybe = mF1.feedManual(devicePassword, isEnableAudio, count);
        }
        if (mF2 != null) {
            maybe = mF2.feedManual(devicePassword, isEnableAudio, count);
        }
        if (mF3 != null) {
            maybe = mF3.feedManual(devicePassword, isEnableAudio, count);
        }
        mCompositeDisposable.add(maybe
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        callBack.response(aBoolean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Example: feedManual(p, true, 2, cb) fails with an invalid password, so
                        // the prompt opens; entering q calls feedManual(q, true, 2, cb), which
                        // keeps the audio flag and the portion count.
                        dispatchThrowable(throwable, new DispatchCallBack() {
                            @Override
                            public void onTryConnectDevice() {
                                feedManual(devicePassword, isEnableAudio, count, callBack);
                            }

                            @Override
                            public void onInputNewPassword(String newPassword) {
                                feedManual(newPassword, isEnableAudio, count, callBack);
                            }

                            @Override
                            public void onInputPasswordCancel() {
                                callBack.abandonInputNewPassword();
                            }

                            @Override
                            public void onConnectDeviceCancel(String errorMessage) {
                                callBack.abandonConnectDevice(errorMessage);
                            }
                        });
                    }
                }));
    }


    /**
     * 配置喂食计划
     *
     * @param devicePassword 设备密码
     * @param autofeedDatas  要配置的喂食计划
     * @param callBack
     */
    public void feedAuto(final String devicePassword, final List<AutoFeedData> autofeedDatas, final CallBack<Boolean> callBack) {
        // autofeedDatas is not checked and is forwarded as given, whether it is null or empty.
        if (devicePassword == null || callBack == null) return;
        Maybe maybe = null;
        if (mF1 != null) {
            maybe = mF1.feedAuto(devicePassword, autofeedDatas);
        }
        if (mF2 != null) {
            maybe = mF2.feedAuto(devicePassword, autofeedDatas);
        }
        if (mF3 != null) {
            maybe = mF3.feedAuto(devicePassword, autofeedDatas);
        }
        mCompositeDisposable.add(maybe
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        callBack.response(aBoolean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A retried or re-prompted call sends the same schedule list object again.
                        dispatchThrowable(throwable, new DispatchCallBack() {
                            @Override
                            public void onTryConnectDevice() {
                                feedAuto(devicePassword, autofeedDatas, callBack);
                            }

                            @Override
                            public void onInputNewPassword(String newPassword) {
                                feedAuto(newPassword, autofeedDatas, callBack);
                            }

                            @Override
                            public void onInputPasswordCancel() {
                                callBack.abandonInputNewPassword();
                            }

                            @Override
                            public void onConnectDeviceCancel(String errorMessage) {
                                callBack.abandonConnectDevice(errorMessage);
                            }
                        });
                    }
                }));
    }


    /**
     * 修改设备密码
     *
     * @param oldDevicePassword 原始密码
     * @param newDevicePassword 新密码
     * @param callBack
     */
    public void changeDevicePassword(String oldDevicePassword, final String newDevicePassword, final CallBack<Boolean> callBack) {
        // Only the callback is checked; both passwords go to the device as given.
        if (callBack == null) return;
        Maybe maybe = null;
        if (mF1 != null) {
            maybe = mF1.changeDevicePassword(oldDevicePassword, newDevicePassword);
        }
        if (mF2 != null) {
            maybe = mF2.changeDevicePassword(oldDevicePassword, newDevicePassword);
        }
        if (mF3 != null) {
            maybe = mF3.changeDevicePassword(oldDevicePassword, newDevicePassword);
        }
        mCompositeDisposable.add(maybe
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        callBack.response(aBoolean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // If the device rejects the old password, the typed value replaces
                        // oldDevicePassword and newDevicePassword stays the requested one.
                        dispatchThrowable(throwable, new DispatchCallBack() {
                            @Override
                            public void onTryConnectDevice() {
                                changeDevicePassword(oldDevicePassword, newDevicePassword, callBack);
                            }

                            @Override
                            public void onInputNewPassword(String newPassword) {
                                changeDevicePassword(newPassword, newDevicePassword, callBack);
                            }

                            @Override
                            public void onInputPasswordCancel() {
                                callBack.abandonInputNewPassword();
                            }

                            @Override
                            public void onConnectDeviceCancel(String errorMessage) {
                                callBack.abandonConnectDevice(errorMessage);
                            }
                        });
                    }
                }));
    }

    /**
     * Ends the status and event listening and the requests in progress: for the screen to call when it closes
     */
    public void release() {
        // clear() disposes every held subscription and leaves the container usable, so methods
        // called afterwards still register; dialogs already on screen are not closed by this.
        mCompositeDisposable.clear();
    }

    /**
     * Routes a failure: an invalid-password exception opens the password prompt, and anything else
     * opens the error dialog with retry and cancel.
     */
    private void dispatchThrowable(Throwable throwable, DispatchCallBack callBack) {
        if (throwable == null) callBack.onTryConnectDevice();
        if (throwable instanceof DeviceInvalidPasswordException) {
            showInputPasswordDialog(callBack);
        } else {
            showDeviceErrorDialog(throwable, callBack);
        }
    }


    /**
     * Touching outside the dialog does not dismiss it, so the user must pick a button: cancel
     * passes the shown message to onConnectDeviceCancel, and try again calls onTryConnectDevice.
     */
    private void showDeviceErrorDialog(Throwable throwable, final DispatchCallBack callBack) {
        AppDialog dlg = new AppDialog(mContext);
        dlg.setCanceledOnTouchOutside(false);
        // Worked out once, so the same text is both shown and handed to the cancel callback.
        final String errorMessage = getErrorMessage(throwable);
        dlg.content(errorMessage);
        dlg.cancelButton(R.string.sdk_label_cancel, new AppDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(AppDialog dialog) {
                        dialog.dismiss();
                        if (callBack != null) {
                            callBack.onConnectDeviceCancel(errorMessage);
                        }
                    }
                })
                .confirmButton(R.string.sdk_label_try_again, new AppDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(AppDialog dialog) {
                        dialog.dismiss();
                        if (callBack != null) {
                            callBack.onTryConnectDevice();
                        }
                    }
                })
                .show();

    }

    /**
     * Maps a failure to a localized message: offline errors get the offline text, and any other
     * throwable, including null, gets the generic submit-failure text.
     */
    private String getErrorMessage(Throwable throwable) {
        if (throwable instanceof DeviceInvalidPasswordException) {
            return mContext.getString(R.string.password_label_error_password);
        } else if (throwable instanceof DeviceOfflineException) {
            return mContext.getString(R.string.feeder_label_offline);
        }
        return mContext.getString(R.string.sdk_label_submit_fail);
    }

    /**
     * 弹窗提示用户输入密码
     *
     * @param callBack
     */
    private void showInputPasswordDialog(final DispatchCallBack callBack) {
        // Inflated with a null parent, so the layout is attached only when it is handed to the
        // dialog through view().
        View inputView = LayoutInflater.from(mContext).inflate(R.layout.dialog_device_change_password, null);
        final EditText edt = inputView.findViewById(R.id.dialog_input);
        AppDialog dlg = new AppDialog(mContext);
        // The prompt's title and the empty-input toast use the same hint string.
        dlg.title(R.string.reset_hint_password)
                .view(inputView)
                .cancelButton(R.string.sdk_label_cancel, new AppDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(AppDialog appDialog) {
                        if (callBack != null) {
                            callBack.onInputPasswordCancel();
                        }
                    }
                })
                .confirmButton(R.string.sdk_label_ok, new AppDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(AppDialog appDialog) {
                        // Empty input only shows a toast and calls nothing; only non-empty text is
                        // passed on as the new password.
                        if (!TextUtils.isEmpty(edt.getText())) {
                            callBack.onInputNewPassword(edt.getText().toString());
                        } else {
                            ToastUtils.showShort(mContext.getString(R.string.reset_hint_password));
                        }
                    }
                })
                .setCanceledOnTouchOutside(false);
        dlg.show();
    }

    /**
     * 调用方分发的回调
     */
    private abstract class DispatchCallBack {
        /**
         * 尝试重新连接设备
         */
        public void onTryConnectDevice() {
        }

        /**
         * 用户放弃连接设备
         *
         * @param errorMessage 错误信息
         */
        public void onConnectDeviceCancel(String errorMessage) {
        }

        /**
         * 用户输入了新密码
         *
         * @param password 用户输入的新密码
         */
        public void onInputNewPassword(String password) {

        }

        /**
         * 用户放弃输入新密码
         */
        public void onInputPasswordCancel() {

        }
    }

    /**
     * 回复相应
     *
     * @param <T>
     */
    public abstract class CallBack<T> {
        /**
         * 回复
         *
         * @param t
         */
        public abstract void response(T t);

        /**
         * 用户放弃输入密码
         */
        public void abandonInputNewPassword() {

        }

        /**
         * 用户放弃重新尝试连接
         */
        public void abandonConnectDevice(String errorMessage) {
            // Default behaviour for a cancelled reconnect; a subclass that overrides it loses this
            // toast unless it calls super.
            ToastUtils.showShort(errorMessage);
        }
    }
}
