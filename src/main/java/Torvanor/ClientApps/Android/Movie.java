/*
 * One library entry with fixed fields; its helpers decide expiry, open the file in a video player
 * and fill a list row.
 */
package Torvanor.ClientApps.Android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.time.LocalDate;

import in.torvanor.www.R;

/**
 * A movie in the library.
 */
public class Movie
{
	public final File file;
	public final String name;
	public final String duration;
	public final LocalDate expiresOn;

	public Movie (File file, String name, String duration, LocalDate expiresOn)
	{
		this.file = file;
		this.name = name;
		this.duration = duration;
		this.expiresOn = expiresOn;
	}

	public boolean expired ()
	{
		// Strictly before today: a movie expiring today still plays, one that expired yesterday
		// does not.
		return expiresOn.isBefore (LocalDate.now ());
	}

	public void play (Context context)
	{
		context.startActivity (new Intent (Intent.ACTION_VIEW).setDataAndType (Uri.fromFile (file), "video/*"));
	}

	public View row (ViewGroup parent, int layout)
	{
		// attachToRoot is false because the ListView adds the row; the layout must hold MovieName,
		// Duration and ExpiresOn, and LocalDate prints as year-month-day.
		View row = LayoutInflater.from (parent.getContext ()).inflate (layout, parent, false);
		((TextView) row.findViewById (R.id.MovieName)).setText (name);
		((TextView) row.findViewById (R.id.Duration)).setText (duration);
		((TextView) row.findViewById (R.id.ExpiresOn)).setText ("Expires on " + expiresOn);
		return row;
	}
}
