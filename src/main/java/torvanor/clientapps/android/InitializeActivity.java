/*
 * Activity peer that hands onCreate and onStart to managed handlers through native methods
 * registered in the static block. Android calls onCreate before onStart, so the managed onCreate
 * handler runs first. The managed instance is created in the constructor when the runtime class is
 * exactly this one.
 */
package torvanor.clientapps.android;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class InitializeActivity
	extends Activity
	implements IGCUserPeer
{
	static final String __md_methods;
	ArrayList refList;

	// Registers the native method handlers of the managed peer with the Mono runtime
	static {
		__md_methods = "n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\nn_onStart:()V:GetOnStartHandler\n";
		mono.android.Runtime.register ("Torvanor.ClientApps.Android.InitializeActivity, Torvanor.ClientApps.Android, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", InitializeActivity.class, __md_methods);
	}

	@Override
	public void onCreate (Bundle savedInstanceState)
	{
		// The platform requires super.onCreate to run during this call; with no such call here,
		// the managed handler is where it must happen.
		n_onCreate (savedInstanceState);
	}

	private native void n_onCreate (Bundle savedInstanceState);


	@Override
	public void onStart ()
	{
		n_onStart ();
	}

	private native void n_onStart ();


	public InitializeActivity () throws Throwable
	{
		// Subclasses activate their own managed peer
		if (this.getClass () == InitializeActivity.class)
			TypeManager.Activate ("Torvanor.ClientApps.Android.InitializeActivity, Torvanor.ClientApps.Android, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", "", this, new Object[] {  });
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
