/*
 * Supplies ViewPager pages from an array of drawable ids plus an optional list of image ads. When
 * an ad list is present, pages at position 3 and beyond use its first ad. Only position 3 loads
 * the ad image and acts on the install button, opening the ad's app or its store page. All other
 * pages show their position's drawable with the button hidden. Pages are inflated, tagged and
 * added to the container in instantiateItem and removed in destroyItem, both assuming a
 * RelativeLayout page root.
 */
package com.calroro.adaptar;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.calroro.R;
import com.calroro.entity.ImageAdDetail;
import com.calroro.utility.Constants;

import java.util.ArrayList;
import java.util.List;

public class PagerReviewAdaptar extends PagerAdapter {
	Context context;
	LayoutInflater layoutInflater;
	private int[] photosList = new int[0];
	private List<ImageAdDetail> imageAdDetails = new ArrayList<>();
	LinearLayout llshare;
	/**
	 * Both fields are overwritten by each instantiateItem, so they point at the most recently
	 * created page, which need not be the one on screen.
	 */
	public ImageView imageView;
	public ImageView instal_btn;
	Button set_btn, save_btn;

	public PagerReviewAdaptar(Context context,
			int[] photosList, List<ImageAdDetail> imageAdDetails) {
		this.context = context;
		this.photosList = photosList;
		this.imageAdDetails = imageAdDetails;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// With an ad list, 5 drawable ids give 5 pages; with a null list the count is 3 whatever
		// the array length.
		return imageAdDetails != null ? photosList.length
				: 3;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == ((RelativeLayout) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {

		View itemView = layoutInflater.inflate(R.layout.review_item_pager,
				container, false);
		// Tags such as "view3" tie each page to its position.
		itemView.setTag("view" + position);
		imageView = (ImageView) itemView.findViewById(R.id.image_wall);
		instal_btn = (ImageView) itemView.findViewById(R.id.install_btn);

		// Position 4 with ads takes this branch too, but loads no image and its button does
		// nothing, because both steps check for position 3.
		if (position > 2 && imageAdDetails != null) {
			final ImageAdDetail imageAdDetail = imageAdDetails.get(0); // get 0
																		// position

			final ImageView adInstallBtn = instal_btn;
			// An empty ad name skips the image load, yet the click listener below is still
			// attached.
			if (!imageAdDetail.getName().equals(""))
                if (position == 3) {
					Glide.with(context)
							.load(imageAdDetail.getImage())
							.listener(
									new RequestListener<String, GlideDrawable>() {
										@Override
										public boolean onException(
												Exception e,
												String model,
												Target<GlideDrawable> target,
												boolean isFirstResource) {
											return false;
										}

										@Override
										public boolean onResourceReady(
												GlideDrawable resource,
												String model,
												Target<GlideDrawable> target,
												boolean isFromMemoryCache, boolean isFirstResource) {
											// The button is shown only after the ad image loads;
											// onException leaves its visibility as it was.
											adInstallBtn.setVisibility(View.VISIBLE);
											return false;
										}
									}).into(imageView);
				}
			instal_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (position == 3) {
						if (imageAdDetail.getPkg() != null) {
							// An installed package is launched if it has a launch intent;
							// otherwise its store web page opens. A null package does nothing.
							if (Constants.isAppInstalled(context,
									imageAdDetail.getPkg())) {
								Intent LaunchIntent = context
										.getPackageManager()
										.getLaunchIntentForPackage(
												imageAdDetail.getPkg());
								if (LaunchIntent != null)
									context.startActivity(LaunchIntent);
							} else
								context.startActivity(new Intent(
										Intent.ACTION_VIEW, Uri
												.parse("https://play.google.com/store/apps/details?id="
														+ imageAdDetail
																.getPkg())));
						}
					}
				}
			});

		} else {
			// position indexes photosList directly here, so every page taking this branch needs a
			// matching array entry.
			instal_btn.setVisibility(View.GONE);
			imageView.setImageResource(photosList[position]);
		}

		container.addView(itemView);
		return itemView;

	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The cast matches isViewFromObject, which compares the page against the RelativeLayout
		// returned by instantiateItem.
		container.removeView((RelativeLayout) object);
	}
}
