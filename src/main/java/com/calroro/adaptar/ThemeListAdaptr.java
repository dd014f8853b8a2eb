/*
 * Backs a grid of themes. Each cell inflates a fresh layout, loads the theme's preview from a
 * remote address built from its image name, and labels it with the name plus " Theme". Tapping a
 * cell launches the theme's package when it is installed and has a launch intent; otherwise a
 * dialog offers to open the package's store page.
 */
package com.calroro.adaptar;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.calroro.R;
import com.calroro.entity.ThemeApi;
import com.calroro.utility.Constants;

import java.util.ArrayList;

public class ThemeListAdaptr extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater = null;
	public ArrayList<ThemeApi> themeApis;

	public ThemeListAdaptr(Context mContext, ArrayList<ThemeApi> themes) {
		this.mContext = mContext;
		themeApis = themes;
	}

	@Override
	public int getCount() {
		return themeApis.size();
	}

	@Override
	public Object getItem(int position) {
		return themeApis.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every call inflates a new cell and ignores convertView, so each position rebuilds its
		// views and starts a new image request.
		View view = ((LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.grid_theme_list, null);

		final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress);
		ImageView app_icon_theme = (ImageView) view.findViewById(R.id.app_icon_theme);
		TextView app_name_theme = (TextView) view.findViewById(R.id.app_name_theme);

		// Declared final because the Glide listener and click handlers read it after getView
		// returns.
		final ThemeApi theme = themeApis.get(position);
		
			// The URL is a fixed base, then the theme's image name, then ".png", so getImage must
			// hold a bare file name without extension.
			Glide.with(mContext)
					.load("http://apps.example/api/AppThemes/images_2/"+theme.getImage()+".png")
					.listener(new RequestListener<String, GlideDrawable>() {
						@Override
						public boolean onException(
								Exception e,
								String model,
								Target<GlideDrawable> target,
								boolean isFirstResource) {
							// The spinner is hidden on failure as well as success; returning false
							// in both callbacks lets Glide finish handling the target itself.
							progressBar.setVisibility(View.GONE);
							return false;
						}

						@Override
						public boolean onResourceReady(
								GlideDrawable resource,
								String model,
								Target<GlideDrawable> target,
								boolean isFromMemoryCache,
								boolean isFirstResource) {
							progressBar.setVisibility(View.GONE);
							return false;
						}
					})
					.into(app_icon_theme);
				
		
		// The same name-plus-" Theme" label is reused as the title of the install dialog below.
		app_name_theme.setText(theme.getName()+" Theme");

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The installed check decides between launching the package and prompting for the
				// store; a package without a launcher activity has no launch intent and is not
				// started.
				if (Constants.isAppInstalled(mContext, theme.getPkg())) {
					Intent LaunchIntent = mContext.getPackageManager()
							.getLaunchIntentForPackage(theme.getPkg());
					if (LaunchIntent != null)
						mContext.startActivity(LaunchIntent);
				} else {

					// A new themed builder is created per tap, so no dialog state is shared
					// between cells.
					new AlertDialog.Builder(new ContextThemeWrapper(mContext,
							R.style.AlertDialogCustom))
							.setIcon(R.drawable.alert)
							.setTitle(theme.getName()+" Theme")
							.setMessage("Do You Want To Install It From PlayStore.....!!!")
							.setPositiveButton("Yes",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// The store page address is the details URL with the
											// theme's package name appended as the id parameter.
											mContext.startActivity(new Intent(
													Intent.ACTION_VIEW,
													Uri.parse("https://play.google.com/store/apps/details?id="
															+ theme.getPkg())));

										}
									})
							.setNegativeButton("No", null).show();
				}

			}
		});

		// The returned cell carries its own click listener, so the grid needs no item click
		// handler for themes.
		return view;
	}
}
