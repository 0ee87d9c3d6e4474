/* KeyUtil's native library: answers the DES key that the server encrypts its replies with. */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_albeto_base_util_KeyUtil_stringFromJNI(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "Mv2026Key");
}
