/*
 * Supplies the expired list's rows from movies, which starts empty and is replaced by
 * LibraryExpiredMovieFragement; an item's id is just its position.
 */
package Torvanor.ClientApps.Android;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import in.torvanor.www.R;

/**
 * The expired movies' rows, with no way to play them.
 */
public class ExpiredMovieListAdapter
{
	List<Movie> movies = new ArrayList<> ();

	public ExpiredMovieListAdapter (torvanor.clientapps.android.ExpiredMovieListAdapter self)
	{
	}

	public int GetCount ()
	{
		return movies.size ();
	}

	public Object GetItem (int position)
	{
		return movies.get (position);
	}

	public long GetItemId (int position)
	{
		return position;
	}

	public View GetView (int position, View convertView, ViewGroup parent)
	{
		// convertView is not reused: each call inflates a fresh expiredlibrarylist row, a layout
		// with no Play button.
		return movies.get (position).row (parent, R.layout.expiredlibrarylist);
	}
}
