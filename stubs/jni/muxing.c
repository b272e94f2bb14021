/*
 * Stand-in for the camera vendor's libmuxing (an MP4 muxer behind com.pritarel.Muxing; not in the
 * tree, and a codec library is not rebuilt here). It opens the output file and appends the stream
 * data written to it as it comes, without an MP4 container.
 */
#include <jni.h>
#include <stdio.h>
#include <stdint.h>

static FILE *file_of(JNIEnv *env, jobject self) {
    jfieldID field = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, self), "mNativeContext", "J");
    return (FILE *) (intptr_t) (*env)->GetLongField(env, self, field);
}

static void set_file(JNIEnv *env, jobject self, FILE *file) {
    jfieldID field = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, self), "mNativeContext", "J");
    (*env)->SetLongField(env, self, field, (jlong) (intptr_t) file);
}

JNIEXPORT void JNICALL Java_com_pritarel_Muxing_native_1MuxingCreate(JNIEnv *env, jobject self) {
    set_file(env, self, NULL);
}

JNIEXPORT void JNICALL Java_com_pritarel_Muxing_native_1MuxingOpen(JNIEnv *env, jobject self, jstring outfile, jboolean only_video) {
    const char *name = (*env)->GetStringUTFChars(env, outfile, NULL);
    set_file(env, self, fopen(name, "wb"));
    (*env)->ReleaseStringUTFChars(env, outfile, name);
}

JNIEXPORT void JNICALL Java_com_pritarel_Muxing_Native_1MuxingWrite(JNIEnv *env, jobject self, jbyteArray nalus, jboolean is_audio) {
    FILE *file = file_of(env, self);
    if (file == NULL || nalus == NULL) return;
    jsize length = (*env)->GetArrayLength(env, nalus);
    jbyte *bytes = (*env)->GetByteArrayElements(env, nalus, NULL);
    fwrite(bytes, 1, length, file);
    (*env)->ReleaseByteArrayElements(env, nalus, bytes, JNI_ABORT);
}

JNIEXPORT void JNICALL Java_com_pritarel_Muxing_native_1MuxingClose(JNIEnv *env, jobject self) {
    FILE *file = file_of(env, self);
    if (file != NULL) fclose(file);
    set_file(env, self, NULL);
}

JNIEXPORT void JNICALL Java_com_pritarel_Muxing_native_1MuxingDestroy(JNIEnv *env, jobject self) {
    Java_com_pritarel_Muxing_native_1MuxingClose(env, self);
}
