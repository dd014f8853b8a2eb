/*
 * Tests the chooser that Apply opens, reading its rows by position from the dialog's ListView. One
 * test installs the first launcher and checks icon filtering, the bundled-drawable row and what an
 * installed row click sends and starts. The other leaves every launcher missing and checks that
 * each missing row offers its store page.
 */
package com.calroro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.List;

public class LauncherListAdaptrTest extends AppTest {

	private AlertDialog chooser;
	private ListView list;

	private void openChooser() {
		// Idling runs the main-looper work queued by showing the dialog before its rows are read.
		activity.findViewById(R.id.apply).performClick();
		idle();
		chooser = ShadowAlertDialog.getLatestAlertDialog();
		list = (ListView) shadowOf(chooser).getView();
	}

	private ImageView icon(int row) {
		return (ImageView) list.getChildAt(row).findViewById(R.id.app_icon_theme);
	}

	// Glide wraps the loaded GlideBitmapDrawable, which keeps the filter on its state's paint:
	// getColorFilter() does not return it.
	private static ColorFilter filter(Drawable drawable) throws Exception {
		// getCurrent() reaches the drawable Glide wraps, and its private paint field is read by
		// reflection.
		Object state = drawable.getCurrent().getConstantState();
		Field paint = state.getClass().getDeclaredField("paint");
		paint.setAccessible(true);
		return ((Paint) paint.get(state)).getColorFilter();
	}

	@Test
	public void appliesTheThemeToAnInstalledLauncher() throws Exception {
		install("com.teslacoilsw.launcher");
		openChooser();
		assertEquals("Nova Launcher", ((TextView) list.getChildAt(0).findViewById(R.id.app_name_theme)).getText());
		// Rows 0 and 1 load icons through Glide, so the test waits for both; row 2 has no image
		// URL and gets the bundled drawable without waiting.
		await(() -> icon(0).getDrawable() != null && icon(1).getDrawable() != null);
		// The installed launcher's icon is drawn unfiltered while the missing one at row 1 carries
		// a color filter.
		assertNull(filter(icon(0).getDrawable()));
		assertNotNull(filter(icon(1).getDrawable()));
		assertEquals(R.drawable.launcher, shadowOf(icon(2).getDrawable()).getCreatedFromResId());
		// A row using the bundled drawable has its spinner hidden, as nothing loads.
		assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.progress).getVisibility());

		// Clicking an installed launcher closes the chooser, sends the theme broadcast, starts
		// that launcher and finishes the activity.
		list.getChildAt(0).performClick();
		assertFalse(chooser.isShowing());
		List<Intent> broadcasts = shadowOf(activity.getApplication()).getBroadcastIntents();
		// The last broadcast is taken, since others may have been sent before it.
		Intent theme = broadcasts.get(broadcasts.size() - 1);
		assertEquals("android.intent.action.COMPUTER_LAUNCHER_THEME", theme.getAction());
		// The extras carry type 1, this app's package as pkgname and the chosen launcher's
		// package.
		assertEquals(1, theme.getIntExtra("type", 0));
		assertEquals("com.calroro", theme.getStringExtra("pkgname"));
		assertEquals("com.teslacoilsw.launcher", theme.getStringExtra("launcher_pkg"));
		assertEquals("com.teslacoilsw.launcher", shadowOf(activity).getNextStartedActivity().getPackage());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void offersTheStoreForEachMissingLauncher() throws Exception {
		openChooser();
		// A missing launcher opens a dialog titled with the app name whose message is the launcher
		// name followed by the not-found text.
		list.getChildAt(1).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.app_name), shadowOf(dialog).getTitle());
		assertEquals("Apex Launcher" + activity.getString(R.string.launcher_not_found), shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// The positive button opens the market details page for that launcher's package.
		assertEquals("market://details?id=com.anddoes.launcher", shadowOf(activity).getNextStartedActivity().getDataString());

		// Row 2 is missing too and gets its own dialog naming it.
		list.getChildAt(2).performClick();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Action Launcher" + activity.getString(R.string.launcher_not_found), shadowOf(dialog).getMessage());
	}
}
