/*
 * Builds the expired list: it creates the Java adapter wrapper, reaches its managed
 * ExpiredMovieListAdapter through TypeManager.peer, fills that peer's movies and lays it out with
 * listView.
 */
package Torvanor.ClientApps.Android;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.torvanor.www.R;
import mono.android.TypeManager;

/**
 * Lists the expired movies.
 */
public class LibraryExpiredMovieFragement
	extends FragmentBase
{
	public LibraryExpiredMovieFragement (torvanor.clientapps.android.LibraryExpiredMovieFragement self)
	{
		super (self);
	}

	public View OnCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) throws Throwable
	{
		// The Library is read once here, so the list changes only when MainTabActivity replaces
		// this fragment.
		torvanor.clientapps.android.ExpiredMovieListAdapter adapter = new torvanor.clientapps.android.ExpiredMovieListAdapter ();
		((ExpiredMovieListAdapter) TypeManager.peer (adapter)).movies = new Library (inflater.getContext ()).movies (true);
		return listView (inflater, container, R.layout.libraryexpiredmoviefragementlayout, adapter);
	}
}
