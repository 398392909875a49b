/*
 * Java-side peer for a managed fragment: Android's onCreateView and onActivityCreated calls are
 * passed straight to native methods that the static block binds to managed handlers. The
 * constructor creates the managed instance, and the reference list keeps Java objects reachable
 * while the managed side holds them.
 */
package torvanor.clientapps.android;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class DownloadMovieFragment
	extends FragmentBase
	implements IGCUserPeer
{
	static final String __md_methods;
	/**
	 * Hides FragmentBase.refList; the reference overrides in this class read and write this field,
	 * not the parent's.
	 */
	ArrayList refList;

	// Registers the native method handlers of the managed peer with the Mono runtime
	static {
		__md_methods = "n_onActivityCreated:(Landroid/os/Bundle;)V:GetOnActivityCreated_Landroid_os_Bundle_Handler\nn_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n";
		mono.android.Runtime.register ("Torvanor.ClientApps.Android.DownloadMovieFragment, Torvanor.ClientApps.Android, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", DownloadMovieFragment.class, __md_methods);
	}

	@Override
	public void onActivityCreated (Bundle savedInstanceState)
	{
		n_onActivityCreated (savedInstanceState);
	}

	private native void n_onActivityCreated (Bundle savedInstanceState);

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Whatever view the managed handler returns, including null, goes back to Android
		// unchanged.
		return n_onCreateView (inflater, container, savedInstanceState);
	}

	private native View n_onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);


	/**
	 * FragmentBase's constructor runs first, sees DownloadMovieFragment as the class and skips
	 * activation, so the managed peer is created once, here.
	 */
	public DownloadMovieFragment () throws Throwable
	{
		// Subclasses activate their own managed peer
		if (this.getClass () == DownloadMovieFragment.class)
			TypeManager.Activate ("Torvanor.ClientApps.Android.DownloadMovieFragment, Torvanor.ClientApps.Android, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", "", this, new Object[] {  });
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
