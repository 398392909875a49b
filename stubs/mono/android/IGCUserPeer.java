/*
 * Stand-in for the Mono for Android runtime (a host component, not the app's code).
 */
package mono.android;

public interface IGCUserPeer
{
	void monodroidAddReference (Object obj);

	void monodroidClearReferences ();
}
