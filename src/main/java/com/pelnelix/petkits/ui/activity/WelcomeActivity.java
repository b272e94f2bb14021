/*
 * Launch screen that decides how the user reaches the main screen. On each resume it checks the
 * network, then asks once for runtime permissions; a grant hands off to the user manager's system
 * config. When checkVersion is invoked, it either offers an update (download, install permission,
 * install) or moves on to checkAccount. checkAccount, accessToken and syncUser form a chain of
 * asynchronous callbacks for a stored account, fetching a salt first when no open id is stored.
 * Any failure along that chain falls back to a guest token, and only a failed guest token leaves
 * the user at the network dialog.
 */
package com.pelnelix.petkits.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.sobot.chat.utils.ToastUtil;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.pelnelix.library.ui.AppDialog;
import com.pelnelix.library.utils.AppUtils;
import com.pelnelix.library.utils.DownloadUtil;
import com.pelnelix.library.utils.InstallUtils;
import com.pelnelix.library.utils.NetworkUtils;
import com.pelnelix.library.utils.StringUtils;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.api.ApiService;
import com.pelnelix.petkits.api.ApiSubscriber;
import com.pelnelix.petkits.bean.Account;
import com.pelnelix.petkits.db.DatabaseUtils;
import com.pelnelix.petkits.inter.Callback;
import com.pelnelix.petkits.manager.PushManager;
import com.pelnelix.petkits.manager.UserManager;
import com.pelnelix.petkits.result.CheckVersionResult;
import com.pelnelix.petkits.result.SaltResult;

import java.io.File;

import rx.functions.Action1;

public class WelcomeActivity extends com.pelnelix.library.ui.BaseActivity {

    private File mFile;
    /**
     * Starts true so the first onResume requests permissions. It is cleared after the request and
     * set again by the permission dialog's settings button, so the request repeats on the next
     * resume after the user returns from settings.
     */
    private boolean checkPermission = true;
    /**
     * Last known GPS fix, read only in accessToken; it stays null without the fine-location grant
     * or a stored fix, and then empty coordinates are sent.
     */
    private Location mLocation;
    private LocationManager mLocationManager;
    /**
     * Latest server version result; showVersionDialog and its buttons read it, so checkVersion
     * must set it before that dialog is shown.
     */
    private CheckVersionResult mVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null first-login record sends the user to the guide instead, and this screen finishes
        // before the layout or location manager are set up; Android then skips onStart and
        // onResume for an activity finished inside onCreate.
        if (DatabaseUtils.getFirstLogin() == null) {
            startActivity(new Intent(this, GuideActivity.class));
            finish();
            return;
        }

        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        setContentView(R.layout.activity_welcome);

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The network is checked on every resume, so returning from the settings screen opened by
        // the dialog runs this test again.
        if (!NetworkUtils.isNetAvailable(this)) {
            showSettingDialog();
        } else if (this.checkPermission) {
            requestPermissions();
            this.checkPermission = false;

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // A non-OK result for this request shows the install-failed toast and closes the
            // screen; an OK result does nothing here.
            case 10000:
                if (resultCode != RESULT_OK) {
                    ToastUtil.showToast(this, this.getString(R.string.sdk_install_fail));
                    finish();
                }
                break;
            // Result of the unknown-sources settings screen opened by
            // startInstallPermissionSettingActivity: OK runs installProcess again to recheck the
            // permission, and anything else closes the screen.
            case 10086:
                if (resultCode == RESULT_OK) {
                    installProcess();
                } else {
                    finish();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Chooses the login path for the stored account. One with an open id goes straight to
     * accessToken; one without first fetches a salt for its account name and saves it; no stored
     * account goes to guest login. Without network it returns silently and leaves the screen as it
     * is.
     */
    private void checkAccount() {
        if (!NetworkUtils.isNetAvailable(this)) {
            return;
        }
        final Account account = DatabaseUtils.getAccount();
        if (account != null) {
            if (!StringUtils.isEmpty(account.getOpenId())) {
                accessToken();
            } else {
                ApiService.getSalt(new ApiSubscriber<SaltResult>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable throwable) {
                        doGuestLogin();
                    }

                    @Override
                    public void onNext(SaltResult saltResult) {
                        // A null salt result is treated like an error, so the guest flow takes
                        // over.
                        if (saltResult == null) {
                            hideLoading();
                            doGuestLogin();
                            return;
                        }
                        // Re-reads the account from the database instead of using the captured
                        // one, and stores the salt before accessToken so the token step can use
                        // it.
                        Account account = DatabaseUtils.getAccount();
                        account.setSalt(saltResult.getSalt());
                        DatabaseUtils.saveAccount(account);
                        accessToken();
                    }
                }, account.getAccount());
            }
        } else {
            doGuestLogin();
        }
    }

