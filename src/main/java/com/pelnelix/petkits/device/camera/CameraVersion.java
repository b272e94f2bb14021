package com.pelnelix.petkits.device.camera;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/** The newest firmware of a camera type, as the camera cloud gives it: {"type": n, "version": "a.b.c"}. */
public class CameraVersion {

    private String version;

    /** Null when the text is not such an answer. */
    public static CameraVersion fromJson(String json) {
        try {
            return new Gson().fromJson(json, CameraVersion.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public String getVersion() {
        return version;
    }
}
