/*
 * Plain stand-in for the native engine library "qianqisdk" that SDKJNI.startJNI loads: the real
 * engine cannot be had here. Each native method of com.meltevia.sdk.SDKJNI only prints its name
 * and argument to standard output (and appends the line to the file named by QIANQISDK_LOG, if set).
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>

static void report(const char *name, const char *arg) {
    const char *path = getenv("QIANQISDK_LOG");
    printf("qianqisdk: %s(%s)\n", name, arg);
    fflush(stdout);
    if (path != NULL) {
        FILE *f = fopen(path, "a");
        if (f != NULL) {
            fprintf(f, "%s(%s)\n", name, arg);
            fclose(f);
        }
    }
}

static void report_string(JNIEnv *env, const char *name, jstring s) {
    const char *arg = s == NULL ? NULL : (*env)->GetStringUTFChars(env, s, NULL);
    report(name, arg == NULL ? "null" : arg);
    if (arg != NULL) {
        (*env)->ReleaseStringUTFChars(env, s, arg);
    }
}

#define NATIVE_VOID(n) JNIEXPORT void JNICALL Java_com_meltevia_sdk_SDKJNI_##n(JNIEnv *env, jclass c) { report(#n, ""); }
#define NATIVE_STRING(n) JNIEXPORT void JNICALL Java_com_meltevia_sdk_SDKJNI_##n(JNIEnv *env, jclass c, jstring s) { report_string(env, #n, s); }
#define NATIVE_BOOL(n) JNIEXPORT void JNICALL Java_com_meltevia_sdk_SDKJNI_##n(JNIEnv *env, jclass c, jboolean b) { report(#n, b ? "true" : "false"); }
#define NATIVE_INT(n) JNIEXPORT void JNICALL Java_com_meltevia_sdk_SDKJNI_##n(JNIEnv *env, jclass c, jint i) { char buf[16]; snprintf(buf, sizeof buf, "%d", (int) i); report(#n, buf); }

NATIVE_VOID(start)
NATIVE_STRING(initFinish)
NATIVE_STRING(initFail)
NATIVE_STRING(loginSuccess)
NATIVE_STRING(loginFail)
NATIVE_VOID(logout)
NATIVE_STRING(payFinish)
NATIVE_STRING(payFail)
NATIVE_STRING(exInfoCallback)
NATIVE_STRING(localGoodsCallback)
NATIVE_STRING(isOpenSound)
NATIVE_STRING(bindAccSuccess)
NATIVE_STRING(bindAccFail)
NATIVE_STRING(unBindAccSuccess)
NATIVE_STRING(unBindAccFail)
NATIVE_STRING(openCustomerServiceCallback)
NATIVE_STRING(openVerifyCallback)
NATIVE_STRING(openPersonalCenterCallback)
NATIVE_STRING(openEvaluationSystemCallback)
NATIVE_STRING(openAchievementSystemCallback)
NATIVE_STRING(socialSuccess)
NATIVE_STRING(socialFail)
NATIVE_STRING(registerPushFailCallback)
NATIVE_BOOL(switchListener)
NATIVE_INT(backPressedCallback)
NATIVE_VOID(VideoAdClicked)
NATIVE_VOID(onVideoAdClosed)
NATIVE_VOID(onVideoAdDisplayed)
NATIVE_STRING(onVideoAdDontReward)
NATIVE_VOID(onVideoAdReward)
NATIVE_STRING(onDownloadCallBack)
NATIVE_STRING(receiveVoiceMsg)
NATIVE_STRING(onSendAudioMessageCallBack)
NATIVE_STRING(voiceLoginCallback)
NATIVE_STRING(voiceLogoutCallback)
NATIVE_STRING(OnStopAudioSpeechStatusCallBack)
NATIVE_STRING(onDownloadByUrlCallBack)
NATIVE_STRING(CheckPermissionCallBack)
NATIVE_STRING(AskPermissionCallBack)
NATIVE_STRING(dataCallBack)
NATIVE_STRING(getScreenShotPathCallBack)
NATIVE_STRING(savePhotoCallback)
