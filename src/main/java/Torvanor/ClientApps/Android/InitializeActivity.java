/*
 * Launcher peer: OnCreate shows the initialize layout, then OnStart opens MainTabActivity and
 * finishes this activity.
 */
package Torvanor.ClientApps.Android;

import android.content.Intent;
import android.os.Bundle;

import in.torvanor.www.R;
import mono.android.Runtime;

/**
 * The launcher: shows the splash, then opens the main screen.
 */
public class InitializeActivity
{
	final torvanor.clientapps.android.InitializeActivity self;

	public InitializeActivity (torvanor.clientapps.android.InitializeActivity self)
	{
		this.self = self;
	}

	public void OnCreate (Bundle savedInstanceState) throws Throwable
	{
		Runtime.callBase (self, torvanor.clientapps.android.InitializeActivity.class, "onCreate", savedInstanceState);
		self.setContentView (R.layout.initialize);
	}

	public void OnStart () throws Throwable
	{
		Runtime.callBase (self, torvanor.clientapps.android.InitializeActivity.class, "onStart");
		self.startActivity (new Intent (self, torvanor.clientapps.android.MainTabActivity.class));
		// Finishing takes the splash off the back stack, so Back from the main screen does not
		// return to it.
		self.finish ();
	}
}
