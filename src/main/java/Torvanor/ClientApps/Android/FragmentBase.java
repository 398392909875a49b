/*
 * Holds the Android wrapper, self, from which each fragment peer reads its view and activity, and
 * offers listView to the two library lists.
 */
package Torvanor.ClientApps.Android;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import in.torvanor.www.R;
import mono.android.Runtime;

/**
 * The managed base of the app's fragments.
 */
public class FragmentBase
{
	final torvanor.clientapps.android.FragmentBase self;

	public FragmentBase (torvanor.clientapps.android.FragmentBase self)
	{
		this.self = self;
	}

	public void OnActivityCreated (Bundle savedInstanceState) throws Throwable
	{
		// Runs the wrapper's inherited onActivityCreated through Runtime.callBase; subclasses call
		// this first, then use self.getView ().
		Runtime.callBase (self, torvanor.clientapps.android.FragmentBase.class, "onActivityCreated", savedInstanceState);
	}

	/** A library layout whose List shows the adapter's movies, or NoMovies. */
	static View listView (LayoutInflater inflater, ViewGroup container, int layout, ListAdapter adapter)
	{
		View view = inflater.inflate (layout, container, false);
		ListView list = view.findViewById (R.id.List);
		// With an empty adapter the ListView hides itself and shows NoMovies instead.
		list.setEmptyView (view.findViewById (R.id.NoMovies));
		list.setAdapter (adapter);
		return view;
	}
}
