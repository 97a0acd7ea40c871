/*
 * Stand-in for the prebuilt native library libgalvafen (GalvaFenNativeUtils).
 * Only encodeByAES(byte[]) is called by the SDK. The real library's keys are not in the
 * sources, so this stand-in encrypts with AES-128-CBC/PKCS#7 under PLACEHOLDER keys below;
 * a real server cannot read its output.
 */
#include <jni.h>
#include <stdlib.h>
#include <openssl/evp.h>

static const unsigned char PLACEHOLDER_KEY[16] = "placeholder-key!";
static const unsigned char PLACEHOLDER_IV[16] = "placeholder-iv!!";

JNIEXPORT jbyteArray JNICALL
Java_com_galvafen_sdk_common_utils_GalvaFenNativeUtils_encodeByAES(JNIEnv *env, jclass clazz, jbyteArray input)
{
    if (input == NULL) return NULL;
    jsize len = (*env)->GetArrayLength(env, input);
    jbyte *in = (*env)->GetByteArrayElements(env, input, NULL);
    unsigned char *out = malloc(len + 16);
    int outLen = 0, finalLen = 0;
    EVP_CIPHER_CTX *ctx = EVP_CIPHER_CTX_new();
    EVP_EncryptInit_ex(ctx, EVP_aes_128_cbc(), NULL, PLACEHOLDER_KEY, PLACEHOLDER_IV);
    EVP_EncryptUpdate(ctx, out, &outLen, (const unsigned char *) in, len);
    EVP_EncryptFinal_ex(ctx, out + outLen, &finalLen);
    EVP_CIPHER_CTX_free(ctx);
    (*env)->ReleaseByteArrayElements(env, input, in, JNI_ABORT);
    jbyteArray result = (*env)->NewByteArray(env, outLen + finalLen);
    (*env)->SetByteArrayRegion(env, result, 0, outLen + finalLen, (jbyte *) out);
    free(out);
    return result;
}
