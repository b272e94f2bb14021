/*
 * Shows the signed-in user's avatar, name, gender and birthday, and lets the user edit each of
 * them. An edit updates the screen and the in-memory User first, then sends only the changed field
 * to the server, and saves the User to the local database once the server answers. onCreate leaves
 * the screen when UserManager has no user, so every later method can rely on mUser being set.
 * Name, gender and birthday are edited in dialogs that are built on first click and reused after
 * that. The avatar comes back from an image-picker activity, is rotated, shown at once, and
 * uploaded as a multipart form.
 */
package com.pelnelix.petkits.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pelnelix.library.ui.AppDialog;
import com.pelnelix.library.utils.DateStyle;
import com.pelnelix.library.utils.DateUtils;
import com.pelnelix.library.utils.ImageUtil;
import com.pelnelix.library.utils.ImageUtils;
import com.pelnelix.library.utils.MathUtil;
import com.pelnelix.library.utils.StringUtils;
import com.pelnelix.library.utils.ToastUtils;
import com.pelnelix.library.view.GlideCircleTransform;
import com.pelnelix.library.widget.pick.ImagePicker;
import com.pelnelix.library.widget.pick.bean.ImageItem;
import com.pelnelix.library.widget.pick.ui.ImageGridActivity;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.api.ApiService;
import com.pelnelix.petkits.api.ApiSubscriber;
import com.pelnelix.petkits.bean.User;
import com.pelnelix.petkits.db.DatabaseUtils;
import com.pelnelix.petkits.manager.UserManager;
import com.pelnelix.petkits.result.SuccessResult;
import com.pelnelix.petkits.result.UpdateAvatarResult;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URI;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserActivity extends BaseActivity {

    /**
     * No extras are passed because the screen reads the user from UserManager itself.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, UserActivity.class));
    }

    /**
     * Only a result carrying this code is handled in onActivityResult.
     */
    private static final int REQUEST_CODE = 999;

    @BindView(R.id.user_detail_avatar)
    ImageView mAvatar;
    @BindView(R.id.user_detail_name)
    TextView mName;
    @BindView(R.id.user_detail_birthday)
    TextView mBirthdayTv;
    @BindView(R.id.user_detail_gender)
    TextView mGender;
    /**
     * Working copy of the user; edits land here before the server call, and it is saved locally
     * only after a successful response.
     */
    private User mUser;
    /**
     * The three dialog fields start null and are filled on first use, so their contents are fixed
     * when first built.
     */
    private AppDialog mNameInputDialog;
    private AppDialog mGenderDialog;
    /**
     * Holds the rotated picked image between the picker result and the end of the upload; the
     * upload's onCompleted resets it to null.
     */
    private Uri mOutUri;
    private AppDialog mBirthdayDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        ButterKnife.bind(this);
        setTitle(R.string.user_label_title);

        mUser = UserManager.getUser();

        // initData and every edit handler dereference mUser, so the screen closes before any of
        // them can run.
        if (mUser == null) {
            finish();
            return;
        }
        initData();
    }

    private void initData() {
        loadAvatar();
        mName.setText(mUser.getName());
        // Empty gender or "1" shows the male label, and any other value shows the female label;
        // for example "2" gives female.
        mGender.setText(TextUtils.isEmpty(mUser.getGender())
                ? getString(R.string.user_label_gender_male)
                : String.valueOf(1).equals(mUser.getGender())
                ? getString(R.string.user_label_gender_male)
                : getString(R.string.user_label_gender_female));

        // The birthday is stored in one date style and displayed in another; when it is empty, the
        // label keeps its layout text.
        if (!TextUtils.isEmpty(mUser.getBirthday())) {
            Date date = DateUtils.stringToDate(mUser.getBirthday(), DateStyle.YYYYMMDD);
            mBirthdayTv.setText(DateUtils.dateToString(date, DateStyle.YYYY_MM_DD_CN));
        }
    }

    private void loadAvatar() {
        // "1" picks the male placeholder and every other value, empty included, picks the female
        // one.
        int defaultAvatar = String.valueOf(1).equals(mUser.getGender())
                ? R.drawable.ic_avatar_male
                : R.drawable.ic_avatar_female;

        if (TextUtils.isEmpty(mUser.getAvatar())) {
            mAvatar.setImageResource(defaultAvatar);
        } else {
            // The placeholder is also handed to the loader as its fallback image.
            ImageUtils.loadAvatarImage(this, mAvatar, mUser.getAvatar(), defaultAvatar);
        }
    }

    /**
     * The avatar is changed through its label view; the avatar image itself has no click handler.
     */
    @OnClick({R.id.user_detail_avatar_label, R.id.user_detail_name, R.id.user_detail_birthday, R.id.user_detail_gender})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_detail_avatar_label:
                Intent intent = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.user_detail_name:
                showNameDialog();
                break;
            case R.id.user_detail_birthday:
                showBirthdayDialog();
                break;
            case R.id.user_detail_gender:
                showGenderDialog();
                break;
        }
    }

    private void showNameDialog() {
        // The EditText is prefilled only when the dialog is first built, so later openings show
        // whatever text was last left in it.
        if (mNameInputDialog == null) {
            final View view = getLayoutInflater().inflate(R.layout.dialog_modify_user_name, null);
            final EditText edt = view.findViewById(R.id.dialog_input);
            edt.setText(UserManager.getUser().getName());

            mNameInputDialog = new AppDialog(this).title(R.string.user_name_label_title).view(view)
                    .confirmButton(R.string.sdk_label_ok, new AppDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(AppDialog dialog) {
                            // Empty input is ignored and the dialog stays open; only non-empty
                            // input dismisses it and saves.
                            if (!TextUtils.isEmpty(edt.getText())) {
                                mNameInputDialog.dismiss();
                                // The order is screen first, then the model, then the server, so
                                // updateName reads the new name from mUser.
                                mName.setText(edt.getText());
                                mUser.setName(edt.getText().toString());
                                updateName();
                            }
                        }
                    })
                    .cancelButton(getString(R.string.sdk_label_cancel), new AppDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(AppDialog dialog) {
                        }
                    });
        }

        mNameInputDialog.show();
    }

    private void showBirthdayDialog() {
        if (mBirthdayDialog == null) {
            final View view = getLayoutInflater().inflate(R.layout.dialog_modify_user_birthday,
                    null);
            DatePicker datePicker = view.findViewById(R.id.dialog_birth_picker);
            Calendar instance = Calendar.getInstance();
            // With no stored birthday, the picker starts at today's date.
            if (!StringUtils.isEmpty(UserManager.getUser().getBirthday()))
                instance.setTime(DateUtils.stringToDate(UserManager.getUser().getBirthday()));
            // Calendar months are zero-based like the DatePicker's, so they pass through
            // unchanged.
            datePicker.updateDate(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH),
                    instance.get(Calendar.DAY_OF_MONTH));
            setBirthDatePicker(datePicker);
            mBirthdayDialog = new AppDialog(this).title(R.string.user_birthdate_label).view(view).confirmButton(R.string.sdk_label_ok, new AppDialog.OnButtonClickListener() {
                @Override
                public void onClick(AppDialog dialog) {
                    // DatePicker months are zero-based; picking 5 March 2010 gives 2010, 2, 5, and
                    // Calendar.set(2010, 2, 5) gives that same date back for the label.
                    int year = datePicker.getYear();
                    int month = datePicker.getMonth();
                    int day = datePicker.getDayOfMonth();
                    setBirthdate(year, month, day);
                    Calendar ca = Calendar.getInstance();
                    ca.set(year, month, day);
                    mBirthdayTv.setText(DateUtils.dateToString(ca.getTime(), DateStyle.YYYY_MM_DD_CN));
                }
            }).cancelButton(getString(R.string.sdk_label_cancel), new AppDialog.OnButtonClickListener() {
                @Override
                public void onClick(AppDialog dialog) {

                }
            });
        }
        mBirthdayDialog.show();
    }

    /**
     * Spinner mode only, and setMaxDate stops the picker from going past the current moment, so no
     * future birthday can be chosen.
     */
    private void setBirthDatePicker(DatePicker datePicker) {
        datePicker.setSpinnersShown(true);
        datePicker.setCalendarViewShown(false);
        this.setDatePickerDividerColor(datePicker);
        datePicker.setMaxDate(System.currentTimeMillis());
    }

    /**
     * Reaches each spinner by walking the DatePicker's first child and then that child's first
     * child, which holds one NumberPicker per date field. The casts assume this spinner layout.
     */
    private void setDatePickerDividerColor(DatePicker datePicker) {
        LinearLayout llFirst = (LinearLayout) datePicker.getChildAt(0);
        LinearLayout spinners = (LinearLayout) llFirst.getChildAt(0);
        for (int i = 0; i < spinners.getChildCount(); i++) {
            NumberPicker picker = (NumberPicker) spinners.getChildAt(i);
            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                // The divider is a private field, so it is set through reflection; if no field has
                // this name, the picker is left as it is.
                if (pf.getName().equals("mSelectionDivider")) {
                    pf.setAccessible(true);
                    try {
                        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.app_bg_blue));
                        pf.set(picker, colorDrawable);
                    } catch (IllegalArgumentException | Resources.NotFoundException | IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    }

    private void onDateChanged(final DatePicker datePicker) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            datePicker.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int year = datePicker.getYear();
                    int month = datePicker.getMonth();
                    int day = datePicker.getDayOfMonth();
                    setBirthdate(year, month, day);
                    return false;
                }
            });
        } else {
            datePicker.setOnDateChangedListener(new DatePicker.OnDateChangedListener() {
                @Override
                public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
                    setBirthdate(year, month, dayOfMonth);
                }
            });
        }
    }
    /**
     * The date is stored on the user held by UserManager and is then sent through updateBirthDate.
     */
    private void setBirthdate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        UserManager.getUser().setBirthday(DateUtils.dateToString(calendar.getTime(),
                DateStyle.YYYYMMDD));
        updateBirthDate();
    }

    private void showGenderDialog() {
        if (mGenderDialog == null) {
            // Only 2 pre-checks female; any other value pre-checks male.
            int gender = MathUtil.str2Int(UserManager.getUser().getGender());
            final View view = getLayoutInflater().inflate(R.layout.dialog_modify_user_gender, null);
            final CheckBox maleCbx = view.findViewById(R.id.dialog_user_gender_male);
            final CheckBox femaleCbx = view.findViewById(R.id.dialog_user_gender_female);
            maleCbx.setChecked(gender != 2);
            femaleCbx.setChecked(gender == 2);

            // Keeps the boxes exclusive: checking one unchecks the other, and unchecking one
            // checks the other. The nested callback stops because setChecked notifies only when
            // the state actually changes.
            CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (maleCbx == buttonView) {
                        femaleCbx.setChecked(!isChecked);
                    }
                    if (femaleCbx == buttonView) {
                        maleCbx.setChecked(!isChecked);
                    }
                }
            };

            maleCbx.setOnCheckedChangeListener(listener);
            femaleCbx.setOnCheckedChangeListener(listener);

            mGenderDialog = new AppDialog(this).title(R.string.user_hint_gender).view(view)
                    .confirmButton(R.string.sdk_label_ok,
                            new AppDialog.OnButtonClickListener() {
                                @Override
                                public void onClick(AppDialog dialog) {
                                    // The label and the stored gender follow the boxes: male gives
                                    // "1", female gives "2".
                                    mGender.setText(maleCbx.isChecked() ? getString(R.string.user_label_gender_male) :
                                            femaleCbx.isChecked() ? getString(R.string.user_label_gender_female) : "");
                                    mGenderDialog.dismiss();
                                    mUser.setGender(maleCbx.isChecked() ? String.valueOf(1) :
                                            femaleCbx.isChecked() ? String.valueOf(2) : "");
                                    updateGender();
                                    // The default avatar depends on gender, so it is reloaded
                                    // after the change.
                                    loadAvatar();
                                }
                            }).cancelButton(
                            getString(R.string.sdk_label_cancel),
                            new AppDialog.OnButtonClickListener() {
                                @Override
                                public void onClick(AppDialog dialog) {
                                }
                            });
        }

        mGenderDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1004 is the image picker's result code for selected items
        if (requestCode == REQUEST_CODE && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            List<ImageItem> dataList = null;
            if (data != null) {
                // The picker returns an ArrayList of ImageItem; only the first item is used.
                dataList = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            }

            if (dataList != null && dataList.size() > 0) {
                try {
                    File file = new File(dataList.get(0).path);
                    if (file.exists()) {
                        // rotation gives a Uri to the corrected image; it is shown circle-cropped
                        // right away and kept for updateAvatar.
                        mOutUri = ImageUtil.rotation(this, Uri.fromFile(file));

                        Glide.with(this).load(mOutUri).centerCrop().transform(new GlideCircleTransform(this)).into(mAvatar);
                        updateAvatar();
                    } else {
                        ToastUtils.err(getString(R.string.pet_label_select_fail));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.err(getString(R.string.pet_label_select_fail));
                }

            }
        }
        // The superclass still gets every result, including ones handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each update sends a one-key map whose key is the server's field name.
     */
    private void updateName() {
        Map<String, Object> map = new HashMap<>();
        map.put("name", mUser.getName());
        updateUser(map);
    }

    private void updateGender() {
        Map<String, Object> map = new HashMap<>();
        map.put("gender", mUser.getGender());
        updateUser(map);
    }

    private void updateBirthDate() {
        Map<String, Object> map = new HashMap<>();
        map.put("birth_date", mUser.getBirthday());
        updateUser(map);
    }

    /**
     * onError goes to the base subscriber; the local database is written only from onNext, after a
     * successful reply.
     */
    private void updateUser(Map<String, Object> map) {
        ApiService.updateUser(new ApiSubscriber<SuccessResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(SuccessResult successResult) {
                DatabaseUtils.saveUser(mUser);
            }
        }, map);
    }

    /**
     * The stored Uri is turned back into a File through java.net.URI; if that fails, nothing is
     * uploaded.
     */
    private void updateAvatar() {
        File file = null;
        try {
            file = new File(new URI(mOutUri.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (file == null) {
            return;
        }

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // The access token travels as a form field next to the file.
        builder.addFormDataPart("oauth_token", UserManager.getAccessToken());

        // ".png" is appended to the file's name whatever it already is, so "img.jpg" is sent as
        // "img.jpg.png".
        builder.addFormDataPart("picture", file.getName() + ".png",
                RequestBody.create(MediaType.parse("image/*"), file));

        MultipartBody multipartBody = builder.build();

        ApiService.updateAvatar(new ApiSubscriber<UpdateAvatarResult>() {
            @Override
            public void onCompleted() {
                mOutUri = null;
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(UpdateAvatarResult updateAvatarResult) {
                // The avatar value from the server replaces the local one before the user is
                // saved.
                mUser.setAvatar(updateAvatarResult.getAvatar());
                DatabaseUtils.saveUser(mUser);
            }
        }, multipartBody);
    }

}
