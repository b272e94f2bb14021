/*
 * Each instance owns one native echo-cancellation object, referenced from mNativeContext. The
 * constructor creates it, and init sets the sample rate, channel count and frame length in
 * milliseconds, returning the native result code. playback passes a byte buffer to the native
 * side. capture passes one in and returns the byte array the native side produces. release
 * destroys the native object.
 */
package com.pritarel;

public class echoCancel {
    static {
        try {
            System.loadLibrary("echocancel");
        } catch(UnsatisfiedLinkError e) {
            System.out.println("loadLibrary echocancel: " + e.getMessage());
        }
    }
    /**
     * Constructs a new echoCancel instance.
     * This method will call native_echoCancelCreate, this will create the c++ object for echoCancel
     */
    public echoCancel() {
        native_echoCancelCreate();
    }

    public void release() {
        native_echoCancelDestory();
    }

    /**
     * Delete the echoCancelState object
     */
    @Override
    protected void finalize() throws Throwable {
        // This runs the native destroy again when the object is collected, whether or not release
        // was called.
        native_echoCancelDestory();
        super.finalize();
    }
    public int init (int sampleRate, int channels, int dataMsec){
        return native_echoCancelInit( sampleRate,  channels,  dataMsec);
    }
    public void playback(byte[] data){
        native_echoCancelPlayback(data);
    }

    public byte[] capture(byte[] data){
        return native_echoCancelCapture(data);
    }

    // Native Methods
    private native void native_echoCancelCreate();

    private native void native_echoCancelDestory();

    private native int native_echoCancelInit(int sampleRate, int channels, int dataMsec);

    private native void native_echoCancelPlayback(byte[] data);

    private native byte[] native_echoCancelCapture(byte[] data);

    /**
     * Read and written only by the native side, which keeps its object handle here.
     */
    private long mNativeContext;
}
