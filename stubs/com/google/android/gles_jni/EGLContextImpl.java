// Stand-in for the platform's EGL context (its GL is native code, which Robolectric cannot load):
// getGL() gives a GL10 whose calls do nothing and answer zero.
package com.google.android.gles_jni;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

public class EGLContextImpl extends EGLContext {
	long mEGLContext;

	public EGLContextImpl(long context) {
		mEGLContext = context;
	}

	@Override
	public GL getGL() {
		return (GL) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					Class<?> type = method.getReturnType();
					if (type == boolean.class) {
						// Booleans give false here, objects null, unlike native GL.
						return false;
					}
					return type.isPrimitive() && type != void.class ? 0 : null;
				});
	}

}
