/*
 * Peer for a managed fragment that overrides both onCreateView and onActivityCreated, forwarding
 * each Android call to a native method bound in the static block. Android calls onCreateView
 * before onActivityCreated, so the managed view exists when the second handler runs. Construction
 * activates the managed instance, and the reference list holds objects for it.
 */
package torvanor.clientapps.android;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class HelpFragement
	extends FragmentBase
	implements IGCUserPeer
{
	static final String __md_methods;
	/**
	 * Hides FragmentBase.refList; this class's overrides use this field.
	 */
	ArrayList refList;

	// Registers the native method handlers of the managed peer with the Mono runtime
	static {
		__md_methods = "n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\nn_onActivityCreated:(Landroid/os/Bundle;)V:GetOnActivityCreated_Landroid_os_Bundle_Handler\n";
		mono.android.Runtime.register ("Torvanor.ClientApps.Android.HelpFragement, Torvanor.ClientApps.Android, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", HelpFragement.class, __md_methods);
	}

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return n_onCreateView (inflater, container, savedInstanceState);
	}

	private native View n_onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	@Override
	public void onActivityCreated (Bundle savedInstanceState)
	{
		// Overrides FragmentBase's forwarder with one bound to this class's own registered
		// handler.
		n_onActivityCreated (savedInstanceState);
	}

	private native void n_onActivityCreated (Bundle savedInstanceState);


	public HelpFragement () throws Throwable
	{
		// Subclasses activate their own managed peer
		if (this.getClass () == HelpFragement.class)
			TypeManager.Activate ("Torvanor.ClientApps.Android.HelpFragement, Torvanor.ClientApps.Android, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", "", this, new Object[] {  });
	}

	@Override
	public void monodroidAddReference (Object obj)
	{
		if (refList == null)
			refList = new ArrayList ();
		// Duplicates are kept; each add is another entry until monodroidClearReferences empties
		// the list.
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
