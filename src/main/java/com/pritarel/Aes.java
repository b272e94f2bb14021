/*
 * Static JNI wrappers for AES encryption and decryption of strings, with or without an explicit
 * key. All the work happens in the native "aes" library.
 */
package com.pritarel;

public class Aes {
    static {
        try {
            System.loadLibrary("aes");

        } catch(UnsatisfiedLinkError e) {
            System.out.println("loadLibrary ses: " + e.getMessage());
        }
    }

    public native static String aesEncrypt(String message);
    public native static String aesDecrypt(String message);
    public native static String aesEncryptKey(String message, String key);
    public native static String aesDecryptKey(String message, String key);
}
