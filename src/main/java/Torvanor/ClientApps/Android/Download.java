/*
 * Runs one purchase download on the thread held in thread: it reads the server address from the
 * settings.properties asset, posts the encoded mobile number and password to its /download path,
 * and streams the reply into a new library file while posting progress to the screen through the
 * main-thread Handler. finish is then posted to the main thread, where it either records the movie
 * and tells the screen or deletes the file. cancelled is the only field the UI thread writes while
 * the download thread reads it, hence volatile.
 */
package Torvanor.ClientApps.Android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Properties;

/**
 * Downloads a bought movie into the library on its own thread.
 */
public class Download
	implements Runnable
{
	final Context context;
	final Library library;
	final String form;
	final DownloadMovieFragment screen;
	final Handler main = new Handler (Looper.getMainLooper ());
	final Thread thread = new Thread (this);
	volatile boolean cancelled;
	File file;
	Movie movie;
	String error;

	public Download (Context context, String mobile, String password, DownloadMovieFragment screen)
	{
		this.context = context;
		this.library = new Library (context);
		// Each value is URL-encoded, so an & or = typed in the password cannot split the fields.
		this.form = "mobile=" + URLEncoder.encode (mobile, StandardCharsets.UTF_8) + "&password=" + URLEncoder.encode (password, StandardCharsets.UTF_8);
		this.screen = screen;
	}

	@Override
	public void run ()
	{
		try {
			Properties settings = new Properties ();
			try (InputStream in = context.getAssets ().open ("settings.properties")) {
				settings.load (in);
			}
			HttpURLConnection http = (HttpURLConnection) new URL (settings.getProperty ("server") + "/download").openConnection ();
			http.setDoOutput (true);
			try (OutputStream out = http.getOutputStream ()) {
				out.write (form.getBytes (StandardCharsets.UTF_8));
			}
			// Any status but 200 gives this one message, and it is thrown before newFile, so a
			// refused request leaves no file behind.
			if (http.getResponseCode () != HttpURLConnection.HTTP_OK)
				throw new IOException ("The mobile number or the password is wrong");
			String name = http.getHeaderField ("Movie-Name");
			long length = http.getContentLengthLong (), start = System.nanoTime (), received = 0;
			// file is set before the copy so that finish can delete a partial file after a cancel
			// or a failed read.
			file = library.newFile ();
			try (InputStream in = http.getInputStream (); OutputStream out = new FileOutputStream (file)) {
				byte[] buffer = new byte[65536];
				// cancelled is checked before each read, so a cancel stops the copy within one 64
				// KB chunk; read returning -1 at the end of the stream also ends the loop.
				for (int n; !cancelled && (n = in.read (buffer)) > 0; ) {
					out.write (buffer, 0, n);
					received += n;
					// A copy of received, because the lambda below needs an effectively final
					// value.
					long done = received;
					// Elapsed time scaled by bytes left per byte received: after 2 s with 1 MB of
					// 4 MB in, 2 * 3 / 1 gives 6 s.
					double secondsLeft = (System.nanoTime () - start) / 1e9 * (length - received) / received;
					main.post (() -> screen.progress (name, done, length, secondsLeft));
				}
			}
			movie = new Movie (file, name, http.getHeaderField ("Movie-Duration"), LocalDate.now ().plusDays (Integer.parseInt (http.getHeaderField ("Movie-Days"))));
		} catch (IOException e) {
			error = e.getMessage ();
		}
		main.post (this::finish);
	}

	/** On the main thread */
	void finish ()
	{
		// A cancel wins even over a finished download: the file is deleted and failed is not
		// called, since Cancel already showed the form.
		if (cancelled || movie == null) {
			if (file != null)
				file.delete ();
			if (!cancelled)
				screen.failed (error);
			return;
		}
		library.add (movie);
		screen.downloaded (movie);
	}
}
