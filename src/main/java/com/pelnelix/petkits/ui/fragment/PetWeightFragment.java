/*
 * Final wizard step: reads the pet's weight, checks it, then posts all the wizard collected as a
 * multipart form to add the pet: breed, name, gender, birthday and an optional avatar. On success
 * it closes the activity. A text watcher keeps the weight field to digits with at most one point
 * and two decimals, deleting the character before the cursor when an edit breaks that pattern. The
 * submit button is disabled while the request runs and is enabled again when it completes or
 * fails.
 */
package com.pelnelix.petkits.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnelix.library.utils.DateStyle;
import com.pelnelix.library.utils.DateUtils;
import com.pelnelix.library.utils.LogUtils;
import com.pelnelix.library.utils.MathUtil;
import com.pelnelix.library.utils.ToastUtils;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.api.ApiService;
import com.pelnelix.petkits.api.ApiSubscriber;
import com.pelnelix.petkits.bean.Pet;
import com.pelnelix.petkits.manager.UserManager;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PetWeightFragment extends PetWizardFragment {
    @BindView(R.id.pet_weight)
    EditText mEtWeight;
    @BindView(R.id.dialog_submit)
    View mSubmit;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pet_weight;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Bound before super so the views exist when the base class calls change2Empty.
        ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        // Decimal number input lets the keyboard offer a point; the watcher below limits how many
        // digits may follow it.
        mEtWeight.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mEtWeight.addTextChangedListener(new TextWatcher() {
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //不能输入除.之外的字符
                selectionStart = mEtWeight.getSelectionStart();
                selectionEnd = mEtWeight.getSelectionEnd();
                // Example: with the cursor at the end, typing 1 after 3.14 gives 3.141, which
                // fails the pattern, so the character before the cursor is deleted and 3.14
                // remains.
                if (!isOnlyPointNumber(mEtWeight.getText().toString())) { // 判断是否是数字
                    // Empty text also fails the pattern but is left alone, as is a cursor at
                    // position 0, where there is no character before it to remove.
                    if (s.length() > 0 && selectionStart > 0) {
                        s.delete(selectionStart - 1, selectionEnd);  //不是数字，删除刚才输入的字符
                        // setText fires this watcher again; setSelection then puts the cursor at
                        // the end of the trimmed text.
                        mEtWeight.setText(s);
                        mEtWeight.setSelection(s.length());
                    }
                }
            }
        });
    }

    @OnClick(R.id.dialog_submit)
    void clickSubmit(View view) {
        hideSoftKeyboard();
        int typeId = MathUtil.str2Int(mHost.getData().getWizardPet().getTypeId());
        int id = MathUtil.str2Int(mHost.getData().getWizardPet().getId());
        double weight = MathUtil.str2Double(mEtWeight.getText().toString());

        // Accepted weights lie in (0, 200]. Values of 0 or below, or above 200 (for example
        // 200.5), stop here with a toast and refocus the field before the button is ever disabled.
        if (weight <= 0) {
            ToastUtils.info(getString(R.string.pet_weight_error));
            mEtWeight.requestFocus();
            return;
        }
        if (weight > 200f) {
            ToastUtils.showShort(getString(R.string.pet_weight_error_max));
            mEtWeight.requestFocus();
            return;
        }
        // Disabled from here on to block a second submission; onCompleted or onError enable it
        // again.
        mSubmit.setEnabled(false);
        // The birthday is sent as a string in the DateStyle.YYYYMMDD format.
        String birthdate = DateUtils.dateToString(mHost.getData().getBirthday(), DateStyle.YYYYMMDD);

        File file = null;
        Uri uri = mHost.getData().getAvatarUri();
        // No avatar, or a URI that cannot become a File (caught below), leaves file null, and the
        // form is then sent without a picture part.
        if (uri != null) {
            try {
                file = new File(new URI(uri.toString()));
            } catch (NullPointerException | IllegalArgumentException | URISyntaxException e) {
                e.printStackTrace();
            }
        }
        MultipartBody.Builder requestBuilder = new MultipartBody.Builder();
        requestBuilder.setType(MultipartBody.FORM);
        // Form fields, all sent as text parts: the access token, the type and breed ids of the
        // chosen breed, and the name, gender, weight and birthdate from the wizard data.
        requestBuilder.addFormDataPart("oauth_token", UserManager.getAccessToken());
        requestBuilder.addFormDataPart("type_id", mHost.getData().getWizardPet().getTypeId());
        requestBuilder.addFormDataPart("breed_id", mHost.getData().getWizardPet().getId());
        requestBuilder.addFormDataPart("name", mHost.getData().getName());
        requestBuilder.addFormDataPart("gender", String.valueOf(mHost.getData().getGender()));
        requestBuilder.addFormDataPart("weight", String.valueOf(weight));
        requestBuilder.addFormDataPart("birthdate", birthdate);
        if (file != null) {
            LogUtils.error("file.name=" + file.getName());
            requestBuilder.addFormDataPart("picture", file.getName() + ".png", RequestBody.create(MediaType.parse("image/*"), file));

        }
        MultipartBody body = requestBuilder.build();

        showLoading();
        ApiService.addPet(new ApiSubscriber<Pet>() {
            @Override
            public void onCompleted() {
                hideLoading();
                mSubmit.setEnabled(true);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mSubmit.setEnabled(true);
                hideLoading();
            }

            @Override
            public void onNext(Pet pet) {
                // Success shows a toast and finishes the whole activity, which ends the wizard.
                ToastUtils.showLong(getString(R.string.add_pet_label_success));
                getActivity().finish();
            }
        }, body);
    }

    /**
     * Matches one or more digits, an optional point and at most two further digits: 12, 12. and
     * 12.34 pass, while .5, 12.345 and the empty string fail.
     */
    public static boolean isOnlyPointNumber(String number) {
        Pattern p = Pattern.compile("^\\d+\\.?\\d{0,2}$");
        Matcher m = p.matcher(number);
        return m.matches();
    }

    @Override
    protected void change2Empty() {

    }

    @Override
    public void change2Dog() {

    }

    @Override
    public void change2Cat() {

    }
}
