/*
 * Stand-in for the native part of the photofilters library (Zomato): the per-pixel loops behind
 * com.zomato.photofilters.imageprocessors.ImageProcessor and
 * com.zomato.photofilters.imageprocessors.subfilters.VignetteSubfilter. Pixels are Android ARGB
 * ints; every function changes the array in place and keeps alpha.
 * Build: gcc -shared -fPIC -O2 -I$JAVA_HOME/include -I$JAVA_HOME/include/linux
 *        -o libNativeImageProcessor.so NativeImageProcessor.c
 */
#include <jni.h>
#include <math.h>

static int clamp(float v)
{
    int i = (int) lroundf(v);
    return i < 0 ? 0 : (i > 255 ? 255 : i);
}

#define R(c) (((c) >> 16) & 0xff)
#define G(c) (((c) >> 8) & 0xff)
#define B(c) ((c) & 0xff)
#define ARGB(c, r, g, b) (((c) & 0xff000000u) | ((unsigned) (r) << 16) | ((unsigned) (g) << 8) | (unsigned) (b))

JNIEXPORT void JNICALL
Java_com_zomato_photofilters_imageprocessors_ImageProcessor_nativeBrightness(JNIEnv *env, jclass cls,
        jintArray array, jint value)
{
    jsize n = (*env)->GetArrayLength(env, array);
    jint *px = (*env)->GetIntArrayElements(env, array, NULL);
    for (jsize i = 0; i < n; i++) {
        unsigned c = (unsigned) px[i];
        px[i] = (jint) ARGB(c, clamp(R(c) + value), clamp(G(c) + value), clamp(B(c) + value));
    }
    (*env)->ReleaseIntArrayElements(env, array, px, 0);
}

JNIEXPORT void JNICALL
Java_com_zomato_photofilters_imageprocessors_ImageProcessor_nativeContrast(JNIEnv *env, jclass cls,
        jintArray array, jfloat factor)
{
    jsize n = (*env)->GetArrayLength(env, array);
    jint *px = (*env)->GetIntArrayElements(env, array, NULL);
    for (jsize i = 0; i < n; i++) {
        unsigned c = (unsigned) px[i];
        px[i] = (jint) ARGB(c,
                clamp((R(c) - 128.0f) * factor + 128.0f),
                clamp((G(c) - 128.0f) * factor + 128.0f),
                clamp((B(c) - 128.0f) * factor + 128.0f));
    }
    (*env)->ReleaseIntArrayElements(env, array, px, 0);
}

JNIEXPORT void JNICALL
Java_com_zomato_photofilters_imageprocessors_ImageProcessor_nativeSaturation(JNIEnv *env, jclass cls,
        jintArray array, jfloat factor)
{
    jsize n = (*env)->GetArrayLength(env, array);
    jint *px = (*env)->GetIntArrayElements(env, array, NULL);
    for (jsize i = 0; i < n; i++) {
        unsigned c = (unsigned) px[i];
        float gray = 0.299f * R(c) + 0.587f * G(c) + 0.114f * B(c);
        px[i] = (jint) ARGB(c,
                clamp(gray + (R(c) - gray) * factor),
                clamp(gray + (G(c) - gray) * factor),
                clamp(gray + (B(c) - gray) * factor));
    }
    (*env)->ReleaseIntArrayElements(env, array, px, 0);
}

JNIEXPORT void JNICALL
Java_com_zomato_photofilters_imageprocessors_ImageProcessor_nativeColorOverlay(JNIEnv *env, jclass cls,
        jintArray array, jint depth, jfloat red, jfloat green, jfloat blue)
{
    float t = depth / 255.0f;
    float cr = red * 255.0f, cg = green * 255.0f, cb = blue * 255.0f;
    jsize n = (*env)->GetArrayLength(env, array);
    jint *px = (*env)->GetIntArrayElements(env, array, NULL);
    for (jsize i = 0; i < n; i++) {
        unsigned c = (unsigned) px[i];
        px[i] = (jint) ARGB(c,
                clamp(R(c) + (cr - R(c)) * t),
                clamp(G(c) + (cg - G(c)) * t),
                clamp(B(c) + (cb - B(c)) * t));
    }
    (*env)->ReleaseIntArrayElements(env, array, px, 0);
}

/*
 * Each pixel is scaled by 1 - (alpha/255) * d, where d is its squared distance from the centre
 * divided by the squared distance of a corner: the centre stays, the corners darken most.
 */
JNIEXPORT void JNICALL
Java_com_zomato_photofilters_imageprocessors_subfilters_VignetteSubfilter_nativeVignette(JNIEnv *env, jclass cls,
        jintArray array, jint width, jint height, jint alpha)
{
    float cx = (width - 1) / 2.0f, cy = (height - 1) / 2.0f;
    float max = cx * cx + cy * cy;
    float strength = alpha / 255.0f;
    jint *px = (*env)->GetIntArrayElements(env, array, NULL);
    for (jint y = 0; y < height; y++) {
        for (jint x = 0; x < width; x++) {
            float dx = x - cx, dy = y - cy;
            float d = max > 0 ? (dx * dx + dy * dy) / max : 0;
            float f = 1.0f - strength * d;
            unsigned c = (unsigned) px[y * width + x];
            px[y * width + x] = (jint) ARGB(c, clamp(R(c) * f), clamp(G(c) * f), clamp(B(c) * f));
        }
    }
    (*env)->ReleaseIntArrayElements(env, array, px, 0);
}
