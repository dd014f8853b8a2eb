/*
 * Checks the screen as the resources fill it: the first pager page shows the first preview, the
 * grid holds three themes whose images all finish loading, and Apply opens a chooser with three
 * launchers. The grid and chooser counts follow the themes and launchers arrays.
 */
package com.calroro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTest {

	@Test
	public void showsPreviewsThemesAndApplyOpensTheChooser() throws Exception {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		// Pager pages are found by the tag "view" plus their position.
		ImageView preview = (ImageView) pager.findViewWithTag("view0").findViewById(R.id.image_wall);
		assertEquals(R.drawable.preview1, shadowOf(preview.getDrawable()).getCreatedFromResId());

		final GridView grid = (GridView) activity.findViewById(R.id.grid);
		assertEquals(3, grid.getChildCount());
		assertEquals("Blue Theme", ((TextView) grid.getChildAt(0).findViewById(R.id.app_name_theme)).getText());
		// Every cell must have a drawable and a hidden spinner, meaning each Glide load has
		// completed.
		await(() -> {
			for (int i = 0; i < grid.getChildCount(); i++)
				if (((ImageView) grid.getChildAt(i).findViewById(R.id.app_icon_theme)).getDrawable() == null
						|| grid.getChildAt(i).findViewById(R.id.progress).getVisibility() != View.GONE)
					return false;
			return true;
		});

		activity.findViewById(R.id.apply).performClick();
		// The dialog is shown in the click handler; idling lets it finish before it is fetched.
		idle();
		AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
		assertNotNull(chooser);
		ListView list = (ListView) shadowOf(chooser).getView();
		// Three rows means all three launchers array items were parsed.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Action Launcher", ((TextView) list.getChildAt(2).findViewById(R.id.app_name_theme)).getText());
	}
}
