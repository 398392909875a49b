/*
 * Main screen peer: OnCreate inflates maintab, puts the My Library layout straight into its
 * container and the Download and Help fragments into theirs, and adds three action bar tabs tagged
 * with container ids. onTabSelected shows the chosen container and hides the others. Selecting My
 * Library clicks NewMovieButton, and showLibrary then puts a new list fragment in place, so the
 * list always reflects the current library.
 */
package Torvanor.ClientApps.Android;

import android.app.ActionBar;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import in.torvanor.www.R;
import mono.android.Runtime;

/**
 * The main screen: each tab shows only its own container.
 */
public class MainTabActivity
	implements ActionBar.TabListener
{
	/**
	 * In the same order as the titles below: tab i is tagged with containers[i].
	 */
	static final int[] containers = { R.id.FragmentContainerDownloadMovie, R.id.FragmentContainerMyLibrary, R.id.FragmentContainerHelp };

	final torvanor.clientapps.android.MainTabActivity self;

	public MainTabActivity (torvanor.clientapps.android.MainTabActivity self)
	{
		this.self = self;
	}

	public void OnCreate (Bundle savedInstanceState) throws Throwable
	{
		Runtime.callBase (self, torvanor.clientapps.android.MainTabActivity.class, "onCreate", savedInstanceState);
		self.setContentView (R.layout.maintab);
		// My Library is plain layout, not a fragment; its two buttons and two list containers are
		// then found through self.
		self.getLayoutInflater ().inflate (R.layout.mylibraryfragementlayout, self.findViewById (R.id.FragmentContainerMyLibrary));
		// commit runs asynchronously, so the fragments' views exist only after the main looper has
		// run the transaction.
		self.getFragmentManager ().beginTransaction ()
			.add (R.id.FragmentContainerDownloadMovie, Fragment.instantiate (self, torvanor.clientapps.android.DownloadMovieFragment.class.getName ()))
			.add (R.id.FragmentContainerHelp, Fragment.instantiate (self, torvanor.clientapps.android.HelpFragement.class.getName ()))
			.commit ();
		self.findViewById (R.id.NewMovieButton).setOnClickListener (v -> showLibrary (R.id.FragmentContainerLibraryNewMovie, torvanor.clientapps.android.LibraryNewMovieFragment.class, R.id.FragmentContainerLibraryExpiredMovie));
		self.findViewById (R.id.ExpiredMovieButton).setOnClickListener (v -> showLibrary (R.id.FragmentContainerLibraryExpiredMovie, torvanor.clientapps.android.LibraryExpiredMovieFragement.class, R.id.FragmentContainerLibraryNewMovie));
		ActionBar bar = self.getActionBar ();
		bar.setNavigationMode (ActionBar.NAVIGATION_MODE_TABS);
		String[] titles = { "Download", "My Library", "Help" };
		// setTag boxes the id as an Integer.
		for (int i = 0; i < titles.length; i++)
			bar.addTab (bar.newTab ().setText (titles[i]).setTag (containers[i]).setTabListener (this));
	}

	/** A fresh list fragment, so that the list is current */
	void showLibrary (int container, Class<?> fragment, int other)
	{
		// replace drops the fragment already there and instantiates a new one, whose OnCreateView
		// rereads the Library.
		self.getFragmentManager ().beginTransaction ().replace (container, Fragment.instantiate (self, fragment.getName ())).commit ();
		self.findViewById (container).setVisibility (View.VISIBLE);
		// Only one of the two lists is shown at a time.
		self.findViewById (other).setVisibility (View.GONE);
	}

	@Override
	public void onTabSelected (ActionBar.Tab tab, FragmentTransaction ft)
	{
		// tab.getTag () is an Integer and equals autoboxes the int, so the ids are compared by
		// value.
		for (int container : containers)
			self.findViewById (container).setVisibility (tab.getTag ().equals (container) ? View.VISIBLE : View.GONE);
		// Clicking refreshes the new-movie list each time the tab opens, since showLibrary builds
		// a fresh fragment.
		if (tab.getTag ().equals (R.id.FragmentContainerMyLibrary))
			self.findViewById (R.id.NewMovieButton).performClick ();
	}

	@Override
	public void onTabUnselected (ActionBar.Tab tab, FragmentTransaction ft)
	{
	}

	@Override
	public void onTabReselected (ActionBar.Tab tab, FragmentTransaction ft)
	{
	}
}
