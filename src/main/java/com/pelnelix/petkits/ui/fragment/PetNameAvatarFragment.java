/*
 * A wizard step that collects the pet's name and an optional avatar picture into the host's wizard
 * data. The name is copied on every edit, and each edit also shows or hides the clear button.
 * Tapping the avatar opens the image grid picker through the activity. The first chosen image
 * comes back in onActivityResult, goes through ImageUtil.rotation, is drawn as a circle and is
 * stored as the avatar Uri. Submit needs a non-empty name, hides the keyboard and advances.
 */
package com.pelnelix.petkits.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pelnelix.library.ui.BaseActivity;
import com.pelnelix.library.utils.ImageUtil;
import com.pelnelix.library.utils.ToastUtils;
import com.pelnelix.library.view.GlideCircleTransform;
import com.pelnelix.library.widget.pick.ImagePicker;
import com.pelnelix.library.widget.pick.bean.ImageItem;
import com.pelnelix.library.widget.pick.ui.ImageGridActivity;
import com.pelnelix.petkits.R;

import java.io.File;
import java.util.ArrayList;

public class PetNameAvatarFragment extends PetWizardFragment {
    /**
     * onActivityResult matches this code to recognise the picker's answer.
     */
    private static final int REQUEST_CODE = 100;
    @BindView(R.id.pet_avatar)
    ImageView mAvatar;
    @BindView(R.id.pet_name)
    EditText mName;
    @BindView(R.id.pet_name_clear)
    View mNameClearView;

    /**
     * Holds the rotated image Uri that was last shown and stored.
     */
    private Uri mOutUri;
    private boolean checkPermission;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pet_name_avatar;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views are bound before the superclass method runs.
        ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);
        mName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The stored name mirrors the field after every change, including becoming an
                // empty string.
                mHost.getData().setName(mName.getText().toString());
                // The clear button shows only while there is text.
                mNameClearView.setVisibility(TextUtils.isEmpty(mName.getText()) ? View.GONE : View.VISIBLE);
            }
        });
    }

    @OnClick(R.id.pet_name_clear)
    void clearAccount() {
        // This triggers afterTextChanged, which empties the stored name and hides the button.
        mName.setText("");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.pet_avatar)
    void clickAvatar(View view) {
        Intent intent = new Intent(getActivity(), ImageGridActivity.class);
        // Started from the activity, so the framework delivers the result to the activity with
        // this request code.
        getActivity().startActivityForResult(intent, REQUEST_CODE);
    }

    @OnClick(R.id.dialog_submit)
    void clickSubmit(View view) {
        // Checks the stored name, which the watcher keeps in step with the field.
        if (TextUtils.isEmpty(mHost.getData().getName())) {
            ToastUtils.info(getString(R.string.pet_name_hint));
        } else {
            ((BaseActivity) getActivity()).hideSoftKeyboard();
            // The keyboard is hidden only on the path that moves on.
            mHost.next();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the picker's answer with its own result code is handled; any other result goes
        // straight to super.
        if (requestCode == REQUEST_CODE && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            ArrayList<ImageItem> images = null;
            if (data != null) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            }
            // A null or empty list does nothing; otherwise only the first image is used.
            if (images != null && images.size() > 0) {
                try {
                    File outPutFile = new File(images.get(0).path);
                    if (outPutFile.exists()) {
                        // The path is checked first, and the Uri returned by rotation is the one
                        // both shown and stored.
                        mOutUri = ImageUtil.rotation(getActivity(), Uri.fromFile(outPutFile));
                        Glide.with(this).load(mOutUri).centerCrop().transform(new GlideCircleTransform(getActivity())).into(mAvatar);
                        mHost.getData().setAvatarUri(mOutUri);
                    } else {
                        ToastUtils.err(getString(R.string.pet_label_select_fail));
                    }
                } catch (Exception e) {
                    // Any failure shows the same select-failed toast and keeps the previous
                    // avatar.
                    e.printStackTrace();
                    ToastUtils.err(getString(R.string.pet_label_select_fail));
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void change2Empty() {
        // With no pet type the dog placeholder is shown, the same as for a dog.
        mAvatar.setImageResource(R.drawable.ic_breed_dog);
    }

    @Override
    public void change2Dog() {
        mAvatar.setImageResource(R.drawable.ic_breed_dog);
    }

    @Override
    public void change2Cat() {
        mAvatar.setImageResource(R.drawable.ic_breed_cat);
    }

}
