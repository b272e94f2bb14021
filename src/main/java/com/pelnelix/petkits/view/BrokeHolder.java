/*
 * Shows a full-screen overlay over the activity's content view that offers to add a pet or a
 * device. The constructor inflates the overlay fully transparent, with the pet option pushed half
 * a screen left and the device option half a screen right. show attaches the overlay and slides
 * both options into place while fading them in. hide reverses this and detaches the overlay once
 * its fade ends. The static mInstance points at the holder on screen, so backPress can close it,
 * and the option clicks call into MainActivity after hiding.
 */
package com.pelnelix.petkits.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.pelnelix.library.utils.DimenUtil;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.ui.activity.MainActivity;

public class BrokeHolder extends BaseHolder {
    public MainActivity mActivity;

    public View mSelectView;
    public ViewGroup mContentView;
    /**
     * Half the screen width in pixels, which is how far each option slides; on a 1080-pixel screen
     * it is 540.
     */
    private int translationX;
    /**
     * Holder currently on screen; show sets it, and hide and backPress clear it.
     */
    private static BrokeHolder mInstance;
    @BindView(R.id.broke_add_device)
    View mDeviceView;
    @BindView(R.id.broke_add_pet)
    View mPetView;

    private BrokeHolder(MainActivity activity) {
        mActivity = activity;
        mContentView = activity.findViewById(android.R.id.content);
        // Inflated without a parent so that show can add it to the content view itself.
        mSelectView = activity.getLayoutInflater().inflate(R.layout.layout_broke_select, null);
        ButterKnife.bind(this, mSelectView);
        // Swallow clicks so they don't reach the views underneath the overlay
        mSelectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        translationX = DimenUtil.getScreenWidth() / 2;
        mSelectView.setAlpha(0);
        mPetView.setAlpha(0);
        mPetView.setTranslationX(-translationX);
        mDeviceView.setAlpha(0);
        mDeviceView.setTranslationX(translationX);
    }

    public static BrokeHolder with(MainActivity activity) {
        return new BrokeHolder(activity);
    }

    /**
     * Returns true when an overlay was open and is now hiding, so the caller can consume the back
     * press; otherwise returns false.
     */
    public static boolean backPress() {
        if (mInstance != null) {
            mInstance.hide();
            mInstance = null;
            return true;
        }
        return false;
    }

    public void show() {
        mInstance = this;
        // Removes an overlay already attached, found by its container id, so a second show does
        // not stack another overlay on top.
        View brokeContainer = mContentView.findViewById(R.id.broke_select_container);
        if (brokeContainer != null) {
            mContentView.removeView(brokeContainer);
        }
        mContentView.addView(mSelectView);
        ViewPropertyAnimator.animate(mSelectView).alpha(1)
                .setDuration(400).start();
        ViewPropertyAnimator.animate(mPetView).alpha(1)
                .setDuration(500).setStartDelay(20).start();
        // The moves are relative: the pet view starts at -translationX, so moving it by
        // +translationX brings it back to 0, and the device view mirrors this.
        ViewPropertyAnimator.animate(mPetView).translationXBy(translationX).setInterpolator(new DecelerateInterpolator())
                .setDuration(500).setStartDelay(20).start();
        ViewPropertyAnimator.animate(mDeviceView).alpha(1)
                .setDuration(500).setStartDelay(20).start();
        ViewPropertyAnimator.animate(mDeviceView).translationXBy(-translationX).setInterpolator(new DecelerateInterpolator())
                .setDuration(500).setStartDelay(20).start();
    }

    public void hide() {
        mInstance = null;
        // Pending show animations are cancelled first, so the slide-out starts from wherever the
        // views are now.
        ViewPropertyAnimator.animate(mPetView).cancel();
        ViewPropertyAnimator.animate(mDeviceView).cancel();
        ViewPropertyAnimator.animate(mSelectView).cancel();
        ViewPropertyAnimator.animate(mPetView).alpha(0)
                .setDuration(500);
        ViewPropertyAnimator.animate(mPetView).translationXBy(-translationX)
                .setDuration(500).start();
        ViewPropertyAnimator.animate(mDeviceView).alpha(0)
                .setDuration(500);
        ViewPropertyAnimator.animate(mDeviceView).translationXBy(translationX)
                .setDuration(500).start();
        ViewPropertyAnimator.animate(mSelectView).cancel();
        ViewPropertyAnimator.animate(mSelectView).alpha(0)
                .setStartDelay(500).setDuration(500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mContentView.removeView(mSelectView);
                mSelectView.setVisibility(View.GONE);
            }
        }).start();
    }

    @OnClick(R.id.broke_add_close)
    void onClose() {
        hide();
    }

    @OnClick(R.id.broke_add_pet)
    void addPet() {
        hide();
        mActivity.addPet();
    }

    @OnClick(R.id.broke_add_device)
    void addDevice() {
        hide();
        mActivity.addDevice();
    }
}
