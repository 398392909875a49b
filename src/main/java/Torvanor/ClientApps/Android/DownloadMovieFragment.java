/*
 * Managed peer of the download fragment: it checks the form, starts a Download, and switches
 * between the form (DownloadView) and the progress view (DownloadingView). Download calls
 * progress, failed and downloaded on the main thread. self is the Android fragment wrapper whose
 * view it reads, and download keeps the latest Download so that Cancel can flag it.
 */
package Torvanor.ClientApps.Android;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import in.torvanor.www.R;

/**
 * The download screen: the purchase's form, then the download's progress.
 */
public class DownloadMovieFragment
	extends FragmentBase
{
	Download download;

	public DownloadMovieFragment (torvanor.clientapps.android.DownloadMovieFragment self)
	{
		super (self);
	}

	public View OnCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		return inflater.inflate (R.layout.downloadmovie, container, false);
	}

	@Override
	public void OnActivityCreated (Bundle savedInstanceState) throws Throwable
	{
		super.OnActivityCreated (savedInstanceState);
		View view = self.getView ();
		EditText mobile = view.findViewById (R.id.MobileNumber);
		EditText password = view.findViewById (R.id.Password);
		// The && short-circuits, so the password is checked, and flagged, only once the mobile
		// number is filled.
		view.findViewById (R.id.BtnValidate).setOnClickListener (v -> {
			if (filled (mobile, "Enter your mobile number") && filled (password, "Enter your password")) {
				// Passing this makes the Download report back to this peer.
				download = new Download (self.getActivity (), mobile.getText ().toString (), password.getText ().toString (), this);
				showForm (false);
				download.thread.start ();
			}
		});
		view.findViewById (R.id.CancelBtn).setOnClickListener (v -> {
			// Only sets the flag; the thread stops at its next read and finish then deletes the
			// partial file without calling failed, so the form is shown here at once.
			download.cancelled = true;
			showForm (true);
		});
	}

	static boolean filled (EditText field, String error)
	{
		// length counts the field's characters, so a field holding only spaces passes.
		if (field.length () > 0)
			return true;
		field.setError (error);
		return false;
	}

	void showForm (boolean form)
	{
		View view = self.getView ();
		view.findViewById (R.id.DownloadView).setVisibility (form ? View.VISIBLE : View.GONE);
		view.findViewById (R.id.DownloadingView).setVisibility (form ? View.GONE : View.VISIBLE);
		// BtnPlay is hidden on every switch; only downloaded shows it again, after calling this.
		view.findViewById (R.id.BtnPlay).setVisibility (View.GONE);
	}

	void progress (String name, long received, long length, double secondsLeft)
	{
		View view = self.getView ();
		// Integer percent, rounded down: 150000 of 320000 bytes gives 46, shown as 54% remaining.
		int percent = (int) (100 * received / length);
		((TextView) view.findViewById (R.id.MovieTitle)).setText (name);
		((ProgressBar) view.findViewById (R.id.DownloadProgress)).setProgress (percent);
		((TextView) view.findViewById (R.id.PercentRemaining)).setText ((100 - percent) + "% remaining");
		((TextView) view.findViewById (R.id.Time)).setText (Math.round (secondsLeft) + " s left");
	}

	void failed (String error)
	{
		// error is the IOException's message, such as the wrong mobile number or password text
		// that Download throws.
		Toast.makeText (self.getActivity (), error, Toast.LENGTH_LONG).show ();
		showForm (true);
	}

	void downloaded (Movie movie)
	{
		showForm (true);
		View play = self.getView ().findViewById (R.id.BtnPlay);
		play.setVisibility (View.VISIBLE);
		// The listener keeps this movie, so Play opens the file just downloaded.
		play.setOnClickListener (v -> movie.play (self.getActivity ()));
	}
}
