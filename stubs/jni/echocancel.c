/*
 * Stand-in for the camera vendor's libechocancel (an acoustic echo canceller behind
 * com.pritarel.echoCancel; not in the tree, and a codec library is not rebuilt here). It checks
 * the set-up and hands the captured microphone audio back unchanged.
 */
#include <jni.h>
#include <stdint.h>

static void set_ready(JNIEnv *env, jobject self, jlong ready) {
    jfieldID field = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, self), "mNativeContext", "J");
    (*env)->SetLongField(env, self, field, ready);
}

JNIEXPORT void JNICALL Java_com_pritarel_echoCancel_native_1echoCancelCreate(JNIEnv *env, jobject self) {
    set_ready(env, self, 0);
}

JNIEXPORT void JNICALL Java_com_pritarel_echoCancel_native_1echoCancelDestory(JNIEnv *env, jobject self) {
    set_ready(env, self, 0);
}

JNIEXPORT jint JNICALL Java_com_pritarel_echoCancel_native_1echoCancelInit(JNIEnv *env, jobject self, jint sample_rate, jint channels, jint msec) {
    if (sample_rate <= 0 || channels <= 0 || msec <= 0) return -1;
    set_ready(env, self, 1);
    return 0;
}

JNIEXPORT void JNICALL Java_com_pritarel_echoCancel_native_1echoCancelPlayback(JNIEnv *env, jobject self, jbyteArray data) {
}

JNIEXPORT jbyteArray JNICALL Java_com_pritarel_echoCancel_native_1echoCancelCapture(JNIEnv *env, jobject self, jbyteArray data) {
    if (data == NULL) return NULL;
    jsize length = (*env)->GetArrayLength(env, data);
    jbyteArray out = (*env)->NewByteArray(env, length);
    jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);
    (*env)->SetByteArrayRegion(env, out, 0, length, bytes);
    (*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
    return out;
}