    /**
     * Sends the last known GPS coordinates with the token request, longitude as x and latitude as
     * y, each as an empty string when there is no fix. Success continues to syncUser; failure goes
     * to guest login.
     */
    private void accessToken() {
        // The location is read only with the fine-location grant, which getLastKnownLocation
        // requires; without it mLocation keeps whatever value it had.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mLocation = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        String x = mLocation == null ? "" : String.valueOf(mLocation.getLongitude());
        String y = mLocation == null ? "" : String.valueOf(mLocation.getLatitude());
        UserManager.accessToken(new Callback() {
            @Override
            public void success() {
                syncUser();
            }

            @Override
            public void error(Throwable throwable) {
                doGuestLogin();
            }
        }, x, y);
    }

    /**
     * After a successful sync the stored salt is cleared to an empty string before the main screen
     * opens, so a salt only lives between getSalt and a completed sync.
     */
    private void syncUser() {
        UserManager.syncUser(new Callback() {
            @Override
            public void success() {
                Account account = DatabaseUtils.getAccount();
                account.setSalt("");
                DatabaseUtils.saveAccount(account);
            go2Main();
            }

            @Override
            public void error(Throwable throwable) {
                doGuestLogin();
            }
        });
    }

    /**
     * Starts the push service before opening the main screen, and finishes this one so back does
     * not return here.
     */
    private void go2Main() {
        PushManager.getInstance().startService(this);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Last fallback for every failed login step; if even the temporary token fails, the network
     * dialog appears and the user can only open settings or exit.
     */
    private void doGuestLogin() {
        UserManager.tempToken(new Callback() {
            @Override
            public void success() {
                go2Main();
            }

            @Override
            public void error(Throwable throwable) {
                showSettingDialog();
            }
        });
    }

    /**
     * Requests all listed permissions at once; RxPermissions emits one combined result that is
     * true only when every permission is granted, so refusing any one of them shows the permission
     * dialog.
     */
    private void requestPermissions() {
        new RxPermissions(this).request(
                Manifest.permission.INTERNET,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.CHANGE_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.READ_PHONE_STATE).subscribe(new Action1<Boolean>() {

            @Override
            public void call(Boolean granted) {
                if (granted) {
                    UserManager.getInstance().getSystemConfig(WelcomeActivity.this);
                } else {
                    showPermissionDialog();
                }
            }
        });
    }

    /**
     * Asks the server for the latest version. An error or a null result continues to checkAccount;
     * the update dialog interrupts the flow only when compareVersion of the built-in revision
     * string against the server's revision name returns a negative value.
     */
    public void checkVersion() {
        ApiService.checkVersion(new ApiSubscriber<CheckVersionResult>() {
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                checkAccount();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(CheckVersionResult result) {
                if (result != null) {
                    mVersion = result;
                    if (AppUtils.compareVersion("2.2.0_20200210", mVersion.getRevisionName()) < 0) {
                        showVersionDialog();
                        return;
                    }
                }
                checkAccount();
            }
        });
    }

    /**
     * Shows the change log with update-now and later buttons, and is not cancelable, so the user
     * must choose. Later closes the screen for a forced update and otherwise resumes the login
     * chain; update-now downloads from the result's URL.
     */
    private void showVersionDialog() {
        AppDialog dialog = new AppDialog(this)
                .title(getString(R.string.sdk_download_dialog_title))
                .content(mVersion.getChangeLogs())
                .confirmButton(getString(R.string.sdk_download_dialog_now), new AppDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(AppDialog dialog) {
                        downLoad(mVersion.getDownloadUrl());
                    }
                })
                .cancelButton(getString(R.string.sdk_download_dialog_later), new AppDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(AppDialog dialog) {
                        dialog.dismiss();
                        if (mVersion.isForceUpdate()) {
                            finish();
                        } else {
                            checkAccount();
                        }
                    }
                });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Shown when there is no network, or when even guest login failed. The settings button opens
     * system settings without dismissing the dialog, and exit closes the screen.
     */
    public void showSettingDialog() {
        new AppDialog(this).content(this.getString(R.string.sdk_network_error_unreachable)).confirmButton(this.getString(R.string.sdk_action_setting), new AppDialog.OnButtonClickListener() {
            @Override
            public void onClick(AppDialog dialog) {
                WelcomeActivity.this.startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        }).cancelButton(this.getString(R.string.sdk_action_exit), new AppDialog.OnButtonClickListener() {
            @Override
            public void onClick(AppDialog dialog) {
                WelcomeActivity.this.finish();
            }
        }).show();
    }

    public void showPermissionDialog() {
        new AppDialog(this).content(this.getString(R.string.sdk_label_permission)).confirmButton(this.getString(R.string.sdk_action_setting), new AppDialog.OnButtonClickListener() {
            @Override
            public void onClick(AppDialog dialog) {
                // Re-arms the request so the next onResume, after the user returns from settings,
                // asks for the permissions again.
                WelcomeActivity.this.checkPermission = true;
                WelcomeActivity.this.startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        }).cancelButton(this.getString(R.string.sdk_action_exit), new AppDialog.OnButtonClickListener() {
            @Override
            public void onClick(AppDialog dialog) {
                WelcomeActivity.this.finish();
            }
        }).show();
    }

    /**
     * 下载
     */
    private void downLoad(final String filePath) {
        // Horizontal bar scaled 0 to 100. Its dialog is created here but only shown on the first
        // progress callback, so a download that fails before reporting progress never shows it.
        final ProgressBar progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        final AlertDialog progressDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.sdk_download_dialog_downloading)
                .setView(progressBar)
                .setCancelable(false)
                .create();
        progressBar.setMax(100);
        DownloadUtil.get().download(filePath, "", new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(String path, String dstPath) {
                // Hands the downloaded file's path to the installer, then closes the progress
                // dialog.
                install(path, dstPath);
                progressDialog.dismiss();
            }

            @Override
            public void onDownloading(final int progress) {
                // Progress updates touch views, so they are posted with runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        progressBar.setProgress(progress);
                    }
                });
            }

