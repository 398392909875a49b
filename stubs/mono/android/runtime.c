/*
 * Stand-in for the Mono for Android runtime (a host component, not the app's code): binds a native
 * to the trampoline of its shape, which hands the call to mono.android.Runtime.call.
 */
#include <jni.h>
#include <string.h>

static jclass runtime;
static jmethodID call, longValue;

static jobject go (JNIEnv *env, jobject self, jint i, jobject a, jobject b, jobject c)
{
	return (*env)->CallStaticObjectMethod (env, runtime, call, self, i, a, b, c);
}

static jlong number (JNIEnv *env, jobject result)
{
	return result ? (*env)->CallLongMethod (env, result, longValue) : 0;
}

static void JNICALL v (JNIEnv *env, jobject self) { go (env, self, 0, NULL, NULL, NULL); }
static void JNICALL vl (JNIEnv *env, jobject self, jobject a) { go (env, self, 0, a, NULL, NULL); }
static jint JNICALL i (JNIEnv *env, jobject self) { return (jint) number (env, go (env, self, 0, NULL, NULL, NULL)); }
static jlong JNICALL ji (JNIEnv *env, jobject self, jint i) { return number (env, go (env, self, i, NULL, NULL, NULL)); }
static jobject JNICALL li (JNIEnv *env, jobject self, jint i) { return go (env, self, i, NULL, NULL, NULL); }
static jobject JNICALL lill (JNIEnv *env, jobject self, jint i, jobject a, jobject b) { return go (env, self, i, a, b, NULL); }
static jobject JNICALL llll (JNIEnv *env, jobject self, jobject a, jobject b, jobject c) { return go (env, self, 0, a, b, c); }

static const struct { const char *shape; void *fn; } trampolines[] = {
	{ "()V", v }, { "(L)V", vl }, { "()I", i }, { "(I)J", ji }, { "(I)L", li }, { "(ILL)L", lill }, { "(LLL)L", llll },
};

JNIEXPORT void JNICALL Java_mono_android_Runtime_bind (JNIEnv *env, jclass rt, jclass type, jstring name, jstring signature, jstring shape)
{
	if (!runtime) {
		runtime = (*env)->NewGlobalRef (env, rt);
		call = (*env)->GetStaticMethodID (env, rt, "call", "(Ljava/lang/Object;ILjava/lang/Object;Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;");
		longValue = (*env)->GetMethodID (env, (*env)->FindClass (env, "java/lang/Number"), "longValue", "()J");
	}
	const char *s = (*env)->GetStringUTFChars (env, shape, NULL);
	JNINativeMethod method = { (char *) (*env)->GetStringUTFChars (env, name, NULL), (char *) (*env)->GetStringUTFChars (env, signature, NULL), NULL };
	for (size_t k = 0; k < sizeof trampolines / sizeof *trampolines; k++)
		if (!strcmp (s, trampolines[k].shape))
			method.fnPtr = trampolines[k].fn;
	if (method.fnPtr)
		(*env)->RegisterNatives (env, type, &method, 1);
	(*env)->ReleaseStringUTFChars (env, shape, s);
	(*env)->ReleaseStringUTFChars (env, name, method.name);
	(*env)->ReleaseStringUTFChars (env, signature, method.signature);
}
