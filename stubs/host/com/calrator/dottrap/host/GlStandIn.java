/*
 * Stand-in for the GPU (host only): a GL20 + GL10 that accepts every call and draws nothing.
 * It hands out non-zero names from glGen and glCreate, reports shaders as compiled and programs as
 * linked, and answers "" to glGetString, which is all libGDX needs to build its batches and textures.
 */
package com.calrator.dottrap.host;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public final class GlStandIn implements InvocationHandler {
    private int nextName = 1;

    public static Object create() {
        return Proxy.newProxyInstance(GlStandIn.class.getClassLoader(),
                new Class<?>[] {GL20.class, GL10.class}, new GlStandIn());
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        String name = method.getName();
        Class<?> type = method.getReturnType();
        if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
            int pname = (Integer) args[1];
            IntBuffer out = (IntBuffer) args[2];
            out.put(out.position(), pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
            return null;
        }
        if (name.equals("equals")) {
            return proxy == args[0];
        }
        if (name.equals("hashCode")) {
            return System.identityHashCode(proxy);
        }
        if (type == String.class) {
            return "";
        }
        if (type == int.class) {
            if (name.startsWith("glGen") || name.startsWith("glCreate")) {
                return nextName++;
            }
            // Framebuffers always report complete here and every other int query gives 0, whatever
            // a real driver would say.
            return name.equals("glCheckFramebufferStatus") ? GL20.GL_FRAMEBUFFER_COMPLETE : 0;
        }
        if (type == boolean.class) {
            return false;
        }
        if (type == float.class) {
            return 0f;
        }
        return null;
    }
}
