package com.pritarel;

/***
 MediaRecord Muxing类
 */
public class Muxing {
    static {
        try {
            System.loadLibrary("muxing");
        } catch(UnsatisfiedLinkError e) {
            System.out.println("loadLibrary video_decoder: " + e.getMessage());
        }
    }

    /**
     * Constructs a new Muxing instance.
     * This method will call native_MuxingCreate, this will create the c++ object for muxing
     */
    public Muxing() {
        native_MuxingCreate();
    }

    /**
     * Open outfile and create audio and video stream.
     *
     * @param outfile the output file path.
     */
    public void open(String outfile, boolean isOnlyVideo) {
        native_MuxingOpen(outfile, isOnlyVideo);
    }

    public void close() {
        native_MuxingClose();
    }

    /**
     * Writes raw data to the output file.
     *
     * @param nalus    the raw data.
     * @param isAudio  whether the data is audio.
     */
    public void write(byte[] nalus, boolean isAudio) {
        Native_MuxingWrite(nalus, isAudio);
    }

    /**
     * Delete the MuxingState object
     */
    @Override
    protected void finalize() throws Throwable {
        native_MuxingDestroy();
        super.finalize();
    }

    // Native Methods
    private native void native_MuxingCreate();

    private native void Native_MuxingWrite(byte[] nalus, boolean isAudio);

    private native void native_MuxingClose();

    private native void native_MuxingDestroy();

    private native void native_MuxingOpen(String outfile, boolean isOnlyVideo);

    // Used by the native code
    private long mNativeContext;
}
