/*
 * Backs a list of launcher entries shown inside an already open dialog. Each row gets a freshly
 * inflated layout, an image loaded through Glide or a bundled drawable, and the entry's name. A
 * loaded icon is greyed when its package is not installed. Tapping a row whose package has a
 * launch intent dismisses the host dialog, broadcasts a theme action naming this app and the
 * chosen launcher, starts that launcher and finishes the activity's task. Otherwise a shared
 * dialog builder offers the store page.
 */
package com.calroro.adaptar;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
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
import com.calroro.activities.MainActivity;
import com.calroro.entity.LauncherApi;
import com.calroro.utility.Constants;

import java.util.ArrayList;

public class LauncherListAdaptr extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater = null;
	public ArrayList<LauncherApi> launcherApis;
	/**
	 * Built once with the AlertDialogCustom theme and reused for every not-found prompt; each tap
	 * overwrites its title, message and buttons before showing.
	 */
	AlertDialog.Builder builder;
	/**
	 * The dialog that hosts this list, dismissed before another launcher is started.
	 */
	AlertDialog alertDialog;
	/**
	 * Saturation 0 turns the matrix into a greyscale filter, created once and applied to every
	 * icon of a missing launcher.
	 */
	ColorMatrix matrix;
	ColorMatrixColorFilter filter;

	public LauncherListAdaptr(Context mContext,
			ArrayList<LauncherApi> launchers, AlertDialog alertDialog) {
		this.mContext = mContext;
		launcherApis = launchers;
		this.alertDialog = alertDialog;
		matrix = new ColorMatrix();
		matrix.setSaturation(0);
		filter = new ColorMatrixColorFilter(matrix);
		builder = new AlertDialog.Builder(new ContextThemeWrapper(mContext,
				R.style.AlertDialogCustom));

	}

	@Override
	public int getCount() {
		return launcherApis.size();
	}

	@Override
	public Object getItem(int position) {
		return launcherApis.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused, so no state from
		// another position carries over.
		View view = ((LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.list_launcher_img, null);

		final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress);
		final ImageView app_icon_theme = (ImageView) view.findViewById(R.id.app_icon_theme);
		final TextView app_name_theme = (TextView) view.findViewById(R.id.app_name_theme);

		final LauncherApi launcher = launcherApis.get(position);

		// Entries without an image URL use the resource id in launcher.drawable; the spinner is
		// hidden at once because nothing loads.
		if (launcher.getImage() != null) {
			Glide.with(mContext).load(launcher.getImage())
					.listener(new RequestListener<String, GlideDrawable>() {
						@Override
						public boolean onException(
								Exception e,
								String model,
								Target<GlideDrawable> target,
								boolean isFirstResource) {
							// Hiding the spinner on failure too keeps it from spinning forever;
							// returning false leaves error handling to Glide.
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
							// grey out launchers that are not installed
							if (!Constants.isAppInstalled(mContext, launcher.getPkg())) {
								resource.setColorFilter(filter);
							} else {
								resource.setColorFilter(null);
							}
							return false;
						}
					})
					.into(app_icon_theme);
		}else{
			progressBar.setVisibility(View.GONE);
			app_icon_theme.setImageResource(launcher.drawable);
		}
		app_name_theme.setText(launcher.getName());

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A null launch intent covers both an uninstalled package and one without a
				// launcher activity; both lead to the store prompt.
				Intent launchIntent = mContext.getPackageManager()
						.getLaunchIntentForPackage(launcher.getPkg());

				if (launchIntent != null) {
					alertDialog.dismiss();
					// The broadcast carries type 1, this app's package and the chosen launcher
					// package, and is sent before the launcher starts.
					Intent Action = new Intent(
							"android.intent.action.COMPUTER_LAUNCHER_THEME");
					Action.putExtra("type", 1);
					Action.putExtra("pkgname", mContext.getPackageName());
					Action.putExtra("launcher_pkg", launcher.getPkg());
					mContext.sendBroadcast(Action);
					// mContext must be a MainActivity for the cast below; finishAffinity then
					// closes this activity and the ones beneath it in its task.
					mContext.startActivity(launchIntent);
					((MainActivity) mContext).finishAffinity();
				} else {

					// The message is the launcher name joined directly to the launcher_not_found
					// string, with no separator added here.
					builder
							.setTitle(
									mContext.getApplicationContext()
											.getString(R.string.app_name))
							.setMessage(
									launcher.getName()
											+ mContext.getApplicationContext()
													.getString(
															R.string.launcher_not_found))
							.setIcon(R.drawable.icon)
							.setPositiveButton("Yes",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											Intent nextMarket = new Intent(
													Intent.ACTION_VIEW);
											nextMarket
													.setData(Uri
															.parse("market://details?id="
																	+ launcher.getPkg()));
											mContext.startActivity(nextMarket);
										}
									}).setNegativeButton("No", null)
							.show();

				}
			}
		});
		return view;
	}

}
