/*
 * Base fragment peer whose only forwarded callback is onActivityCreated, handed to a managed
 * handler through the native method bound in the static block. The fragment peers in this package
 * that extend it add their own callbacks.
 */
package torvanor.clientapps.android;

import android.app.Fragment;
import android.os.Bundle;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class FragmentBase
	extends Fragment
	implements IGCUserPeer
{
	static final String __md_methods;
	ArrayList refList;

	// Registers the native method handlers of the managed peer with the Mono runtime
	static {
		__md_methods = "n_onActivityCreated:(Landroid/os/Bundle;)V:GetOnActivityCreated_Landroid_os_Bundle_Handler\n";
		mono.android.Runtime.register ("Torvanor.ClientApps.Android.FragmentBase, Torvanor.ClientApps.Android, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", FragmentBase.class, __md_methods);
	}

	@Override
	public void onActivityCreated (Bundle savedInstanceState)
	{
		n_onActivityCreated (savedInstanceState);
	}

	private native void n_onActivityCreated (Bundle savedInstanceState);


	/**
	 * Also runs at the start of every subclass constructor; the class check makes it a no-op there
	 * so the subclass activates its own managed type.
	 */
	public FragmentBase () throws Throwable
	{
		// Subclasses activate their own managed peer
		if (this.getClass () == FragmentBase.class)
			TypeManager.Activate ("Torvanor.ClientApps.Android.FragmentBase, Torvanor.ClientApps.Android, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", "", this, new Object[] {  });
	}

	@Override
	public void monodroidAddReference (Object obj)
	{
		if (refList == null)
			refList = new ArrayList ();
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
