/*
 * Stand-in for the Mono for Android runtime (a host component, not the app's code): the managed peers.
 */
package mono.android;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

public final class TypeManager
{
	static final Map<Object, Object> peers = Collections.synchronizedMap (new IdentityHashMap<> ());

	/** The peer's class is named before the first comma; its constructor takes the instance. */
	public static void Activate (String typeName, String signature, Object instance, Object[] args) throws Throwable
	{
		// Ignores signature and args; Mono for Android's native activation uses both.
		peers.put (instance, Class.forName (typeName.split (",")[0]).getConstructors ()[0].newInstance (instance));
	}

	public static Object peer (Object instance)
	{
		return peers.get (instance);
	}
}
