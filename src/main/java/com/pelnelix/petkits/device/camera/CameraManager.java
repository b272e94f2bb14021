package com.pelnelix.petkits.device.camera;

import com.pritarel.Camera;

/**
 * Holds the current camera: the one the live view opened, which the settings screens connect to
 * while they are shown.
 */
public class CameraManager {

    private static final CameraManager INSTANCE = new CameraManager();

    private Camera mCamera;

    public static CameraManager getInstance() {
        return INSTANCE;
    }

    /** The current camera, or null when none is open. */
    public Camera getCamera() {
        return mCamera;
    }

    public void setCamera(Camera camera) {
        mCamera = camera;
    }
}
