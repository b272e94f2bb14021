/*
 * Binds a CameraActivity to its layout in one pass. Every required view is found under the root
 * and stored in the activity's fields, and nine of them also get debounced click listeners that
 * forward to activity handlers. Several controls come in portrait and landscape pairs, each with
 * its own id, field and handler. Both variants are always looked up, so the layout must contain
 * both or binding throws. The clickable views are also held here so unbind can strip their
 * listeners; unbind clears fields and listeners and may run only once.
 */
package com.pelnelix.petkits.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnelix.petkits.R;
import com.pelnelix.petkits.view.ScaleTextureView;

public class CameraActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to detect a repeated call.
     */
    private CameraActivity target;

    /**
     * One field per view that got a click listener; they exist only so unbind can detach listeners
     * after the activity's typed fields have been nulled.
     */
    private View screenshotClickView;
    private View qualityClickView;
    private View fullScreenClickView;
    private View shareClickView;
    private View shareLandClickView;
    private View playbackClickView;
    private View playbackLandClickView;
    private View albumClickView;
    private View albumLandClickView;

    /**
     * Looks up from the decor view, so the activity's content must be set before binding,
     * otherwise the first required lookup throws.
     */
    public CameraActivity_ViewBinding(CameraActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CameraActivity_ViewBinding(final CameraActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType looks up and casts in one step; a missing id or a view of another
        // class throws IllegalStateException with the quoted description in its message.
        target.mScaleTextureView = Utils.findRequiredViewAsType(source, R.id.camera_layout_surfaceView, "field 'mScaleTextureView'", ScaleTextureView.class);
        target.mStatusView = Utils.findRequiredViewAsType(source, R.id.camera_layout_connect_status, "field 'mStatusView'", TextView.class);
        target.mMuteView = Utils.findRequiredViewAsType(source, R.id.camera_layout_video_mute, "field 'mMuteView'", CheckBox.class);
        // A view that needs both a field and a handler is fetched once as a plain View and then
        // cast for the field. The uncast reference is the one that gets the listener and is kept
        // for unbind.
        View viewScreenshot = Utils.findRequiredView(source, R.id.camera_layout_screenshot, "field 'mScreenshotView' and method 'onClickScreenshot'");
        // castView throws IllegalStateException if the view is not a CheckBox, so a type change in
        // the layout is caught here.
        target.mScreenshotView = Utils.castView(viewScreenshot, R.id.camera_layout_screenshot, "field 'mScreenshotView'", CheckBox.class);
        this.screenshotClickView = viewScreenshot;
        // Handlers that take a View receive the clicked view itself, which is the same instance
        // stored in mScreenshotView. Debouncing is shared across all these listeners, so one click
        // blocks the others until the main thread re-enables them.
        viewScreenshot.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickScreenshot(view);
            }
        });
        target.mRecordView = Utils.findRequiredViewAsType(source, R.id.camera_layout_video_record, "field 'mRecordView'", CheckBox.class);
        // mQualityView is a TextView, and its handler takes no argument, unlike most handlers
        // here.
        View viewQuality = Utils.findRequiredView(source, R.id.camera_layout_video_quality, "field 'mQualityView' and method 'showQualityPop'");
        target.mQualityView = Utils.castView(viewQuality, R.id.camera_layout_video_quality, "field 'mQualityView'", TextView.class);
        this.qualityClickView = viewQuality;
        viewQuality.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.showQualityPop();
            }
        });
        View viewScreen = Utils.findRequiredView(source, R.id.camera_layout_full_screen, "field 'mScreenView' and method 'onFullScreen'");
        target.mScreenView = Utils.castView(viewScreen, R.id.camera_layout_full_screen, "field 'mScreenView'", ImageView.class);
        this.fullScreenClickView = viewScreen;
        viewScreen.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onFullScreen(view);
            }
        });
        View viewShare = Utils.findRequiredView(source, R.id.camera_layout_tab_share, "field 'mShareView' and method 'onClickShare'");
        target.mShareView = Utils.castView(viewShare, R.id.camera_layout_tab_share, "field 'mShareView'", TextView.class);
        this.shareClickView = viewShare;
        viewShare.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickShare(view);
            }
        });
        // The landscape share control is an ImageView while its portrait partner is a TextView, so
        // code that touches both must not assume one type; playback and album pairs follow the
        // same split.
        View viewShareLand = Utils.findRequiredView(source, R.id.camera_layout_tab_share_landscape, "field 'mShareLandView' and method 'onClickShareLand'");
        target.mShareLandView = Utils.castView(viewShareLand, R.id.camera_layout_tab_share_landscape, "field 'mShareLandView'", ImageView.class);
        this.shareLandClickView = viewShareLand;
        viewShareLand.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickShareLand(view);
            }
        });
        // The detect and microphone toggles in both orientations are bound only as fields, and
        // this class attaches no click handling to them.
        target.mDetectView = Utils.findRequiredViewAsType(source, R.id.camera_layout_tab_detecting, "field 'mDetectView'", CheckBox.class);
        target.mDetectLandView = Utils.findRequiredViewAsType(source, R.id.camera_layout_tab_detecting_landscape, "field 'mDetectLandView'", CheckBox.class);
        target.mMicrophoneView = Utils.findRequiredViewAsType(source, R.id.camera_layout_tab_microphone, "field 'mMicrophoneView'", CheckBox.class);
        target.mMicrophoneLandView = Utils.findRequiredViewAsType(source, R.id.camera_layout_tab_microphone_landscape, "field 'mMicrophoneLandView'", CheckBox.class);
        View viewPlayback = Utils.findRequiredView(source, R.id.camera_layout_tab_playback, "field 'mPlaybackView' and method 'onClickPlayBack'");
        target.mPlaybackView = Utils.castView(viewPlayback, R.id.camera_layout_tab_playback, "field 'mPlaybackView'", TextView.class);
        this.playbackClickView = viewPlayback;
        viewPlayback.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickPlayBack(view);
            }
        });
        View viewPlaybackLand = Utils.findRequiredView(source, R.id.camera_layout_tab_playback_landscape, "field 'mPlaybackLandView' and method 'onClickPlayBackLand'");
        target.mPlaybackLandView = Utils.castView(viewPlaybackLand, R.id.camera_layout_tab_playback_landscape, "field 'mPlaybackLandView'", ImageView.class);
        this.playbackLandClickView = viewPlaybackLand;
        viewPlaybackLand.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickPlayBackLand(view);
            }
        });
        View viewAlbum = Utils.findRequiredView(source, R.id.camera_layout_tab_album, "field 'mAlbumView' and method 'onClickAlbum'");
        target.mAlbumView = Utils.castView(viewAlbum, R.id.camera_layout_tab_album, "field 'mAlbumView'", TextView.class);
        this.albumClickView = viewAlbum;
        viewAlbum.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickAlbum(view);
            }
        });
        View viewAlbumLand = Utils.findRequiredView(source, R.id.camera_layout_tab_album_landscape, "field 'mAlbumLandView' and method 'onClickAlbumLand'");
        target.mAlbumLandView = Utils.castView(viewAlbumLand, R.id.camera_layout_tab_album_landscape, "field 'mAlbumLandView'", ImageView.class);
        this.albumLandClickView = viewAlbumLand;
        viewAlbumLand.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickAlbumLand(view);
            }
        });
        // These lookups are uncast Views, except the root and the content container, which must be
        // a ConstraintLayout and a ViewGroup.
        target.mTextureParent = Utils.findRequiredView(source, R.id.camera_layout_container, "field 'mTextureParent'");
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.camera_parent_view, "field 'mRootView'", ConstraintLayout.class);
        target.mPortraitTab = Utils.findRequiredView(source, R.id.tab_container_portrait, "field 'mPortraitTab'");
        target.mLandscapeTab = Utils.findRequiredView(source, R.id.tab_container_landscape, "field 'mLandscapeTab'");
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'mContentView'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        CameraActivity target = this.target;
        // Nulling target before the cleanup means a second unbind throws instead of working on
        // fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mScaleTextureView = null;
        target.mStatusView = null;
        target.mMuteView = null;
        target.mScreenshotView = null;
        target.mRecordView = null;
        target.mQualityView = null;
        target.mScreenView = null;
        target.mShareView = null;
        target.mShareLandView = null;
        target.mDetectView = null;
        target.mDetectLandView = null;
        target.mMicrophoneView = null;
        target.mMicrophoneLandView = null;
        target.mPlaybackView = null;
        target.mPlaybackLandView = null;
        target.mAlbumView = null;
        target.mAlbumLandView = null;
        target.mTextureParent = null;
        target.mRootView = null;
        target.mPortraitTab = null;
        target.mLandscapeTab = null;
        target.mContentView = null;

        // The click views are still held here after the activity fields are cleared. Each
        // anonymous listener captures the activity, so removing it stops the view from referencing
        // the activity.
        this.screenshotClickView.setOnClickListener(null);
        this.screenshotClickView = null;
        this.qualityClickView.setOnClickListener(null);
        this.qualityClickView = null;
        this.fullScreenClickView.setOnClickListener(null);
        this.fullScreenClickView = null;
        this.shareClickView.setOnClickListener(null);
        this.shareClickView = null;
        this.shareLandClickView.setOnClickListener(null);
        this.shareLandClickView = null;
        this.playbackClickView.setOnClickListener(null);
        this.playbackClickView = null;
        this.playbackLandClickView.setOnClickListener(null);
        this.playbackLandClickView = null;
        this.albumClickView.setOnClickListener(null);
        this.albumClickView = null;
        this.albumLandClickView.setOnClickListener(null);
        this.albumLandClickView = null;
    }
}
