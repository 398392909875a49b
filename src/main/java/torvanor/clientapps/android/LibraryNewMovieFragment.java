/*
 * Fragment peer whose view comes from managed code: Android's onCreateView call is forwarded to a
 * native method that the static block binds to a managed handler. onActivityCreated falls through
 * to FragmentBase's forwarder. Construction activates the managed instance once, and the reference
 * list keeps Java objects alive until the managed side clears it.
 */
package torvanor.clientapps.android;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class LibraryNewMovieFragment
	extends FragmentBase
	implements IGCUserPeer
{
	static final String __md_methods;
	/**
	 * Hides FragmentBase.refList; the overrides here store into this field.
	 */
	ArrayList refList;

	// Registers the native method handlers of the managed peer with the Mono runtime
	static {
		__md_methods = "n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n";
		mono.android.Runtime.register ("Torvanor.ClientApps.Android.LibraryNewMovieFragment, Torvanor.ClientApps.Android, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", LibraryNewMovieFragment.class, __md_methods);
	}

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The container may be null when the fragment has no parent view; it is forwarded as
		// given.
		return n_onCreateView (inflater, container, savedInstanceState);
	}

	private native View n_onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);


	public LibraryNewMovieFragment () throws Throwable
	{
		// Subclasses activate their own managed peer
		if (this.getClass () == LibraryNewMovieFragment.class)
			TypeManager.Activate ("Torvanor.ClientApps.Android.LibraryNewMovieFragment, Torvanor.ClientApps.Android, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", "", this, new Object[] {  });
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
