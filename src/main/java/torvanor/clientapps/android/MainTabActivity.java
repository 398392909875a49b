/*
 * Activity peer with one forwarded callback: onCreate goes to a managed handler through the native
 * method bound in the static block. The constructor creates the managed instance when the class is
 * exactly this one. The reference list keeps Java objects reachable for the managed side until
 * cleared.
 */
package torvanor.clientapps.android;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class MainTabActivity
	extends Activity
	implements IGCUserPeer
{
	static final String __md_methods;
	ArrayList refList;

	// Registers the native method handlers of the managed peer with the Mono runtime
	static {
		__md_methods = "n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n";
		mono.android.Runtime.register ("Torvanor.ClientApps.Android.MainTabActivity, Torvanor.ClientApps.Android, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", MainTabActivity.class, __md_methods);
	}

	@Override
	public void onCreate (Bundle savedInstanceState)
	{
		// savedInstanceState is null on a first launch and holds saved state when the activity is
		// recreated; either is passed through unchanged.
		n_onCreate (savedInstanceState);
	}

	private native void n_onCreate (Bundle savedInstanceState);


	public MainTabActivity () throws Throwable
	{
		// Subclasses activate their own managed peer
		if (this.getClass () == MainTabActivity.class)
			TypeManager.Activate ("Torvanor.ClientApps.Android.MainTabActivity, Torvanor.ClientApps.Android, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", "", this, new Object[] {  });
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
