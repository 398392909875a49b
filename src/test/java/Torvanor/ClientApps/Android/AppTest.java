/*
 * Robolectric tests that drive the app through its torvanor.clientapps.android wrapper activities
 * and fragments and reach their managed peers through TypeManager.peer. Each test gets a new
 * MainTabActivity. The download tests run a MovieServer on port 8765 with one purchase, which stop
 * shuts down afterwards. Fragment commits and Download's callbacks are posted to the main looper
 * and run only when a test idles it, so tests click, wait for the download thread, then idle
 * before checking the screen.
 */
package Torvanor.ClientApps.Android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.*;
import java.time.LocalDate;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import in.torvanor.www.R;
import mono.android.IGCUserPeer;
import mono.android.TypeManager;
import movieserver.MovieServer;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;
import torvanor.clientapps.android.MainTabActivity;

@RunWith (RobolectricTestRunner.class)
public class AppTest
{
	// Same order as MainTabActivity's tabs, so tab i should show containers[i] alone.
	static final int[] containers = { R.id.FragmentContainerDownloadMovie, R.id.FragmentContainerMyLibrary, R.id.FragmentContainerHelp };

	// JUnit makes a new AppTest for each test, so each test has its own activity; setup takes it
	// through create, start and resume.
	final MainTabActivity main = Robolectric.buildActivity (MainTabActivity.class).setup ().get ();
	MovieServer server;

	@After
	public void stop ()
	{
		// Only tests that called sell have a server.
		if (server != null)
			server.stop ();
	}

	/** The README's start command: launches the app as Android does and prints what the screen shows. */
	@Test
	public void start ()
	{
		torvanor.clientapps.android.InitializeActivity splash = Robolectric.buildActivity (torvanor.clientapps.android.InitializeActivity.class).setup ().get ();
		// The splash's content view is an ImageView holding the splash drawable; isFinishing is
		// true because OnStart already called finish.
		assertEquals (R.drawable.splash2x, shadowOf (((ImageView) shadowOf (splash).getContentView ()).getDrawable ()).getCreatedFromResId ());
		assertTrue (splash.isFinishing ());
		// The main activity is built from the Intent the splash started, as Android would.
		MainTabActivity next = Robolectric.buildActivity (MainTabActivity.class, shadowOf (splash).getNextStartedActivity ()).setup ().get ();
		StringBuilder screen = new StringBuilder (next.getClass ().getSimpleName () + ", tabs:");
		for (int i = 0; i < next.getActionBar ().getTabCount (); i++)
			screen.append (" [" + next.getActionBar ().getTabAt (i).getText () + "]");
		// android.R.id.content is the root of the activity's own layout.
		print (next.findViewById (android.R.id.content), "\n", screen);
		System.out.println (screen);
	}

	static void print (View view, String indent, StringBuilder screen)
	{
		// A hidden view's whole subtree is skipped, so the printout shows only what the user can
		// see.
		if (view.getVisibility () != View.VISIBLE)
			return;
		screen.append (indent + view.getClass ().getSimpleName ());
		// Views without an id have NO_ID, which is -1, so only real ids get a resource name.
		if (view.getId () > 0)
			screen.append (" " + view.getResources ().getResourceEntryName (view.getId ()));
		if (view instanceof TextView)
			screen.append (" \"" + ((TextView) view).getText () + "\"");
		// The instanceof test in the condition lets leaf views fall through with no loop.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount (); i++)
			print (((ViewGroup) view).getChildAt (i), indent + "  ", screen);
	}

	/** Each tab shows only its own container; the library buttons switch the lists; Help shows its page. */
	@Test
	public void tabsShowTheirOwnScreens () throws Exception
	{
		ActionBar bar = main.getActionBar ();
		for (int tab = 0; tab < containers.length; tab++) {
			// The idle runs the fragment commits and the click that a selection sets off before
			// visibility is checked.
			bar.selectTab (bar.getTabAt (tab));
			shadowOf (Looper.getMainLooper ()).idle ();
			for (int container : containers)
				assertEquals (container == containers[tab] ? View.VISIBLE : View.GONE, main.findViewById (container).getVisibility ());
		}
		assertTrue (main.getFragmentManager ().findFragmentById (R.id.FragmentContainerDownloadMovie) instanceof torvanor.clientapps.android.DownloadMovieFragment);
		// Present because selecting My Library clicked NewMovieButton.
		assertTrue (main.getFragmentManager ().findFragmentById (R.id.FragmentContainerLibraryNewMovie) instanceof torvanor.clientapps.android.LibraryNewMovieFragment);
		main.findViewById (R.id.ExpiredMovieButton).performClick ();
		shadowOf (Looper.getMainLooper ()).idle ();
		assertTrue (main.getFragmentManager ().findFragmentById (R.id.FragmentContainerLibraryExpiredMovie) instanceof torvanor.clientapps.android.LibraryExpiredMovieFragement);
		assertEquals (View.GONE, main.findViewById (R.id.FragmentContainerLibraryNewMovie).getVisibility ());
		// The shadow WebView records the URL instead of rendering the page.
		assertEquals ("file:///android_asset/help.html", shadowOf ((WebView) main.findViewById (R.id.HelpWebView)).getLastLoadedUrl ());
		assertTrue (new String (main.getAssets ().open ("help.html").readAllBytes ()).contains ("Download a movie"));
	}

