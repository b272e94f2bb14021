/*
 * onCreate builds the Camera, publishes it through CameraManager and wires the toggles. onResume
 * connects, the SDK's connection callbacks are posted to the main thread, and onConnected opens an
 * AudioTrack, starts the stream and reads back the quality and the motion detection. Each stream
 * packet goes to the decoder once a texture surface exists, to the speaker, to the echo canceller
 * while talking and to the muxer while recording. onPause ends the stream through stopLive, and
 * onDestroy disconnects and frees the decoder. The flags mResumed, mConnected, mDecoding and
 * mSettingToggles gate these paths.
 */
package com.pelnelix.petkits.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnelix.library.utils.DateUtils;
import com.pelnelix.library.utils.DimenUtil;
import com.pelnelix.library.utils.LogUtils;
import com.pelnelix.library.utils.PermissionsUtils;
import com.pelnelix.library.utils.StringUtils;
import com.pelnelix.library.utils.ToastUtils;
import com.pelnelix.petkits.Globals;
import com.pelnelix.petkits.R;
import com.pelnelix.petkits.bean.Device;
import com.pelnelix.petkits.device.camera.CameraManager;
import com.pelnelix.petkits.ui.adapter.QualityListAdapter;
import com.pelnelix.petkits.ui.fragment.C1AlbumFragment;
import com.pelnelix.petkits.ui.fragment.C1DetectingFragment;
import com.pelnelix.petkits.ui.fragment.C1MicrophoneFragment;
import com.pelnelix.petkits.ui.fragment.C1PlaybackFragment;
import com.pelnelix.petkits.ui.fragment.C1ShareFragment;
import com.pelnelix.petkits.view.ScaleTextureView;
import com.pritarel.Camera;
import com.pritarel.Muxing;
import com.pritarel.echoCancel;
import com.pritarel.glVideoDecodec;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * A camera's live view. The camera opened here is the current one of CameraManager, which the
 * settings and playback screens use. It connects on resume and shows the state, decodes the live
 * stream onto the ScaleTextureView and plays its sound, saves snapshots and recordings into the
 * album's folders (Globals.PATH_IMAGE / PATH_VIDEO + "/" + device id), changes the quality, talks
 * through the camera's speaker and turns motion detection on and off. Full screen turns the phone
 * to landscape, where the tabs lie over the video; back turns it upright again.
 */
public class CameraActivity extends BaseActivity {

    /**
     * Intent extra holding the Device as JSON; start writes it and onCreate reads it back with
     * Device.fromJson.
     */
    private static final String KEY_DEVICE = "CameraActivity.KEY_DEVICE";
    /**
     * Request code passed when the options menu opens the settings screen.
     */
    private static final int REQUEST_SETTING = 1;
    // the camera's sound and talk: 8 kHz 16-bit mono, sent in 20 ms packets
    private static final int SAMPLE_RATE = 8000;
    /**
     * Packet length in ms for talk; startTalk derives bytes per packet from it (8000 samples/s × 2
     * bytes × 20 / 1000 = 320 bytes) and sleeps this long between reads.
     */
    private static final int TALK_MSEC = 20;

    @BindView(R.id.camera_layout_surfaceView)
    ScaleTextureView mScaleTextureView;
    @BindView(R.id.camera_layout_connect_status)
    TextView mStatusView;
    @BindView(R.id.camera_layout_video_mute)
    CheckBox mMuteView;
    @BindView(R.id.camera_layout_screenshot)
    CheckBox mScreenshotView;
    @BindView(R.id.camera_layout_video_record)
    CheckBox mRecordView;
    @BindView(R.id.camera_layout_video_quality)
    TextView mQualityView;
    @BindView(R.id.camera_layout_full_screen)
    ImageView mScreenView;
    @BindView(R.id.camera_layout_tab_share)
    TextView mShareView;
    @BindView(R.id.camera_layout_tab_share_landscape)
    ImageView mShareLandView;
    @BindView(R.id.camera_layout_tab_detecting)
    CheckBox mDetectView;
    @BindView(R.id.camera_layout_tab_detecting_landscape)
    CheckBox mDetectLandView;
    @BindView(R.id.camera_layout_tab_microphone)
    CheckBox mMicrophoneView;
    @BindView(R.id.camera_layout_tab_microphone_landscape)
    CheckBox mMicrophoneLandView;
    @BindView(R.id.camera_layout_tab_playback)
    TextView mPlaybackView;
    @BindView(R.id.camera_layout_tab_playback_landscape)
    ImageView mPlaybackLandView;
    @BindView(R.id.camera_layout_tab_album)
    TextView mAlbumView;
    @BindView(R.id.camera_layout_tab_album_landscape)
    ImageView mAlbumLandView;
    @BindView(R.id.camera_layout_container)
    View mTextureParent;
    @BindView(R.id.camera_parent_view)
    ConstraintLayout mRootView;
    @BindView(R.id.tab_container_portrait)
    View mPortraitTab;
    @BindView(R.id.tab_container_landscape)
    View mLandscapeTab;
    @BindView(R.id.content_container)
    ViewGroup mContentView;