            @Override
            public void onDownloadFailed() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(WelcomeActivity.this, WelcomeActivity.this.getString(R.string.sdk_download_fail), Toast.LENGTH_LONG).show();
                    }
                });
                progressDialog.dismiss();
                checkAccount();
            }
        });
    }

    /**
     * 安装
     */
    private void install(String path, String dstPath) {
        InstallUtils.installApp(this, new File(path));
    }

    /**
     * On Android O and later, installing a downloaded package needs the app's unknown-sources
     * permission; before O it counts as granted. Without it, a dialog offers the settings screen,
     * whose result returns through onActivityResult. With it, the version dialog is shown again.
     */
    private void installProcess() {
        boolean haveInstallPermission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            haveInstallPermission = getPackageManager().canRequestPackageInstalls();
        }
        if (!haveInstallPermission) {
            new AppDialog(this)
                    .title(getString(R.string.sdk_install_dialog_title))
                    .content(getString(R.string.sdk_install_dialog_permission))
                    .confirmButton(getString(R.string.sdk_download_dialog_now), new AppDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(AppDialog dialog) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                startInstallPermissionSettingActivity();
                            }
                            dialog.dismiss();
                        }
                    })
                    .cancelButton(getString(R.string.sdk_download_dialog_later), new AppDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(AppDialog dialog) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .show();
        } else {
            showVersionDialog();
        }
    }

    /**
     * 开启安装未知来源权限
     */
    private void startInstallPermissionSettingActivity() {
        // The package URI opens the settings screen on this app's own entry, and request code
        // 10086 routes the result back to onActivityResult.
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, 10086);
    }

    public File getFile() {
        return mFile;
    }

    public void setFile(File mFile) {
        this.mFile = mFile;
    }
}
