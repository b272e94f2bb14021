/*
 * Part of the RxPermissions stand-in (see RxPermissions): the headless fragment that asks the
 * system for permissions and passes the answer on.
 */
package com.tbruyelle.rxpermissions;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import rx.Observable;
import rx.subjects.PublishSubject;

public class RxPermissionsFragment extends Fragment {

    private static final int REQUEST_CODE = 42;
    private PublishSubject<Boolean> mResult;

    Observable<Boolean> request(String[] permissions) {
        if (mResult == null) {
            mResult = PublishSubject.create();
            requestPermissions(permissions, REQUEST_CODE);
        }
        // a request already under way answers this one too
        return mResult;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != REQUEST_CODE || mResult == null) {
            return;
        }
        PublishSubject<Boolean> result = mResult;
        mResult = null;
        boolean granted = grantResults.length > 0;
        for (int grant : grantResults) {
            granted &= grant == PackageManager.PERMISSION_GRANTED;
        }
        result.onNext(granted);
        result.onCompleted();
    }
}
