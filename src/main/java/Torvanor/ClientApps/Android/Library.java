/*
 * Keeps the downloaded files and the library.txt index together in a movies folder under the app's
 * files directory. Every call rereads or rewrites the whole index, so no state is held between
 * calls.
 */
package Torvanor.ClientApps.Android;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * The movies on the device, listed in library.txt a line each: file, name, duration, expiry date.
 */
public class Library
{
	final File folder;
	final File index;

	public Library (Context context)
	{
		folder = new File (context.getFilesDir (), "movies");
		// mkdirs does nothing when the folder already exists, so each new Library can call it.
		folder.mkdirs ();
		index = new File (folder, "library.txt");
	}

	public List<Movie> movies (boolean expired)
	{
		List<Movie> movies = new ArrayList<> ();
		for (String line : lines ()) {
			String[] field = line.split ("\t");
			Movie movie = new Movie (new File (folder, field[0]), field[1], field[2], LocalDate.parse (field[3]));
			// expired is compared rather than tested, so one call gives either list; a movie
			// expiring today is not expired and lands in the false list.
			if (movie.expired () == expired)
				movies.add (movie);
		}
		return movies;
	}

	public File newFile () throws IOException
	{
		// The name is unique, starts with movie and ends with .video; the index stores only that
		// name, relative to folder.
		return File.createTempFile ("movie", ".video", folder);
	}

	public void add (Movie movie)
	{
		List<String> lines = lines ();
		lines.add (String.join ("\t", movie.file.getName (), movie.name, movie.duration, movie.expiresOn.toString ()));
		write (lines);
	}

	public void delete (Movie movie)
	{
		List<String> lines = lines ();
		// Matching the name plus a tab stops one file name from matching another that merely
		// starts with it.
		lines.removeIf (line -> line.startsWith (movie.file.getName () + "\t"));
		write (lines);
		movie.file.delete ();
	}

	List<String> lines ()
	{
		try {
			// No index yet means an empty library; a new ArrayList is returned because callers add
			// to and remove from the list.
			return index.exists () ? Files.readAllLines (index.toPath ()) : new ArrayList<> ();
		} catch (IOException e) {
			// Wrapped unchecked so that callers such as the Delete listener need not declare
			// IOException.
			throw new UncheckedIOException (e);
		}
	}

	void write (List<String> lines)
	{
		try {
			Files.write (index.toPath (), lines);
		} catch (IOException e) {
			throw new UncheckedIOException (e);
		}
	}
}
