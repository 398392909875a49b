/*
 * Help screen peer: inflates helpfragmentlayout and, once the activity exists, loads help.html
 * into its WebView.
 */
package Torvanor.ClientApps.Android;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import in.torvanor.www.R;

/**
 * Shows the help page shipped in the assets.
 */
public class HelpFragement
	extends FragmentBase
{
	public HelpFragement (torvanor.clientapps.android.HelpFragement self)
	{
		super (self);
	}

	public View OnCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate (R.layout.helpfragmentlayout, container, false);
	}

	@Override
	public void OnActivityCreated (Bundle savedInstanceState) throws Throwable
	{
		super.OnActivityCreated (savedInstanceState);
		((WebView) self.getView ().findViewById (R.id.HelpWebView)).loadUrl ("file:///android_asset/help.html");
	}
}
