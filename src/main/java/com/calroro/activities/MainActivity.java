/*
 * Builds the one screen from three string-array resources, each item split on '|' into name,
 * package and image and turned into an entity for an adapter. The pager gets four preview
 * drawables plus the ad list, and the grid gets the themes. The launcher list is read and its
 * chooser dialog built only when Apply is clicked, so each click builds fresh rows.
 */
package com.calroro.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.calroro.R;
import com.calroro.adaptar.LauncherListAdaptr;
import com.calroro.adaptar.PagerReviewAdaptar;
import com.calroro.adaptar.ThemeListAdaptr;
import com.calroro.entity.ImageAdDetail;
import com.calroro.entity.LauncherApi;
import com.calroro.entity.ThemeApi;

import java.util.ArrayList;

/**
 * The one screen: theme previews with the house ad, the grid of more themes, and Apply, which
 * opens the launcher chooser.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		ArrayList<ImageAdDetail> imageAdDetails = new ArrayList<>();
		// item[0] to item[2] are read unchecked, so every array item needs at least three '|'
		// separated fields.
		for (String[] item : items(R.array.image_ads))
			imageAdDetails.add(new ImageAdDetail(item[0], item[1], item[2]));
		((ViewPager) findViewById(R.id.pager)).setAdapter(new PagerReviewAdaptar(this,
				new int[] { R.drawable.preview1, R.drawable.preview2,
						R.drawable.preview3, R.drawable.preview4 }, imageAdDetails));

		ArrayList<ThemeApi> themeApis = new ArrayList<>();
		for (String[] item : items(R.array.themes))
			themeApis.add(new ThemeApi(item[0], item[1], item[2]));
		((GridView) findViewById(R.id.grid)).setAdapter(new ThemeListAdaptr(this, themeApis));

		findViewById(R.id.apply).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<LauncherApi> launcherApis = new ArrayList<>();
				// An empty third field becomes a null image, which LauncherApi takes as the row
				// showing the bundled launcher drawable instead of a URL.
				for (String[] item : items(R.array.launchers))
					launcherApis.add(new LauncherApi(item[0], item[1],
							item[2].equals("") ? null : item[2], R.drawable.launcher));
				ListView listView = new ListView(MainActivity.this);
				// The dialog is shown before the adapter exists, so the adapter can be handed the
				// very dialog its rows sit in.
				AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this)
						.setView(listView).show();
				listView.setAdapter(new LauncherListAdaptr(MainActivity.this, launcherApis,
						alertDialog));
			}
		});
	}

	// Each array item holds its fields as name|package|image.
	private ArrayList<String[]> items(int arrayId) {
		ArrayList<String[]> items = new ArrayList<>();
		for (String item : getResources().getStringArray(arrayId))
			items.add(item.split("\\|", -1));
		return items;
	}
}
