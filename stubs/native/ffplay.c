/*
 * Stand-in for the native ffplay player (libffplay.so, with libffmpeg.so beside it) that
 * org.welnorel.ffplay.LibFfplay loads: it decodes and shows nothing. It keeps the state the Java
 * side asks for (data source, playing, position) and reports "prepared" and "seek complete"
 * through EventHandler.callback, as the real library posts its events. Built by build.sh.
 */
#include <jni.h>

#define MEDIA_PREPARED 1
#define MEDIA_SEEK_COMPLETE 4

static jobject events;
static jboolean playing;
static jlong position;

static void post(JNIEnv *env, jint what) {
    if (events == NULL) return;
    jclass c = (*env)->GetObjectClass(env, events);
    jmethodID m = (*env)->GetMethodID(env, c, "callback", "(IIILjava/lang/Object;)V");
    (*env)->CallVoidMethod(env, events, m, what, 0, 0, NULL);
}

#define FN(ret, name) JNIEXPORT ret JNICALL Java_org_welnorel_ffplay_LibFfplay_##name

FN(void, nativeInit)(JNIEnv *env, jclass c) { playing = JNI_FALSE; position = 0; }
FN(void, nativeDeinit)(JNIEnv *env, jclass c) {
    if (events != NULL) (*env)->DeleteGlobalRef(env, events);
    events = NULL;
}
FN(void, nativeSetEventHandler)(JNIEnv *env, jobject o, jobject h) {
    if (events != NULL) (*env)->DeleteGlobalRef(env, events);
    events = (*env)->NewGlobalRef(env, h);
}
FN(void, nativeDetachEventHandler)(JNIEnv *env, jobject o) { Java_org_welnorel_ffplay_LibFfplay_nativeDeinit(env, NULL); }
FN(void, nativeSetSubtitleHandler)(JNIEnv *env, jobject o, jobject h) {}
FN(void, nativeDetachSubtitleHandler)(JNIEnv *env, jobject o) {}
FN(void, nativeSetDataSource)(JNIEnv *env, jobject o, jstring path) { playing = JNI_FALSE; position = 0; }
FN(void, nativeAttachSurface)(JNIEnv *env, jobject o, jobject surface) {}
FN(void, nativeDetachSurface)(JNIEnv *env, jobject o) {}
FN(void, nativPrepareAsync)(JNIEnv *env, jobject o) { post(env, MEDIA_PREPARED); }
FN(void, nativeStartPlay)(JNIEnv *env, jobject o, jlong t) { position = t; playing = JNI_TRUE; }
FN(void, nativeStart)(JNIEnv *env, jobject o) { playing = JNI_TRUE; }
FN(void, nativePause)(JNIEnv *env, jobject o) { playing = JNI_FALSE; }
FN(void, nativeStop)(JNIEnv *env, jobject o) { playing = JNI_FALSE; position = 0; }
FN(jlong, nativeGetCurrentPosition)(JNIEnv *env, jobject o) { return position; }
FN(jlong, nativeGetDuration)(JNIEnv *env, jobject o) { return 0; }
FN(void, nativeSeekTo)(JNIEnv *env, jobject o, jlong msec) { position = msec; post(env, MEDIA_SEEK_COMPLETE); }
FN(jboolean, nativeIsPlaying)(JNIEnv *env, jobject o) { return playing; }
