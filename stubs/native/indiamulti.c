/* Stand-in for the native library "indiamulti" that Login loads. The real library hands out the
 * server's addresses (Login) and the payment settings (Addmoney); this one hands out routes on the server stand-in, which Retrofit resolves
 * against the one base-URL setting (RetrofitClientInstance), and the stand-in's own payment key, salt and
 * merchant id (Base64, as Addmoney reads them; WalletRoutes holds the same). It decodes nothing. */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_app_supermulti_Activity_Login_getLogin(JNIEnv *env, jclass cls)
{
    return (*env)->NewStringUTF(env, "Login");
}

JNIEXPORT jstring JNICALL Java_com_app_supermulti_Activity_Login_getLoginotp(JNIEnv *env, jclass cls)
{
    return (*env)->NewStringUTF(env, "LoginOtp");
}

JNIEXPORT jstring JNICALL Java_com_app_supermulti_Activity_Addmoney_getdata(JNIEnv *env, jobject self)
{
    return (*env)->NewStringUTF(env, "c3RhbmRpbi13YWxsZXQtc2FsdA==");
}

JNIEXPORT jstring JNICALL Java_com_app_supermulti_Activity_Addmoney_getdata2(JNIEnv *env, jobject self)
{
    return (*env)->NewStringUTF(env, "c3RhbmRpbi13YWxsZXQta2V5");
}

JNIEXPORT jstring JNICALL Java_com_app_supermulti_Activity_Addmoney_getAddmoneyurl(JNIEnv *env, jobject self)
{
    return (*env)->NewStringUTF(env, "pg/");
}

JNIEXPORT jstring JNICALL Java_com_app_supermulti_Activity_Addmoney_getAddmoney(JNIEnv *env, jobject self)
{
    return (*env)->NewStringUTF(env, "UpiResponse/");
}

JNIEXPORT jstring JNICALL Java_com_app_supermulti_Activity_Addmoney_getPaymentHost(JNIEnv *env, jobject self)
{
    return (*env)->NewStringUTF(env, "pg/");
}

JNIEXPORT jstring JNICALL Java_com_app_supermulti_Activity_Addmoney_getCallbackUrl(JNIEnv *env, jobject self)
{
    return (*env)->NewStringUTF(env, "pg/PaytmCallback?ORDER_ID=");
}

JNIEXPORT jstring JNICALL Java_com_app_supermulti_Activity_Addmoney_getMMID(JNIEnv *env, jobject self)
{
    return (*env)->NewStringUTF(env, "U1RBTkRJTk1JRDAwMDE=");
}
