/*
 * Shows the app name and version, refreshes a latest-version label from the server on every
 * resume, and runs the update flow when the update row is clicked. On that click the activity
 * checks the server version again. If the server's revision compares newer, it asks for storage
 * permissions and then shows the change log. Confirming the change log downloads the APK behind a
 * progress dialog. The package is passed to the system installer only if its package name and
 * signatures match the installed app; otherwise it is deleted. The rule and privacy rows open web
 * pages whose URLs come from the user manager's system config, sent with the API headers.
 */
package com.pelnelix.petkits.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.pelnelix.library.ui.AppDialog;
import com.pelnelix.library.ui.WebViewActivity;
import com.pelnelix.library.utils.AppUtils;
import com.pelnelix.library.utils.DownloadUtil;
import com.pelnelix.library.utils.InstallUtils;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.api.ApiParams;
import com.pelnelix.petkits.api.ApiService;
import com.pelnelix.petkits.api.ApiSubscriber;
import com.pelnelix.petkits.manager.UserManager;
import com.pelnelix.petkits.result.CheckVersionResult;

import java.io.File;
import java.util.Arrays;

import rx.functions.Action1;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.about_version)
    TextView mTvVersion;

    @BindView(R.id.about_lastest_version)
    TextView mTvLastVersion;

    /**
     * Result of the last check started by the update button; showVersionDialog reads its change
     * logs, download URL and force-update flag, so it must be set before that dialog opens.
     */
    private CheckVersionResult mVersion;
    /**
     * Result of the resume-time check, assigned in loadVersion's callback.
     */
    private CheckVersionResult mVersionResult;

    /**
     * Launch helper; the intent carries no extras, so nothing has to be passed in.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checking here rather than in onCreate refreshes the label each time the screen comes
        // back to the foreground, such as after returning from the web pages.
        loadVersion();
    }

    private void initData() {
        setTitle(R.string.about_label_title);
        // The version literal shown here is also compared against in loadVersion and checkVersion,
        // so all three places must change together.
        mTvVersion.setText(getString(R.string.app_name)+" "+"2.2.0_20200210");
    }

    private void loadVersion() {
        ApiService.checkVersion(new ApiSubscriber<CheckVersionResult>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(CheckVersionResult versionResult) {
                // A null result leaves the label as it was. Errors go to ApiSubscriber's default
                // handling.
                if (versionResult != null) {
                    mVersionResult = versionResult;
                    String newVersionName = versionResult.getRevisionName();
                    String currentVersionName = "2.2.0_20200210";
                    // A negative comparison is treated as the server revision being newer, and the
                    // label shows it through the format string. Zero or positive shows the fixed
                    // string instead.
                    if (AppUtils.compareVersion(currentVersionName, newVersionName)<0) {
                        mTvLastVersion.setText(String.format(getString(R.string.sdk_ota_new_version_format), newVersionName));
                    }else{
                        mTvLastVersion.setText(R.string.sdk_ota_new_version);
                    }
                }
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    @OnClick(R.id.about_update)
    public void onUpdateClicked() {
        // Runs a fresh request instead of reusing mVersionResult, so the dialog always reflects
        // the server's current answer.
        checkVersion();
    }

    @OnClick(R.id.about_rule)
    public void onRuleClicked() {
        // Both the config and the URL must be non-null; otherwise the click does nothing. The
        // privacy handler below follows the same rule.
        if (UserManager.getInstance().getSystemConfig() != null &&
                UserManager.getInstance().getSystemConfig().getServiceRuleUrl() != null) {
            WebViewActivity.start(this, UserManager.getInstance().getSystemConfig().getServiceRuleUrl(),
                    ApiParams.generateHeader(), getString(R.string.about_label_rule));
        }
    }

    @OnClick(R.id.about_policy)
    public void onPolicyClicked() {
        if (UserManager.getInstance().getSystemConfig() != null &&
                UserManager.getInstance().getSystemConfig().getServicePrivacyUrl() != null) {
            WebViewActivity.start(this, UserManager.getInstance().getSystemConfig().getServicePrivacyUrl(),
                    ApiParams.generateHeader(), getString(R.string.about_label_privacy));
        }
    }

    //版本检测
    private void checkVersion() {
        // Same request as loadVersion, but the result drives the update flow instead of the label.
        ApiService.checkVersion(new ApiSubscriber<CheckVersionResult>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(CheckVersionResult versionResult) {
                if (versionResult != null) {
                    mVersion = versionResult;
                    String newVersionName = mVersion.getRevisionName();
                    String currentVersionName = "2.2.0_20200210";
                    // If the server revision is not newer, nothing happens and the user gets no
                    // message.
                    if (AppUtils.compareVersion(currentVersionName, newVersionName)<0) {
                        //请求权限
                        requestPermissions();
                    }
                }
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    private void requestPermissions() {
        // RxPermissions emits true only when both storage permissions are granted. Any denial
        // emits false, and no dialog is shown.
        new RxPermissions(this).request(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (granted) {
                    showVersionDialog();
                }
            }
        });
    }

    /**
     * The confirm button starts the download. The cancel button dismisses the dialog and, for a
     * forced update, also closes this activity so the user cannot continue past it.
     */
    private void showVersionDialog() {
        new AppDialog(this)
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
                        }
                    }
                })
                .show();
    }

    private File mFile;

    public File getFile() {
        return mFile;
    }

    public void setFile(File mFile) {
        this.mFile = mFile;
    }

    private void downLoad(String url) {
        // The bar's maximum is set to 100, so the progress values from the downloader are treated
        // as percentages.
        final ProgressBar progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        final AlertDialog progressDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.sdk_download_dialog_downloading)
                .setView(progressBar)
                .create();
        progressBar.setMax(100);
        DownloadUtil.get().download(url, "", new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(String savePath, String fileName) {
                install(savePath, fileName);
                progressDialog.dismiss();
            }

            @Override
            public void onDownloading(final int progress) {

                // onDownloading and onDownloadFailed post their UI work through runOnUiThread, so
                // these callbacks are treated as possibly arriving off the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is shown lazily on the first progress update. Later updates
                        // only move the bar.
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
                        Toast.makeText(AboutActivity.this, getString(R.string.sdk_download_fail), Toast.LENGTH_LONG).show();
                    }
                });
                progressDialog.dismiss();
            }
        });
    }

    private void install(String savePath, String fileName) {
        // savePath is used as the complete path of the downloaded APK.
        File apk = new File(savePath);
        // A package that fails the signature check is deleted, and the same failure toast as a
        // failed download is shown. The installer is never reached.
        if (!isSignedLikeThisApp(apk)) {
            apk.delete();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AboutActivity.this, getString(R.string.sdk_download_fail), Toast.LENGTH_LONG).show();
                }
            });
            return;
        }
        InstallUtils.installApp(this, apk);
    }

    /**
     * The archive is rejected if it cannot be parsed, has no signatures, or declares a different
     * package name. The installed app's signature array is then compared with Arrays.equals, which
     * needs equal length and equal elements in the same order. For example, installed [A] against
     * archive [A] passes, while archive [A, B] fails. An installed app without signatures also
     * fails.
     */
    private boolean isSignedLikeThisApp(File apk) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return own.signatures != null && own.signatures.length > 0
                    && Arrays.equals(own.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void installProcess() {
        boolean haveInstallPermission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //先获取是否有安装未知来源应用的权限
            haveInstallPermission = getPackageManager().canRequestPackageInstalls();
            if (!haveInstallPermission) {//没有权限
                new AppDialog(this)
                        .title(getString(R.string.sdk_install_dialog_title))
                        .content(getString(R.string.sdk_install_dialog_permission))
                        .confirmButton(getString(R.string.sdk_download_dialog_now), new AppDialog.OnButtonClickListener() {
                            @Override
                            public void onClick(AppDialog dialog) {
                                startInstallPermissionSettingActivity();
                                dialog.dismiss();
                            }
                        })
                        .cancelButton(getString(R.string.sdk_download_dialog_later), new AppDialog.OnButtonClickListener() {
                            @Override
                            public void onClick(AppDialog dialog) {
                                dialog.dismiss();
                                finish();
                            }
                        }).show();
            }else {
                showVersionDialog();
            }
        }else {
            showVersionDialog();
        }
    }

    private void startInstallPermissionSettingActivity() {
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, 10086);
    }
}
