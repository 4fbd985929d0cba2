/* Stand-in for the native library "indiamulti" that Login loads. The real library hands out the
 * server's addresses; this one hands out routes on the server stand-in, which Retrofit resolves
 * against the one base-URL setting (RetrofitClientInstance). It decodes nothing. */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_app_supermulti_Activity_Login_getLogin(JNIEnv *env, jclass cls)
{
    return (*env)->NewStringUTF(env, "Login");
}

JNIEXPORT jstring JNICALL Java_com_app_supermulti_Activity_Login_getLoginotp(JNIEnv *env, jclass cls)
{
    return (*env)->NewStringUTF(env, "LoginOtp");
}
