/*
 * Shows one pet's profile and lets the user edit its fields. start passes the pet as JSON, and
 * onCreate decodes it into mPet. initData draws the cached copy, then loadData replaces it with
 * the server's copy. Name, birthday, gender, weight and sterilisation edits change mPet, send only
 * that field through updatePet, and redraw from the server's reply. Avatar and type/breed changes
 * come back through onActivityResult. Most edit dialogs are built on first use and then reused.
 */
package com.pelnelix.petkits.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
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
import com.pelnelix.library.utils.FileUtils;
import com.pelnelix.library.utils.ImageUtil;
import com.pelnelix.library.utils.LogUtils;
import com.pelnelix.library.utils.MathUtil;
import com.pelnelix.library.utils.StringUtils;
import com.pelnelix.library.utils.ToastUtils;
import com.pelnelix.library.view.ActionSheetDialog;
import com.pelnelix.library.view.GlideCircleTransform;
import com.pelnelix.library.widget.pick.ImagePicker;
import com.pelnelix.library.widget.pick.bean.ImageItem;
import com.pelnelix.library.widget.pick.ui.ImageGridActivity;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.api.ApiService;
import com.pelnelix.petkits.api.ApiSubscriber;
import com.pelnelix.petkits.bean.Pet;
import com.pelnelix.petkits.db.DatabaseUtils;
import com.pelnelix.petkits.result.SuccessResult;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PetDetailActivity extends BaseActivity {

    /**
     * Intent extra key for the pet's JSON text. start writes it and onCreate reads it back.
     */
    private static final String KEY_PET = "PetDetailActivity.KEY_PET";

    /**
     * The pet travels as a JSON string made by toJson, so pet must not be null here.
     */
    public static void start(Context context, Pet pet) {
        Intent intent = new Intent(context, PetDetailActivity.class);
        intent.putExtra(KEY_PET, pet.toJson());
        context.startActivity(intent);
    }

    @BindView(R.id.pet_detail_avatar)
    ImageView mAvatarIm;
    /**
     * 昵称
     */
    @BindView(R.id.pet_detail_name)
    TextView mNameTv;
    /**
     * 类型
     */
    @BindView(R.id.pet_detail_type)
    TextView mTypeTv;
    /**
     * 品种
     */
    @BindView(R.id.pet_detail_breed)
    TextView mBreedTv;
    /**
     * 性别
     */
    @BindView(R.id.pet_detail_gender)
    TextView mGenderTv;
    /**
     * 是否绝育
     */
    @BindView(R.id.pet_detail_sterilisation)
    TextView mSterilizeTv;

    private TextView mTvSterTrue;
    private TextView mTvSterFalse;
    /**
     * 生日
     */
    @BindView(R.id.pet_detail_birthday)
    TextView mBirthdayTv;
    /**
     * 体重
     */
    @BindView(R.id.pet_detail_weight)
    TextView mWeightTv;

    /**
     * The pet being shown. loadData, updatePet and the type/breed editor result each replace the
     * whole object, so a value set on the old instance only survives if the new object carries it.
     */
    private Pet mPet;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pet_detail);
        ButterKnife.bind(this);
        setTitle(getString(R.string.pet_detail_label_title));

        // When the extra is missing or decodes to null, the screen closes before anything is bound
        // to the views.
        mPet = Pet.fromJson(getIntent().getStringExtra(KEY_PET));
        if (mPet == null) {
            finish();
            return;
        }
        // initData runs first so the cached values appear at once. loadData later overwrites them
        // with the server copy when its reply arrives.
        initData();
        loadData();
    }

    /**
     * Each dialog is created on first open and kept for reuse. Views inflated inside them keep
     * whatever state they had, so starting values come from mPet as it was at that first open.
     */
    private AppDialog mDeleteDialog;

    private AppDialog mNameInputDialog;

    private AppDialog mBirthdayDialog;
    /**
     * 性别
     */
    private AppDialog mGenderDialog;

    private AppDialog mSterilizedDialog;

    private AppDialog mWeightDialog;

    /**
     * Copies every shown field from mPet into the views. It runs on create and after every server
     * reply, so it must only set view state and never start requests. The default image, dog or
     * cat, is chosen by isDog.
     */
    private void initData() {
        int defaultDrawable;
        if (mPet.isDog()) {
            defaultDrawable = R.drawable.ic_breed_dog;
        } else {
            defaultDrawable = R.drawable.ic_breed_cat;
        }
        if (TextUtils.isEmpty(mPet.getAvatar())) {
            mAvatarIm.setImageResource(defaultDrawable);
        } else {
            // The default drawable serves as both placeholder and error image, so a failed load
            // still shows the dog or cat icon, cropped to a circle.
            Glide.with(this)
                    .load(mPet.getAvatar())
                    .placeholder(defaultDrawable)
                    .error(defaultDrawable)
                    .transform(new GlideCircleTransform(this))
                    .into(mAvatarIm);
        }
        // Gender is stored as a string. After str2Int, a value of 0 or less shows empty text, 1
        // shows male, and any other positive value, for example 2, shows female.
        int gender = MathUtil.str2Int(mPet.getGender());
        mNameTv.setText(mPet.getName());
        mTypeTv.setText(mPet.getPetType().getName());
        mBreedTv.setText(mPet.getPetBreed().getName());
        mGenderTv.setText(gender <= 0 ? "" :
                getString((1 == gender ? R.string.pet_label_gender_male : R.string.pet_label_gender_female)));
        // isSterilized is a Boolean with three states: null shows nothing, and true or false picks
        // the matching label.
        mSterilizeTv.setText((null == mPet.getIsSterilized() ? "" :
                getString((mPet.getIsSterilized() ? R.string.pet_is_sterilized : R.string.pet_not_sterilized))));
        // The "true" label turns blue only when the value is exactly true. The "false" label turns
        // blue only when it is exactly false. With null, both use the normal text colour.
        if (null != mTvSterTrue) {
            mTvSterTrue.setTextColor(getResources().getColor(null != mPet.getIsSterilized() && mPet.getIsSterilized() ?
                    R.color.app_bg_blue : R.color.app_text_color));
        }
        if (null != mTvSterFalse) {
            mTvSterFalse.setTextColor(getResources().getColor(null == mPet.getIsSterilized() || mPet.getIsSterilized() ?
                    R.color.app_text_color : R.color.app_bg_blue));
        }

        // The birth date is stored in YYYYMMDD style and shown in YYYY_MM_DD_CN style. An empty
        // date leaves the current label text untouched rather than clearing it.
        if (!TextUtils.isEmpty(mPet.getBirthDate())) {
            Date date = DateUtils.stringToDate(mPet.getBirthDate(), DateStyle.YYYYMMDD);
            mBirthdayTv.setText(DateUtils.dateToString(date, DateStyle.YYYY_MM_DD_CN));
        }
        // A non-empty weight gets the unit string appended, so "4.5" shows as 4.5 followed by the
        // unit.
        mWeightTv.setText(TextUtils.isEmpty(mPet.getWeight()) ? "" : mPet.getWeight() + getString(R.string.pet_weight_unit));
    }

    /**
     * Fetches the pet by id. On success it replaces mPet, saves it to the local database, and
     * redraws. Errors are passed to ApiSubscriber's own onError.
     */
    private void loadData() {
        ApiService.showPet(new ApiSubscriber<Pet>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(Pet pet) {
                mPet = pet;
                DatabaseUtils.savePet(mPet);
                initData();
            }
        }, mPet.getId());
    }


    /**
     * Uri of the picked avatar image as returned by ImageUtil.rotation. It is kept from selection
     * until the upload's onCompleted clears it.
     */
    private Uri mOutUri;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The two request codes expect different result codes: the image picker answers with
        // ImagePicker.RESULT_CODE_ITEMS, while the type/breed editor answers with RESULT_OK.
        if (requestCode == REQUEST_CODE && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            ArrayList<ImageItem> images = null;
            if (data != null) {
                images = (ArrayList<ImageItem>) data
                        .getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            }
            // Only the first picked image is used. An empty or missing list does nothing.
            if (images != null && images.size() > 0) {
                try {
                    File file = new File(images.get(0).path);
                    if (file.exists()) {
                        // The same Uri feeds the circular preview and the uploaded file, so the
                        // new avatar shows before the upload finishes.
                        mOutUri = ImageUtil.rotation(this, Uri.fromFile(file));
                        Glide.with(this)
                                .load(mOutUri)
                                .centerCrop()
                                .transform(new GlideCircleTransform(this))
                                .into(mAvatarIm);
                        // Only onCompleted is overridden here. The Pet returned by the upload is
                        // not assigned to mPet, so mPet's avatar value changes only on a later
                        // server refresh.
                        ApiService.updatePetAvatar(new ApiSubscriber<Pet>() {
                            @Override
                            public void onCompleted() {
                                mOutUri = null;
                                super.onCompleted();
                            }
                        }, mPet.getId(), FileUtils.uriToFile(mOutUri, PetDetailActivity.this));
                    } else {
                        ToastUtils.err(getString(R.string.pet_label_select_fail));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == MODIFY_REQUEST_CODE && resultCode == RESULT_OK) {
            // The type/breed editor returns the whole updated Pet under
            // PetTypeModifyActivity.MODIFY_RESULT. It replaces mPet and is redrawn, but it is not
            // saved to the database here.
            mPet = (Pet) data.getSerializableExtra(PetTypeModifyActivity.MODIFY_RESULT);
            initData();
        }
        // super receives every result, including both codes handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 999 marks image picker results and 998 marks type/breed editor results in onActivityResult.
     */
    private static final int REQUEST_CODE = 999;

    private static final int MODIFY_REQUEST_CODE = 998;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu supplies the action_delete item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.pet_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_delete) {
            showDeleteDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The avatar is opened through its label view; the image view itself is not in this list.
     */
    @OnClick({
            R.id.pet_detail_avatar_label,
            R.id.pet_detail_name,
            R.id.pet_detail_birthday,
            R.id.pet_detail_gender,
            R.id.pet_detail_weight,
            R.id.pet_detail_sterilisation,
            R.id.pet_detail_type,
            R.id.pet_detail_breed,
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pet_detail_avatar_label:
                // The picker's answer arrives in onActivityResult under REQUEST_CODE.
                startActivityForResult(new Intent(PetDetailActivity.this, ImageGridActivity.class), REQUEST_CODE);
                break;
            case R.id.pet_detail_name:
                showNameDialog();
                break;
            case R.id.pet_detail_birthday:
                showBirthdayDialog();
                break;
            case R.id.pet_detail_gender:
                showGenderDialog();
                break;
            case R.id.pet_detail_sterilisation:
                showPetSterilizedDialog();
                break;
            case R.id.pet_detail_type:
                modifyType();
                break;
            case R.id.pet_detail_breed:
                modifyBreed();
                break;
            case R.id.pet_detail_weight:
                showWeightDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Asks for confirmation before deleting. On OK the delete request is sent and the dialog
     * closes straight away. The screen finishes only when the server answers with onNext, so a
     * failed delete leaves it open.
     */
    private void showDeleteDialog() {
        if (null == mDeleteDialog) {
            mDeleteDialog = new AppDialog(this)
                    .content(R.string.pet_detail_label_delete_content)
                    .confirmButton(R.string.sdk_label_ok, new AppDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(AppDialog dialog) {
                            ApiService.deletePet(new ApiSubscriber<SuccessResult>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                }

                                @Override
                                public void onNext(SuccessResult successResult) {
                                    finish();
                                }
                            }, mPet.getId());
                            // The dialog is dismissed without waiting for the server, so repeated
                            // taps cannot resend while it is hidden.
                            mDeleteDialog.dismiss();
                        }
                    })
                    .cancelButton(R.string.sdk_label_cancel, new AppDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(AppDialog dialog) {
                        }
                    });
        }

        mDeleteDialog.show();
    }


    private void showNameDialog() {
        if (null == mNameInputDialog) {
            View view = getLayoutInflater().inflate(R.layout.dialog_modify_pet_name, null);
            final EditText edt = view.findViewById(R.id.dialog_input);
            // The field is filled only when the dialog is first built. Later openings show
            // whatever was last typed.
            edt.setText(mPet.getName());
            mNameInputDialog = new AppDialog(this)
                    .title(R.string.pet_change_name_label)
                    .view(view)
                    .singleButton(R.string.sdk_label_ok, new AppDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(AppDialog dialog) {
                            // Empty input changes nothing and sends no request.
                            if (!TextUtils.isEmpty(edt.getText())) {
                                // The name must be set on mPet first, because updatePetName reads
                                // it from there. The label is updated before the server replies.
                                mPet.setName(edt.getText().toString());
                                updatePetName();
                                mNameTv.setText(mPet.getName());
                                mNameInputDialog.dismiss();
                            }
                        }
                    });
        }
        mNameInputDialog.show();
    }

    private void modifyType() {
        PetTypeModifyActivity.modifyType(this, mPet, MODIFY_REQUEST_CODE);
    }

    private void modifyBreed() {
        PetTypeModifyActivity.modifyBreed(this, mPet, MODIFY_REQUEST_CODE);
    }

    private void showBirthdayDialog() {
        if (null == mBirthdayDialog) {
            View view = getLayoutInflater().inflate(R.layout.dialog_modify_user_birthday, null);
            final DatePicker datePicker = view.findViewById(R.id.dialog_birth_picker);
            Calendar calendar = Calendar.getInstance();
            // With no stored birth date the picker starts at today. Calendar months are
            // zero-based, like DatePicker's, so they pass straight to updateDate.
            if (!StringUtils.isEmpty(mPet.getBirthDate())) {
                calendar.setTime(DateUtils.stringToDate(mPet.getBirthDate()));
            }
            datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            setBirthDatePicker(datePicker);
            mBirthdayDialog = new AppDialog(this)
                    .title(R.string.pet_birthdate_label)
                    .view(view)
                    .singleButton(R.string.sdk_label_ok, new AppDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(AppDialog dialog) {
                            // DatePicker months are zero-based, and setBirthDate and Calendar.set
                            // take the same convention; month 0 is January throughout.
                            int year = datePicker.getYear();
                            int monthOfYear = datePicker.getMonth();
                            int dayOfMonth = datePicker.getDayOfMonth();
                            // Confirming sends the date to the server through setBirthDate, then
                            // rebuilds the label from the same picker values. The birthday dialog
                            // is not dismissed here.
                            setBirthDate(year, monthOfYear, dayOfMonth);
                            Calendar calendar = Calendar.getInstance();
                            calendar.set(year, monthOfYear, dayOfMonth);
                            mBirthdayTv.setText(DateUtils.dateToString(calendar.getTime(), DateStyle.YYYY_MM_DD_CN));
                        }
                    });
        }
        mBirthdayDialog.show();
    }

    /**
     * Spinner mode only, with recoloured dividers. The maximum date is the current moment, so a
     * future birthday cannot be chosen.
     */
    private void setBirthDatePicker(DatePicker datePicker) {
        datePicker.setSpinnersShown(true);
        datePicker.setCalendarViewShown(false);
        setDatePickerDividerColor(datePicker);
        //<--最大时间为今天-->
        datePicker.setMaxDate(System.currentTimeMillis());
    }

    private void onDateChanged(final DatePicker datePicker) {
        if (Build.VERSION.SDK_INT < 26) {
            datePicker.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int year = datePicker.getYear();
                    int monthOfYear = datePicker.getMonth();
                    int dayOfMonth = datePicker.getDayOfMonth();
                    setBirthDate(year, monthOfYear, dayOfMonth);
                    return false;
                }
            });
        } else {
            datePicker.setOnDateChangedListener(new DatePicker.OnDateChangedListener() {
                @Override
                public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    setBirthDate(year, monthOfYear, dayOfMonth);
                }
            });
        }
    }

    /**
     * Uses reflection to set NumberPicker's private mSelectionDivider field. It assumes the
     * picker's first child is a LinearLayout whose first child holds only NumberPickers; any other
     * layout throws ClassCastException here.
     */
    private void setDatePickerDividerColor(DatePicker datePicker) {
        LinearLayout llFirst = (LinearLayout) datePicker.getChildAt(0);
        LinearLayout spinners = (LinearLayout) llFirst.getChildAt(0);
        for (int i = 0; i < spinners.getChildCount(); i++) {
            NumberPicker picker = (NumberPicker) spinners.getChildAt(i);
            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                // The loop stops after the matching field. Access errors are only printed, which
                // leaves that divider in its default colour.
                if (pf.getName().equals("mSelectionDivider")) {
                    pf.setAccessible(true);
                    try {
                        pf.set(picker, new ColorDrawable(getResources().getColor(R.color.app_bg_blue)));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Calendar.set changes only the date fields, so the current time of day remains, but the
     * YYYYMMDD format keeps only the date. The result is written to mPet and sent to the server at
     * once.
     */
    private void setBirthDate(int year, int monthOfYear, int dayOfMonth) {
        LogUtils.info("setBirthDate: year=" + year + "; monthOfYear=" + monthOfYear + "; dayOfMonth=" + dayOfMonth);
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, monthOfYear, dayOfMonth);
        mPet.setBirthdate(DateUtils.dateToString(calendar.getTime(), DateStyle.YYYYMMDD));
        updatePetBirthDate();
    }

    /**
     * The two check boxes act as a pair where one is chosen. If the stored gender is neither 1 nor
     * 2, both start unchecked.
     */
    private void showGenderDialog() {
        if (mGenderDialog == null) {
            int genderValue = MathUtil.str2Int(mPet.getGender());
            View view = getLayoutInflater().inflate(R.layout.dialog_modify_pet_gender, null);
            final CheckBox maleCbx = view.findViewById(R.id.dialog_pet_type_dog);
            final CheckBox femaleCbx = view.findViewById(R.id.dialog_pet_type_cat);
            maleCbx.setChecked(genderValue == 1);
            femaleCbx.setChecked(genderValue == 2);
            // Setting the other box to the opposite state fires this listener once more, but that
            // call sets the first box to the state it already has, so no further change event
            // follows. After any user tap exactly one box is checked.
            CheckBox.OnCheckedChangeListener listener = new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton cbx, boolean isChecked) {
                    if (maleCbx == cbx) {
                        femaleCbx.setChecked(!isChecked);
                    }
                    if (femaleCbx == cbx) {
                        maleCbx.setChecked(!isChecked);
                    }
                }
            };
            maleCbx.setOnCheckedChangeListener(listener);
            femaleCbx.setOnCheckedChangeListener(listener);
            mGenderDialog = new AppDialog(this)
                    .title(R.string.pet_change_gender_label)
                    .view(view)
                    .singleButton(R.string.sdk_label_ok, new AppDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(AppDialog dialog) {
                            // Sends 1 when male is checked and 2 otherwise. If neither box was
                            // ever ticked, confirming still stores 2, while the label, which
                            // checks both boxes, would show empty text.
                            mPet.setGender(String.valueOf(maleCbx.isChecked() ? 1 : 2));
                            updatePetGender();
                            mGenderTv.setText(maleCbx.isChecked() ? getString(R.string.pet_label_gender_male) :
                                    (femaleCbx.isChecked() ? getString(R.string.pet_label_gender_female) : ""));
                            mGenderDialog.dismiss();
                        }
                    });

        }
        mGenderDialog.show();
    }

    /**
     * The weight field accepts numeric and decimal input. The watcher below keeps the text
     * matching isOnlyPointNumber.
     */
    private void showWeightDialog() {
        if (mWeightDialog == null) {
            View view = getLayoutInflater().inflate(R.layout.dialog_modify_pet_weight, null);
            final EditText weightEt = view.findViewById(R.id.dialog_input);
            weightEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            weightEt.addTextChangedListener(new TextWatcher() {
                int selectionStart;
                int selectionEnd;

                // When the text stops matching, the character just before the cursor is removed.
                // For example, typing 5 after "12.34" gives "12.345"; the cursor is at 6,
                // delete(5, 6) leaves "12.34", and the cursor moves to the end.
                public void afterTextChanged(Editable s) {
                    selectionStart = weightEt.getSelectionStart();
                    selectionEnd = weightEt.getSelectionEnd();
                    if (!isOnlyPointNumber(weightEt.getText().toString())) {
                        // Empty text fails the pattern but has length 0, so the field can still be
                        // cleared.
                        if (s.length() > 0) {
                            s.delete(selectionStart - 1, selectionEnd);
                            // setText calls this watcher again, but with the trimmed text, which
                            // matches, so it does not loop.
                            weightEt.setText(s);
                            weightEt.setSelection(s.length());
                        }
                    }
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }


                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }
            });
            // The watcher is attached first, so the stored weight passes through the same filter
            // when it is filled in.
            weightEt.setText(mPet.getWeight());
            mWeightDialog = new AppDialog(this)
                    .title(R.string.pet_change_weight_label)
                    .view(view)
                    .singleButton(R.string.sdk_label_ok, new AppDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(AppDialog dialog) {
                            String sWeight = weightEt.getText().toString();
                            if (!StringUtils.isEmpty(sWeight)) {
                                // Unparseable text becomes 0 and is rejected. Accepted weights lie
                                // in (0, 200]: "0" shows the error toast, "250" shows the maximum
                                // toast, and "12.5" is saved.
                                double weight = StringUtils.str2Float(sWeight, 0);
                                if (weight <= 0) {
                                    ToastUtils.showShort(getString(R.string.pet_weight_error));
                                    return;
                                }
                                if (weight > 200) {
                                    ToastUtils.showShort(getString(R.string.pet_weight_error_max));
                                    return;
                                } else {
                                    mPet.setWeight(sWeight);
                                    mWeightTv.setText(mPet.getWeight() + getString(R.string.pet_weight_unit));
                                    updatePetWeight();
                                    mWeightDialog.dismiss();
                                }
                            }
                        }
                    });
            // Auto-dismiss is off, so invalid or empty input keeps the dialog open. Only a saved
            // weight closes it.
            mWeightDialog.setAutoDismiss(false);
        }
        mWeightDialog.show();
    }


    /**
     * A fresh sheet is built on every tap, with the current label pre-selected. Index 0 means
     * sterilised and 1 means not. The label itself is not set here; it changes when the server
     * reply runs initData.
     */
    private void showPetSterilizedDialog() {
        new ActionSheetDialog(this)
                .setSheetTitle(getString(R.string.pet_sterilize_label))
                .setSheetChoose((null == mPet.getIsSterilized() ? null :
                        (mPet.getIsSterilized() ? getString(R.string.pet_is_sterilized) : getString(R.string.pet_not_sterilized))))
                .setCancelButtonTitle(R.string.sdk_label_cancel)
                .setCancelableOnTouchOutside(true)
                .addItems(getString(R.string.pet_is_sterilized), getString(R.string.pet_not_sterilized))
                .setItemClickListener(new ActionSheetDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int index) {
                        if (index == 0) {
                            mPet.setIsSterilized(true);
                            updatePetSterilisation();
                        } else if (index == 1) {
                            mPet.setIsSterilized(false);
                            updatePetSterilisation();
                        }
                    }

                }).showMenu();
    }

    private void updatePetBreed(String breedId) {
        Map<String, Object> options = new HashMap<>();
        options.put("breed_id", breedId);
        updatePet(options);
    }

    /**
     * Each updatePet helper sends one server field read from mPet, so the caller must set the new
     * value on mPet before calling it.
     */
    private void updatePetName() {
        Map<String, Object> options = new HashMap<>();
        options.put("name", mPet.getName());
        updatePet(options);
    }

    private void updatePetGender() {
        Map<String, Object> options = new HashMap<>();
        options.put("gender", mPet.getGender());
        updatePet(options);
    }

    private void updatePetSterilisation() {
        Map<String, Object> options = new HashMap<>();
        options.put("is_sterilized", mPet.getIsSterilized());
        updatePet(options);
    }

    private void updatePetBirthDate() {
        Map<String, Object> options = new HashMap<>();
        options.put("birthdate", mPet.getBirthDate());
        updatePet(options);
    }

    private void updatePetWeight() {
        Map<String, Object> options = new HashMap<>();
        options.put("weight", mPet.getWeight());
        updatePet(options);
    }

    /**
     * Sends a partial update by pet id. On success it shows a toast, replaces mPet with the server
     * copy, saves it locally and redraws. On error the value already set on mPet and shown in the
     * view stays as it is.
     */
    private void updatePet(Map<String, Object> options) {
        ApiService.updatePet(new ApiSubscriber<Pet>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(Pet pet) {
                ToastUtils.showLong(getString(R.string.pet_label_update_success));
                mPet = pet;
                DatabaseUtils.savePet(mPet);
                initData();
            }
        }, mPet.getId(), options);
    }

    /**
     * Matches one or more digits, an optional dot, and at most two more digits. "12", "12." and
     * "12.34" match; ".5", "12.345" and "" do not.
     */
    public static boolean isOnlyPointNumber(String number) {
        Pattern p = Pattern.compile("^\\d+\\.?\\d{0,2}$");
        Matcher m = p.matcher(number);

        return m.matches();
    }
}
