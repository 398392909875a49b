/*
 * Builds the list of movies not yet expired on an ArrayAdapter whose getView gives each row Play
 * and Delete buttons bound to that row's movie.
 */
package Torvanor.ClientApps.Android;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import in.torvanor.www.R;

/**
 * Lists the movies not yet expired, each with Play and Delete.
 */
public class LibraryNewMovieFragment
	extends FragmentBase
{
	public LibraryNewMovieFragment (torvanor.clientapps.android.LibraryNewMovieFragment self)
	{
		super (self);
	}

	public View OnCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		Library library = new Library (inflater.getContext ());
		// Resource 0 is never inflated, because getView is overridden and builds rows with
		// Movie.row.
		return listView (inflater, container, R.layout.librarynewmoviefragementlayout, new ArrayAdapter<Movie> (inflater.getContext (), 0, library.movies (false)) {
			@Override
			public View getView (int position, View convertView, ViewGroup parent)
			{
				Movie movie = getItem (position);
				View row = movie.row (parent, R.layout.newlibrarylist);
				// getContext is the adapter's, the inflater's context, which starts the player.
				row.findViewById (R.id.PlayBtn).setOnClickListener (v -> movie.play (getContext ()));
				row.findViewById (R.id.DeleteBtn).setOnClickListener (v -> {
					// The index line and the file go first; then remove drops the movie from the
					// adapter, which refreshes the list without a new fragment.
					library.delete (movie);
					remove (movie);
				});
				return row;
			}
		});
	}
}
