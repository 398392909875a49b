/*
 * Supplies a list widget with rows whose count, items, ids and views all come from a managed
 * adapter. Each BaseAdapter method forwards its arguments to a native counterpart that is bound
 * during class initialization. Android calls getCount and then asks only for positions below that
 * count, so the managed count and row handlers must agree. The reference list keeps Java objects
 * alive for the managed side until it is cleared.
 */
package torvanor.clientapps.android;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class ExpiredMovieListAdapter
	extends BaseAdapter
	implements IGCUserPeer
{
	static final String __md_methods;
	ArrayList refList;

	// Registers the native method handlers of the managed peer with the Mono runtime
	static {
		// Each newline-terminated entry holds a name, a JNI signature and a managed handler
		// getter, separated by colons, with one entry per native method below.
		__md_methods = "n_getItemId:(I)J:GetGetItemId_IHandler\nn_getItem:(I)Ljava/lang/Object;:GetGetItem_IHandler\nn_getCount:()I:GetGetCountHandler\nn_getView:(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;:GetGetView_ILandroid_view_View_Landroid_view_ViewGroup_Handler\n";
		mono.android.Runtime.register ("Torvanor.ClientApps.Android.ExpiredMovieListAdapter, Torvanor.ClientApps.Android, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", ExpiredMovieListAdapter.class, __md_methods);
	}

	@Override
	public long getItemId (int position)
	{
		return n_getItemId (position);
	}

	private native long n_getItemId (int position);

	@Override
	public Object getItem (int position)
	{
		return n_getItem (position);
	}

	private native Object n_getItem (int position);

	@Override
	public int getCount ()
	{
		return n_getCount ();
	}

	private native int n_getCount ();

	@Override
	public View getView (int position, View convertView, ViewGroup parent)
	{
		// convertView may be null or a recycled row; it is passed unchanged so the managed code
		// can reuse or replace it.
		return n_getView (position, convertView, parent);
	}

	private native View n_getView (int position, View convertView, ViewGroup parent);


	public ExpiredMovieListAdapter () throws Throwable
	{
		// Subclasses activate their own managed peer
		if (this.getClass () == ExpiredMovieListAdapter.class)
			TypeManager.Activate ("Torvanor.ClientApps.Android.ExpiredMovieListAdapter, Torvanor.ClientApps.Android, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", "", this, new Object[] {  });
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
