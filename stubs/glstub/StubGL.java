/*
 * Stand-in for the device's OpenGL ES 1.x driver, which is not rebuilt here: one object that is a GL10,
 * a GL11 and a GL11ExtensionPack (a java.lang.reflect.Proxy). glGenTextures hands out new texture
 * names; every other call does nothing and returns its type's zero. It counts the calls it gets.
 */
package glstub;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11ExtensionPack;

public class StubGL implements InvocationHandler {

	public int calls;
	int nextTexture = 1;
	public final GL10 gl = (GL10) Proxy.newProxyInstance(StubGL.class.getClassLoader(),
			new Class<?>[] { GL10.class, GL11.class, GL11ExtensionPack.class }, this);

	@Override
	public synchronized Object invoke(Object proxy, Method m, Object[] args) {
		if (m.getDeclaringClass() == Object.class) {
			if (m.getName().equals("equals"))
				return proxy == args[0];
			if (m.getName().equals("hashCode"))
				return System.identityHashCode(proxy);
			return "StubGL";
		}
		calls++;
		if (m.getName().equals("glGenTextures")) {
			int n = (Integer) args[0];
			for (int i = 0; i < n; i++) {
				if (args[1] instanceof int[])
					((int[]) args[1])[(Integer) args[2] + i] = nextTexture++;
				else
					((IntBuffer) args[1]).put(((IntBuffer) args[1]).position() + i, nextTexture++);
			}
			return null;
		}
		// glGetIntegerv and glGetFloatv write nothing here; a real driver fills the output with
		// state.
		Class<?> r = m.getReturnType();
		if (r == boolean.class)
			return false;
		if (r == int.class)
			return 0;
		if (r == float.class)
			return 0f;
		return null;
	}
}