    /**
     * Main-looper handler: the SDK and decoder callbacks post through it, so views are only
     * touched on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private Device mDevice;
    private Camera mCamera;
    /**
     * Made once in onCreate and released in onDestroy; it starts and stops with each texture
     * surface.
     */
    private glVideoDecodec mDecodec;
    private Surface mSurface;
    /**
     * True only after videoDecodecStart succeeded on the current surface; video packets are
     * decoded only while it holds.
     */
    private boolean mDecoding;
    /**
     * Set between onResume and onPause; onConnected ignores connection results that arrive outside
     * that span.
     */
    private boolean mResumed;
    /**
     * True from a successful connection until stopLive or a failed result; recording, talk and
     * motion detection refuse to start without it.
     */
    private boolean mConnected;
    private AudioTrack mAudioTrack;
    private Muxing mMuxing;
    /**
     * Fixed from the mute toggle when a recording starts; audio packets skip the muxer while it
     * holds.
     */
    private boolean mOnlyVideo;
    private echoCancel mEchoCancel;
    private AudioRecord mAudioRecord;
    /**
     * The running talk thread; volatile because the thread polls it to know when to stop, while
     * stopTalk clears it from the main thread.
     */
    private volatile Thread mTalkThread;

    private List<String> mQualities;
    private QualityListAdapter<String> mQualityAdapter;
    /**
     * The quality popup currently shown; the adapter's listener dismisses it on a choice.
     */
    private PopupWindow mQualityPop;
    // true while a pair of toggles is set by the code, not by the user
    private boolean mSettingToggles;

