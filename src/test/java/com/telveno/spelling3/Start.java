/*
 * Builds each menu tile's label from the grid's adapter and writes it to standard output in
 * brackets.
 */
package com.telveno.spelling3;

import android.content.Context;
import android.widget.Button;
import android.widget.GridView;

import com.telveno.spelling3.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Not a test: the README's start command. Robolectric is the phone here: it starts MainActivity
 * through its launcher intent, as a launcher would, and prints each tile of the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
	@Test
	public void start()
	{
		Context context = RuntimeEnvironment.getApplication();
		// The package manager resolves the launch intent from the manifest's launcher entry.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class,
				context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup().get();
		GridView grid = activity.findViewById(R.id.gridView1);
		for (int i = 0; i < grid.getCount(); i++)
			System.out.println("[" + ((Button) grid.getAdapter().getView(i, null, grid)).getText() + "]");
	}
}
