/*
 * Tests grid clicks and a failed image load. The first theme is installed in the test and launches
 * directly; the second is missing and offers its store page behind an alert, whose negative button
 * starts nothing. The third, installed without a launcher activity, also starts nothing. A theme
 * whose image the host lacks still gets its spinner hidden.
 */
package com.calroro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.calroro.adaptar.ThemeListAdaptr;
import com.calroro.entity.ThemeApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

public class ThemeListAdaptrTest extends AppTest {

	@Test
	public void launchesAnInstalledThemeAndOffersTheStoreForAMissingOne() throws Exception {
		GridView grid = (GridView) activity.findViewById(R.id.grid);
		// Installing with a launcher filter lets the row 0 click resolve to the package's Main
		// activity.
		install("com.example.theme.blue");
		grid.getChildAt(0).performClick();
		assertEquals("com.example.theme.blue.Main", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// A missing theme opens an alert titled with its name and showing the alert icon.
		grid.getChildAt(1).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Red Theme", shadowOf(dialog).getTitle());
		ImageView icon = (ImageView) dialog.findViewById(android.R.id.icon);
		assertEquals(R.drawable.alert, shadowOf(icon.getDrawable()).getCreatedFromResId());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("https://play.google.com/store/apps/details?id=com.example.theme.red",
				shadowOf(activity).getNextStartedActivity().getDataString());

		grid.getChildAt(2).performClick();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button only closes the dialog; no activity is started.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// Installed but with no launcher activity, so no launch intent resolves and clicking
		// starts nothing.
		PackageInfo noLauncher = new PackageInfo();
		noLauncher.packageName = "com.example.theme.green";
		shadowOf(activity.getPackageManager()).installPackage(noLauncher);
		grid.getChildAt(2).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void hidesTheSpinnerWhenTheHostLacksTheImage() throws Exception {
		ArrayList<ThemeApi> themeApis = new ArrayList<>();
		themeApis.add(new ThemeApi("Gone", "com.example.theme.gone", "gone"));
		final GridView grid = (GridView) activity.findViewById(R.id.grid);
		// Swapping in a one-theme adapter points the grid at an image the host does not have.
		grid.setAdapter(new ThemeListAdaptr(activity, themeApis));
		idle();
		// The spinner is hidden even when the load fails, and the image stays empty.
		await(() -> grid.getChildAt(0).findViewById(R.id.progress).getVisibility() == View.GONE);
		assertNull(((ImageView) grid.getChildAt(0).findViewById(R.id.app_icon_theme)).getDrawable());
	}
}