	/** Types the form, taps Go, Cancel if asked, and lets a download that started run to its end. */
	DownloadMovieFragment submit (String mobile, String password, boolean cancel) throws Exception
	{
		// The fragment manager holds the wrapper; TypeManager.peer gives the managed
		// DownloadMovieFragment, whose download field is read.
		DownloadMovieFragment screen = (DownloadMovieFragment) TypeManager.peer (main.getFragmentManager ().findFragmentById (R.id.FragmentContainerDownloadMovie));
		((EditText) main.findViewById (R.id.MobileNumber)).setText (mobile);
		((EditText) main.findViewById (R.id.Password)).setText (password);
		// Cleared so that null afterwards means the form was rejected and no Download was made.
		screen.download = null;
		main.findViewById (R.id.BtnValidate).performClick ();
		// Cancel comes right after the thread starts; finish runs only at the idle below, so it
		// sees cancelled however far the thread got.
		if (cancel)
			main.findViewById (R.id.CancelBtn).performClick ();
		if (screen.download != null)
			screen.download.thread.join ();
		shadowOf (Looper.getMainLooper ()).idle ();
		return screen;
	}

	String text (View view, int id)
	{
		return ((TextView) view.findViewById (id)).getText ().toString ();
	}

	byte[] sell () throws Exception
	{
		// 16 characters repeated 20000 times gives 320000 bytes, more than the 65536-byte buffer,
		// so several reads and progress posts happen.
		byte[] bytes = "a movie's bytes ".repeat (20000).getBytes ();
		File movie = File.createTempFile ("bought", ".video");
		movie.deleteOnExit ();
		Files.write (movie.toPath (), bytes);
		server = new MovieServer (8765);
		// The purchase lasts 3 days, so the movie should expire on today plus 3.
		server.addPurchase ("5550100", "secret", movie, "The Film", "2h 10m", 3);
		return bytes;
	}

	void assertPlays (File file)
	{
		// Robolectric records started Intents instead of starting them; this takes the next one.
		Intent play = shadowOf (main).getNextStartedActivity ();
		assertEquals (Intent.ACTION_VIEW, play.getAction ());
		assertEquals (file.getPath (), play.getData ().getPath ());
	}

	@Test
	public void downloadsTheBoughtMovieIntoTheLibrary () throws Exception
	{
		byte[] bytes = sell ();
		submit ("5550100", "secret", false);
		List<Movie> movies = new Library (main).movies (false);
		View screen = main.getWindow ().getDecorView ();
		// Name, duration and expiry come from the server's headers.
		assertEquals ("The Film 2h 10m " + LocalDate.now ().plusDays (3), movies.get (0).name + " " + movies.get (0).duration + " " + movies.get (0).expiresOn);
		assertArrayEquals (bytes, Files.readAllBytes (movies.get (0).file.toPath ()));
		assertEquals ("The Film", text (screen, R.id.MovieTitle));
		// After the last chunk received equals length: 100 * 320000 / 320000 gives 100, and with
		// no bytes left the time is 0 s.
		assertEquals (100, ((ProgressBar) main.findViewById (R.id.DownloadProgress)).getProgress ());
		assertEquals ("0% remaining", text (screen, R.id.PercentRemaining));
		assertEquals ("0 s left", text (screen, R.id.Time));
		main.findViewById (R.id.BtnPlay).performClick ();
		assertPlays (movies.get (0).file);
	}

	@Test
	public void anEmptyFieldAWrongPasswordOrCancelSavesNothing () throws Exception
	{
		sell ();
		// The empty mobile number stops the form before any Download is made.
		submit ("", "secret", false);
		assertEquals ("Enter your mobile number", ((EditText) main.findViewById (R.id.MobileNumber)).getError ());
		assertNull (submit ("5550100", "", false).download);
		assertEquals ("Enter your password", ((EditText) main.findViewById (R.id.Password)).getError ());
		// Refused before newFile, so no file is made and only the toast shows.
		submit ("5550100", "wrong", false);
		assertEquals ("The mobile number or the password is wrong", ShadowToast.getTextOfLatestToast ());
		submit ("5550100", "secret", true);
		assertEquals (View.VISIBLE, main.findViewById (R.id.DownloadView).getVisibility ());
		// The folder exists because Library makes it, so list () gives an empty array, not null;
		// the cancelled file was deleted and library.txt was never written.
		assertEquals (List.of (), List.of (new File (main.getFilesDir (), "movies").list ()));
	}

	/** Taps a list's button and returns the List of its fresh fragment. */
	ListView show (int button, int container)
	{
		main.findViewById (button).performClick ();
		shadowOf (Looper.getMainLooper ()).idle ();
		// The click replaced the fragment, so this list was built from the current Library.
		return main.getFragmentManager ().findFragmentById (container).getView ().findViewById (R.id.List);
	}

