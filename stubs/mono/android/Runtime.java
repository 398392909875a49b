/*
 * Stand-in for the Mono for Android runtime (a host component, not the app's code): binds the
 * wrappers' natives to their managed peers' handlers.
 */
package mono.android;

import java.io.File;
import java.io.InputStream;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Runtime
{
	/** "java class.native" to the peer's method, so GetOnCreate_Landroid_os_Bundle_Handler to OnCreate */
	static final Map<String, String> handlers = new ConcurrentHashMap<> ();

	static {
		// A copy for each class loader, as a library loads in one only
		try (InputStream library = Runtime.class.getResourceAsStream ("/libmonostub.so")) {
			File copy = File.createTempFile ("monostub", ".so");
			copy.deleteOnExit ();
			Files.copy (library, copy.toPath (), StandardCopyOption.REPLACE_EXISTING);
			System.load (copy.getPath ());
		} catch (Exception e) {
			throw new ExceptionInInitializerError (e);
		}
	}

	private static native void bind (Class<?> javaClass, String name, String signature, String shape);

	public static void register (String typeName, Class<?> javaClass, String methods)
	{
		for (String entry : methods.split ("\n")) {
			String[] part = entry.split (":");
			handlers.put (javaClass.getName () + "." + part[0], part[2].substring (3, part[2].length () - 7).split ("_")[0]);
			bind (javaClass, part[0], part[1], part[1].replaceAll ("L[^;]*;", "L"));
		}
	}

	/** Called by the trampolines: the frame below is the native called. */
	static Object call (Object self, int i, Object a, Object b, Object c) throws Throwable
	{
		StackWalker.StackFrame caller = StackWalker.getInstance (StackWalker.Option.RETAIN_CLASS_REFERENCE).walk (s -> s.skip (1).findFirst ()).get ();
		String handler = handlers.get (caller.getDeclaringClass ().getName () + "." + caller.getMethodName ());
		Object peer = TypeManager.peer (self);
		Object[] objects = { a, b, c };
		for (Method method : peer.getClass ().getMethods ())
			if (method.getName ().equals (handler)) {
				Class<?>[] types = method.getParameterTypes ();
				Object[] args = new Object[types.length];
				for (int k = 0, o = 0; k < types.length; k++)
					args[k] = types[k] == int.class ? i : objects[o++];
				try {
					return method.invoke (peer, args);
				} catch (InvocationTargetException e) {
					throw e.getCause ();
				}
			}
		throw new UnsatisfiedLinkError (handler);
	}

	/** A managed base call: the method of the wrapper's superclass, run non-virtually on self. */
	public static Object callBase (Object self, Class<?> wrapper, String name, Object... args) throws Throwable
	{
		for (Method method : wrapper.getDeclaredMethods ())
			if (method.getName ().equals (name))
				return MethodHandles.privateLookupIn (wrapper, MethodHandles.lookup ())
					.findSpecial (wrapper.getSuperclass (), name, MethodType.methodType (method.getReturnType (), method.getParameterTypes ()), wrapper)
					.bindTo (self).invokeWithArguments (args);
		throw new NoSuchMethodError (name);
	}
}