    /**
     * Opens the live view for a device, passed as JSON in the intent.
     */
    public static void start(Context context, Device device) {
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra(KEY_DEVICE, device.toJson());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        ButterKnife.bind(this);
        // When fromJson gives null, the screen closes before any camera or decoder is built.
        mDevice = Device.fromJson(getIntent().getStringExtra(KEY_DEVICE));
        if (mDevice == null) {
            finish();
            return;
        }
        setTitle(mDevice.getName());

        // The camera is addressed by the device's serial number; registering it in CameraManager
        // lets the settings and playback screens reuse the same session.
        mCamera = new Camera(mDevice.getSerialNo());
        CameraManager.getInstance().setCamera(mCamera);
        mDecodec = new glVideoDecodec();
        // Decoding can start only once the texture's surface exists; see mSurfaceListener.
        mScaleTextureView.setSurfaceTextureListener(mSurfaceListener);

        // Order matters: the list index is the quality number sent to and read from the camera, so
        // high is 0, standard 1 and low 2.
        mQualities = Arrays.asList(getString(R.string.camera_quality_high),
                getString(R.string.camera_quality_standard), getString(R.string.camera_quality_low));
        mQualityAdapter = new QualityListAdapter<>(this, mQualities);
        mQualityAdapter.setOnItemSelectedListener(new QualityListAdapter.OnItemSelectedListener<String>() {
            @Override
            public void onSelected(String item) {
                mQualityPop.dismiss();
                // The chosen label's index is the quality number; for example, "standard" gives 1.
                setQuality(mQualities.indexOf(item));
            }
        });

        // Checked means muted, so the camera's audio is turned on exactly when the box is
        // unchecked; onConnected applies the same rule on each connection.
        mMuteView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean muted) {
                mCamera.setAudio(!muted);
            }
        });
        // Recording follows the toggle; startRecord may uncheck it again when not connected, which
        // runs stopRecord, and that finds no muxer and returns.
        mRecordView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                if (checked) {
                    startRecord();
                } else {
                    stopRecord();
                }
            }
        });
        // One listener serves both detection toggles. A user change copies the state to the twin
        // under mSettingToggles, so the twin's listener does nothing, and the change is then
        // applied once.
        CompoundButton.OnCheckedChangeListener detect = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                if (!mSettingToggles) {
                    setToggles(mDetectView, mDetectLandView, checked);
                    setMotionDetect(checked);
                }
            }
        };
        mDetectView.setOnCheckedChangeListener(detect);
        mDetectLandView.setOnCheckedChangeListener(detect);
        // Same pairing for talk: whichever microphone toggle the user flips, both end up equal and
        // setTalk runs once.
        CompoundButton.OnCheckedChangeListener talk = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                if (!mSettingToggles) {
                    setToggles(mMicrophoneView, mMicrophoneLandView, checked);
                    setTalk(checked);
                }
            }
        };
        mMicrophoneView.setOnCheckedChangeListener(talk);
        mMicrophoneLandView.setOnCheckedChangeListener(talk);

        // Lays out for the orientation the screen starts in, since onConfigurationChanged only
        // covers later turns.
        applyOrientation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before connecting, so onConnected does not drop the result.
        mResumed = true;
        // the settings screens log the camera out when they leave
        connectCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared first, so a connection result arriving after the pause is ignored.
        mResumed = false;
        // Runs on every pause, so leaving for settings, playback or the album also ends recording
        // and talk.
        stopLive();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mCamera is null only when onCreate finished early for a missing device, and then nothing
        // else was built either.
        if (mCamera == null) {
            return;
        }
        mCamera.disconnect();
        // Clears the shared camera only if it is still this one, so a newer live view that set its
        // own camera keeps it.
        if (CameraManager.getInstance().getCamera() == mCamera) {
            CameraManager.getInstance().setCamera(null);
        }
        // Stop before release, in the same order as when the surface goes away.
        mDecodec.videoDecodecStop();
        mDecodec.release();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_camera, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_camera_setting) {
            // The settings screen opens for a result; when it returns, onResume reconnects.
            CameraSettingActivity.startForResult(this, mDevice, REQUEST_SETTING);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to PermissionsUtils, whose chekPermissions call in setTalk supplied the
        // callbacks.
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    private void connectCamera() {
        mStatusView.setVisibility(View.VISIBLE);
        mStatusView.setText(R.string.camera_label_status_connecting);
        // An empty account falls back to "admin"; the password goes as stored on the device.
        mCamera.connect(StringUtils.isEmpty(mDevice.getAccount()) ? "admin" : mDevice.getAccount(),
                mDevice.getPassword(), new Camera.onOffLineCallback() {
                    @Override
                    public void Online(Camera c, final int status) {
                        LogUtils.info("CameraActivity->connect: status=" + status);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // A status of 0 counts as connected; any other status is shown as
                                // a failure.
                                onConnected(status == 0);
                            }
                        });
                    }

                    @Override
                    public void Offline(Camera c) {
                        // Going offline stops the stream, recording and talk before the failure
                        // state is shown.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                stopLive();
                                onConnected(false);
                            }
                        });
                    }
                });
    }

    private void onConnected(boolean ok) {
        // Results after onPause are dropped, so no audio track or stream starts on a hidden
        // screen.
        if (!mResumed) {
            return;
        }
        mConnected = ok;
        mStatusView.setVisibility(View.VISIBLE);
        mStatusView.setText(ok ? R.string.camera_label_status_success : R.string.camera_label_status_fail);
        if (!ok) {
            return;
        }
        // The playback buffer is at least 8000 bytes (0.5 s of 8 kHz 16-bit mono), or the platform
        // minimum if that is larger.
        int size = Math.max(AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT), SAMPLE_RATE);
        mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, size, AudioTrack.MODE_STREAM);
        mAudioTrack.play();
        // Reapplies the mute toggle, which may have changed while disconnected.
        mCamera.setAudio(!mMuteView.isChecked());
        // Packets now reach mStreamCallback; video is shown only while mDecoding also holds.
        mCamera.startStream(mStreamCallback);
        mCamera.getQuality(new Camera.successCallbackI() {
            @Override
            public void success(final int quality) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The quality is an index into mQualities; an out-of-range answer such as
                        // 3 or -1 leaves the label as it was.
                        if (quality >= 0 && quality < mQualities.size()) {
                            mQualityView.setText(mQualities.get(quality));
                        }
                    }
                });
            }
        });
        mCamera.getMotionDetect(new Camera.successCallbackI() {
            @Override
            public void success(final int on) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 1 checks both detection toggles and any other value clears them;
                        // setToggles keeps this from calling setMotionDetect back.
                        setToggles(mDetectView, mDetectLandView, on == 1);
                    }
                });
            }
        });
    }

    /** Stops the stream and what rides on it (recording, talk, sound); the session stays for the screens opened from here. */
    private void stopLive() {
        // Cleared first, so anything done during teardown sees the camera as unavailable.
        mConnected = false;
        mCamera.stopStream();
        // Unchecking runs stopRecord through the toggle's listener, which closes any open file.
        mRecordView.setChecked(false);
        // The toggles are reset and talk is stopped explicitly, because setToggles keeps the
        // listener from doing it.
        if (mMicrophoneView.isChecked()) {
            setToggles(mMicrophoneView, mMicrophoneLandView, false);
            setTalk(false);
        }
        if (mAudioTrack != null) {
            // Released and nulled, so audio packets that still arrive are dropped.
            mAudioTrack.release();
            mAudioTrack = null;
        }
    }

    private final Camera.streamCallback mStreamCallback = new Camera.streamCallback() {
        @Override
        public void videoData(byte[] nalus, long pts) {
            // Video is decoded only while a surface is up; a return of 0 is taken as a frame
            // shown.
            if (mDecoding && mDecodec.videoDecodec(nalus, pts) == 0) {
                // the picture is on: the state gives way to it
                mStatusView.setVisibility(View.GONE);
            }
            if (mMuxing != null) {
                // Video goes to the muxer even when the decoder is not running; false marks the
                // packet as video.
                mMuxing.write(nalus, false);
            }
        }

        @Override
        public void audioData(byte[] pcm, long pts) {
            if (mAudioTrack != null) {
                // PCM goes straight to the track created in onConnected.
                mAudioTrack.write(pcm, 0, pcm.length);
            }
            if (mEchoCancel != null) {
                // what the speaker plays, for the echo canceller to take out of the microphone
                mEchoCancel.playback(pcm);
            }
            // Audio reaches the file only if the recording was started unmuted; true marks the
            // packet as audio.
            if (mMuxing != null && !mOnlyVideo) {
                mMuxing.write(pcm, true);
            }
        }
    };

    private final TextureView.SurfaceTextureListener mSurfaceListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            mSurface = new Surface(texture);
            // A failed start leaves mDecoding false, so packets are not decoded until a new
            // surface arrives.
            mDecoding = mDecodec.videoDecodecStart(mSurface) == 0;
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            mDecoding = false;
            mDecodec.videoDecodecStop();
            mSurface.release();
            mSurface = null;
            // Returning true tells the TextureView it may release the SurfaceTexture now.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        }
    };

    /** A new file named by the time, in the device's folder under dir. */
    private File newFile(String dir, String suffix) {
        // The folder is dir plus the device id, created on demand; the name is the time to the
        // millisecond plus the suffix, so two saves in the same second still differ.
        File folder = new File(dir + File.separator + mDevice.getId());
        folder.mkdirs();
        return new File(folder, DateUtils.dateToString(new Date(), "yyyyMMdd_HHmmss_SSS") + suffix);
    }

    @OnClick(R.id.camera_layout_screenshot)
    void onClickScreenshot(View view) {
        // a button: the check only flashes
        mScreenshotView.setChecked(false);
        // The snapshot is taken from the decoder's picture into the image folder; the result toast
        // is posted back to the main thread.
        mDecodec.takeJpeg(newFile(Globals.PATH_IMAGE, ".jpg").getPath(), new glVideoDecodec.takeJpegCallback() {
            @Override
            public void takeJpeg(final boolean ok) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort(getString(ok ? R.string.camera_label_screenshot_saved
                                : R.string.camera_label_screenshot_fail));
                    }
                });
            }
        });
    }

    private void startRecord() {
        // Without a connection the toggle is unchecked again; that fires stopRecord, which returns
        // because no muxer exists.
        if (!mConnected) {
            ToastUtils.showShort(getString(R.string.camera_label_status_fail));
            mRecordView.setChecked(false);
            return;
        }
        // muted: the camera sends no sound, so the file has none
        mOnlyVideo = mMuteView.isChecked();
        mMuxing = new Muxing();
        // From here, each stream packet is written to this file until stopRecord.
        mMuxing.open(newFile(Globals.PATH_VIDEO, ".mp4").getPath(), mOnlyVideo);
    }

    private void stopRecord() {
        if (mMuxing == null) {
            return;
        }
        // Closes the file and nulls the muxer, so the stream callback stops writing.
        mMuxing.close();
        mMuxing = null;
        ToastUtils.showShort(getString(R.string.camera_label_record_saved));
    }

    @OnClick(R.id.camera_layout_video_quality)
    void showQualityPop() {
        ListView list = new ListView(this);
        list.setAdapter(mQualityAdapter);
        // A new focusable popup, 100 dp wide, is built on each tap and shown under the quality
        // label; the shared adapter's listener dismisses it.
        mQualityPop = new PopupWindow(list, DimenUtil.dip2px(100), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mQualityPop.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.app_bg_mask)));
        mQualityPop.showAsDropDown(mQualityView);
    }

    private void setQuality(final int quality) {
        // The label changes only when the camera confirms; on failure the old label stays and a
        // toast is shown.
        mCamera.setQuality(quality, new Camera.successCallback() {
            @Override
            public void success(final boolean ok) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            mQualityView.setText(mQualities.get(quality));
                        } else {
                            ToastUtils.showShort(getString(R.string.camera_setting_label_fail));
                        }
                    }
                });
            }
        });
    }

    /** Sets a portrait/landscape pair of toggles without acting on the change. */
    private void setToggles(CheckBox portrait, CheckBox landscape, boolean checked) {
        // The flag wraps both setChecked calls so the detect and talk listeners ignore them; this
        // relies on all callers running on the main thread, as they post there.
        mSettingToggles = true;
        portrait.setChecked(checked);
        landscape.setChecked(checked);
        mSettingToggles = false;
    }

    private void setMotionDetect(final boolean on) {
        // Without a connection, both toggles go back to their previous state.
        if (!mConnected) {
            ToastUtils.showShort(getString(R.string.camera_label_status_fail));
            setToggles(mDetectView, mDetectLandView, !on);
            return;
        }
        // The detection panel shows as soon as the user asks, before the camera answers.
        showPanel(new C1DetectingFragment());
        mCamera.setMotionDetect(on, new Camera.successCallback() {
            @Override
            public void success(final boolean ok) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!ok) {
                            ToastUtils.showShort(getString(R.string.camera_setting_label_fail));
                            // A refusal reverts both toggles without calling back into
                            // setMotionDetect.
                            setToggles(mDetectView, mDetectLandView, !on);
                        }
                    }
                });
            }
        });
    }

    private void setTalk(boolean on) {
        // Turning talk off needs no connection; stopTalk returns at once if no talk is running.
        if (!on) {
            stopTalk();
            return;
        }
        if (!mConnected) {
            ToastUtils.showShort(getString(R.string.camera_label_status_fail));
            setToggles(mMicrophoneView, mMicrophoneLandView, false);
            return;
        }
        showPanel(new C1MicrophoneFragment());
        // Talk starts only once RECORD_AUDIO is granted.
        PermissionsUtils.getInstance().chekPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO},
                new PermissionsUtils.IPermissionsResult() {
                    @Override
                    public void passPermissons() {
                        // The user may have turned the toggle off while the permission dialog was
                        // shown.
                        if (mMicrophoneView.isChecked()) {
                            startTalk();
                        }
                    }

                    @Override
                    public void forbitPermissons() {
                        ToastUtils.showShort(getString(R.string.sdk_label_permission));
                        setToggles(mMicrophoneView, mMicrophoneLandView, false);
                    }
                });
    }

    /** Sends the microphone, less the echo of the camera's sound, to the camera's speaker. */
    private void startTalk() {
        // Bytes per packet: 8000 × 2 × 20 / 1000 = 320, that is 160 16-bit samples.
        final int packet = SAMPLE_RATE * 2 * TALK_MSEC / 1000;
        final echoCancel echo = new echoCancel();
        // The echo canceller runs at 8 kHz, one channel, with 20 ms frames, matching the packet
        // size.
        echo.init(SAMPLE_RATE, 1, TALK_MSEC);
        // The record buffer is the platform minimum or four packets (1280 bytes), whichever is
        // larger.
        final AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT), packet * 4));
        record.startRecording();
        // The thread keeps its own references to the camera, recorder and canceller, even after
        // the fields change.
        final Camera camera = mCamera;
        Thread talk = new Thread("camera-talk") {
            @Override
            public void run() {
                byte[] buffer = new byte[packet];
                // Loops until stopTalk replaces mTalkThread; a later startTalk ends an older
                // thread the same way.
                while (mTalkThread == this) {
                    // Only full 320-byte packets are passed through the canceller and sent; short
                    // reads are dropped.
                    if (record.read(buffer, 0, packet) == packet) {
                        camera.sendAudio(echo.capture(buffer));
                    }
                    try {
                        // the microphone gives a packet each TALK_MSEC
                        Thread.sleep(TALK_MSEC);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        // Set before start, so stopTalk can find these objects to free them and audioData feeds
        // the canceller its reference.
        mEchoCancel = echo;
        mAudioRecord = record;
        mTalkThread = talk;
        talk.start();
    }

    private void stopTalk() {
        Thread talk = mTalkThread;
        // Cleared first, so the loop's own check ends the thread even if the interrupt lands
        // outside the sleep.
        mTalkThread = null;
        if (talk == null) {
            return;
        }
        talk.interrupt();
        try {
            // Waits up to 500 ms for the loop to leave before the recorder and canceller are
            // freed.
            talk.join(500);
        } catch (InterruptedException e) {
            // Keeps the interrupt status of the calling thread.
            Thread.currentThread().interrupt();
        }
        mAudioRecord.stop();
        mAudioRecord.release();
        mAudioRecord = null;
        mEchoCancel.release();
        mEchoCancel = null;
    }

    /** The panel of the tab last chosen, under the tabs. */
    private void showPanel(Fragment panel) {
        // Allows the swap even after the state has been saved, at the cost of losing it if the
        // activity is rebuilt.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_container, panel).commitAllowingStateLoss();
    }

    @OnClick(R.id.camera_layout_tab_share)
    void onClickShare(View view) {
        // The portrait tab shows the share panel and opens the share screen; the landscape tab
        // only opens the screen, since no panel shows there.
        showPanel(new C1ShareFragment());
        CameraShareMngrActivity.start(this, mDevice);
    }

    @OnClick(R.id.camera_layout_tab_share_landscape)
    void onClickShareLand(View view) {
        CameraShareMngrActivity.start(this, mDevice);
    }

    @OnClick(R.id.camera_layout_tab_playback)
    void onClickPlayBack(View view) {
        showPanel(new C1PlaybackFragment());
        CameraPlaybackActivity.start(this, mDevice);
    }

    @OnClick(R.id.camera_layout_tab_playback_landscape)
    void onClickPlayBackLand(View view) {
        CameraPlaybackActivity.start(this, mDevice);
    }

    @OnClick(R.id.camera_layout_tab_album)
    void onClickAlbum(View view) {
        showPanel(new C1AlbumFragment());
        CameraAlbumActivity.start(this, mDevice);
    }

    @OnClick(R.id.camera_layout_tab_album_landscape)
    void onClickAlbumLand(View view) {
        CameraAlbumActivity.start(this, mDevice);
    }

    @OnClick(R.id.camera_layout_full_screen)
    void onFullScreen(View view) {
        // Requests the other orientation, fixed from then on rather than following the sensor.
        setRequestedOrientation(isLandscape() ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onBackPressed() {
        // In landscape, back only returns to portrait; a second back leaves the screen.
        if (isLandscape()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        super.onBackPressed();
    }

    /** The manifest keeps this screen over a turn of the phone: the layout follows here. */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyOrientation();
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Landscape: the video fills the screen, without title bar, with the tabs over it. Portrait: 16:9 video, tabs and panel under it. */
    private void applyOrientation() {
        boolean landscape = isLandscape();
        findViewById(R.id.toolbar).setVisibility(landscape ? View.GONE : View.VISIBLE);
        if (landscape) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        mPortraitTab.setVisibility(landscape ? View.GONE : View.VISIBLE);
        // Landscape hides the panel, since the video fills the screen.
        mContentView.setVisibility(landscape ? View.GONE : View.VISIBLE);
        mLandscapeTab.setVisibility(landscape ? View.VISIBLE : View.GONE);
        ViewGroup.LayoutParams params = mTextureParent.getLayoutParams();
        // The portrait height is 9/16 of the screen width; for example, 1080 px gives 9720 / 16 =
        // 607 px after integer division.
        params.height = landscape ? ViewGroup.LayoutParams.MATCH_PARENT
                : getResources().getDisplayMetrics().widthPixels * 9 / 16;
        mTextureParent.setLayoutParams(params);
    }
}