	File add (Library library, String name, int days) throws Exception
	{
		// An empty file is enough: these tests only read the index and check deletion.
		File file = library.newFile ();
		library.add (new Movie (file, name, "1h 30m", LocalDate.now ().plusDays (days)));
		return file;
	}

	@Test
	public void theDateDecidesTheListAndNewMoviesPlayAndDelete () throws Exception
	{
		// With no library.txt both lists are empty and show NoMovies.
		assertEquals (View.VISIBLE, show (R.id.NewMovieButton, R.id.FragmentContainerLibraryNewMovie).getEmptyView ().getVisibility ());
		assertEquals (View.VISIBLE, show (R.id.ExpiredMovieButton, R.id.FragmentContainerLibraryExpiredMovie).getEmptyView ().getVisibility ());
		Library library = new Library (main);
		// 0 days expires today and still counts as new; -1 expired yesterday.
		File today = add (library, "Today", 0);
		add (library, "Later", 5);
		add (library, "Yesterday", -1);
		ListView list = show (R.id.NewMovieButton, R.id.FragmentContainerLibraryNewMovie);
		ListAdapter adapter = list.getAdapter ();
		assertEquals (2, adapter.getCount ());
		// Row 0 is Today because the index keeps movies in the order they were added.
		View row = adapter.getView (0, null, list);
		assertEquals ("Today 1h 30m Expires on " + LocalDate.now (), text (row, R.id.MovieName) + " " + text (row, R.id.Duration) + " " + text (row, R.id.ExpiresOn));
		row.findViewById (R.id.PlayBtn).performClick ();
		assertPlays (today);
		row.findViewById (R.id.DeleteBtn).performClick ();
		// Delete removed the row from the live adapter as well as the index line and the file.
		assertEquals (1, adapter.getCount ());
		assertEquals ("Later", library.movies (false).get (0).name);
		assertFalse (today.exists ());

		list = show (R.id.ExpiredMovieButton, R.id.FragmentContainerLibraryExpiredMovie);
		adapter = list.getAdapter ();
		assertEquals (1, adapter.getCount ());
		assertEquals ("Yesterday", ((Movie) adapter.getItem (0)).name);
		// Ids are positions.
		assertEquals (0, adapter.getItemId (0));
		row = adapter.getView (0, null, list);
		assertEquals ("Yesterday", text (row, R.id.MovieName));
		// The expired row layout has no Play button.
		assertNull (row.findViewById (R.id.PlayBtn));
	}

	/** Every wrapper activates its managed peer of the same name and keeps the references handed to it. */
	@Test
	public void everyWrapperHasItsPeerAndKeepsReferences () throws Exception
	{
		for (String name : new String[] { "InitializeActivity", "MainTabActivity", "FragmentBase", "DownloadMovieFragment", "HelpFragement", "LibraryNewMovieFragment", "LibraryExpiredMovieFragement", "ExpiredMovieListAdapter" }) {
			// Each wrapper is in the lower-case package, under the same simple name as its peer.
			Class<?> wrapper = Class.forName ("torvanor.clientapps.android." + name);
			// The no-argument constructor alone must create the managed peer.
			IGCUserPeer instance = (IGCUserPeer) wrapper.getConstructor ().newInstance ();
			assertEquals ("Torvanor.ClientApps.Android." + name, TypeManager.peer (instance).getClass ().getName ());
			// refList is private to the wrapper, hence the reflection.
			Field refList = wrapper.getDeclaredField ("refList");
			refList.setAccessible (true);
			instance.monodroidAddReference ("kept");
			assertEquals (List.of ("kept"), refList.get (instance));
			instance.monodroidClearReferences ();
			assertEquals (List.of (), refList.get (instance));
		}
	}

	/** The R that aapt makes from src/main/res holds the checked-in R's names and values. */
	@Test
	public void aaptMakesTheCheckedInR () throws Exception
	{
		Map<String, Integer> made = new TreeMap<> (), checkedIn = new TreeMap<> ();
		// Reads the aapt output: a class line sets the current resource type and each int line
		// adds type.name with its value, so class id followed by int List gives the key id.List.
		Matcher field = Pattern.compile ("class (\\w+)|int (\\w+)=(0x\\w+);").matcher (Files.readString (Paths.get ("target/aapt/R.java")));
		for (String type = null; field.find (); )
			if (field.group (1) != null)
				type = field.group (1);
			else
				made.put (type + "." + field.group (2), Integer.decode (field.group (3)));
		// The checked-in R's nested classes, such as R.id, give keys of the same form; getInt
		// (null) reads the static fields.
		for (Class<?> type : R.class.getClasses ())
			for (Field value : type.getFields ())
				checkedIn.put (type.getSimpleName () + "." + value.getName (), value.getInt (null));
		// Equal maps mean the two agree on every name and value, with none extra on either side.
		assertEquals (made, checkedIn);
	}
}
