/*
 * Wraps one native video decoder whose handle is kept in mNativeContext. The lifecycle is:
 * construct, videoDecodecStart with a Surface, videoDecodec for each encoded buffer with its pts,
 * videoDecodecStop, then release. takeJpeg stores a callback and asks the native side to write a
 * JPEG. The private takeJpeg(boolean) relays a result to that stored callback. Every native method
 * is synchronized on the instance, the same monitor the callback sections use, so native calls and
 * callback updates never overlap on one object.
 */
package com.pritarel;

import android.os.Build;
import android.util.Log;
import android.view.Surface;

public class glVideoDecodec {

    public interface takeJpegCallback {
        void takeJpeg(boolean isSucceed);
    }

    private static final String TAG = glVideoDecodec.class.getSimpleName();
    private takeJpegCallback mtakeJpegCallback;

    static {
        try {
            System.loadLibrary("videoDecodec");

        } catch(UnsatisfiedLinkError e) {
            System.out.println("loadLibrary video_decoder: " + e.getMessage());
        }
    }

    /**
     * Matches are exact and case-sensitive: any "HUAWEI" device, or a "Meizu" with model "MX4
     * Pro".
     */
    private static boolean IsInAndriodHardwareBlacklist(){
        final String manufacturer = Build.MANUFACTURER;
        final String model = Build.MODEL;
        android.util.Log.i("problem", "manufacturer:" + manufacturer + " model:" + model + " hardward:" + Build.HARDWARE);
        if(manufacturer.compareTo("HUAWEI") == 0){
            return true;
        }

        if(manufacturer.compareTo("Meizu") == 0){
            if(model.compareTo("MX4 Pro") == 0){
                return true;
            }
        }

        return false;
    }

    // called by native
    private boolean isHWCodecAvaliableFromNative(){
        final String manufacturer = Build.MANUFACTURER;
        final String model = Build.MODEL;
        final String hardware = Build.HARDWARE;

        boolean ret = true;
        if(IsInAndriodHardwareBlacklist()){
            ret = false;
        }else if(hardware.compareTo("qcom") == 0 || hardware.compareTo("QCOM") == 0){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                ret = true;
            }
            else{
                ret = false;
            }
        }
        else{
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ret = true;
            }
            else{
                ret = false;
            }
        }

        return ret;
    }

    private void takeJpeg (boolean isSucceed) {
        // Holding the lock keeps the callback from being swapped by a concurrent takeJpeg call
        // while it runs. If no callback is set, the result is ignored.
        synchronized(this) {
            if (mtakeJpegCallback != null ) {
                mtakeJpegCallback.takeJpeg(isSucceed);
            }
        }
    }

    /**
     * Constructs a new Decoder instance.
     * This method will call native_videoDecodecInit, this will create the c++ object for videoDecodec
     */
    public glVideoDecodec() {
        native_videoDecodecInit(); //create videoDecodec obj
        // No callback is set until takeJpeg is called, so results delivered before then are
        // ignored.
        mtakeJpegCallback = null;
    }

    public void release() {
        videoDecodecDestory();
    }

    /**
     * Delete the videoDecodecState object
     */
    private void videoDecodecDestory() {
        native_videoDecodecDestroy();
    }

    public void videoDecodecStop() {
        native_videoDecodecStop();
    }

    public int videoDecodecStart(Surface surface) {
        return native_videoDecodecStart(surface);
    }

    public int videoDecodec(byte[] input, long pts) {
        return native_videoDecodec(input, pts);
    }

    public int takeJpeg(final String path, final takeJpegCallback callback) {

        synchronized(this) {
            // The callback is stored before the native call, so a result relayed during or after
            // that call finds it in place.
            mtakeJpegCallback = callback;
        }

        return native_videoDecodecTakeJpeg(path, callback);
    }

    // Native Methods
    private synchronized native void native_videoDecodecInit();

    private synchronized native void native_videoDecodecDestroy();

    private synchronized native void native_videoDecodecStop();

    private synchronized native int native_videoDecodecStart(Surface surface);

    private synchronized native int native_videoDecodec(byte[] input, long pts);

    private synchronized native int native_videoDecodecTakeJpeg(String path, takeJpegCallback callback);

    /**
     * This field is used by the native code.
     * Don't remove!!!
     */
    private long mNativeContext;
}
