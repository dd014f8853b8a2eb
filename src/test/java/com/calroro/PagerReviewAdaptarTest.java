/*
 * Checks the preview pager. With the ad list it has four pages, the first three showing preview1
 * to preview3 and the fourth the ad, whose install button appears only once its image has loaded.
 * That button opens the ad package's store page while it is missing and launches it once
 * installed. Without ads there are three pages, and an ad with an empty name leaves its page
 * unloaded.
 */
package com.calroro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.calroro.adaptar.PagerReviewAdaptar;
import com.calroro.entity.ImageAdDetail;

import org.junit.Test;

import java.util.Collections;

public class PagerReviewAdaptarTest extends AppTest {

	@Test
	public void showsPreviewsThenTheAdWhoseButtonOpensItsApp() throws Exception {
		final ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		assertEquals(4, pager.getAdapter().getCount());
		// Going back from the ad page before its image arrives builds page 1 meanwhile.
		pager.setCurrentItem(3, false);
		pager.setCurrentItem(2, false);
		idle();
		final View button = pager.findViewWithTag("view3").findViewById(R.id.install_btn);
		// The install button turns visible only after the ad image arrives from Glide.
		await(() -> button.getVisibility() == View.VISIBLE);
		// Preview pages keep the install button hidden.
		assertEquals(View.GONE, pager.findViewWithTag("view1").findViewById(R.id.install_btn).getVisibility());

		button.performClick();
		// With the ad's package not installed, the button opens its store details page.
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals("https://play.google.com/store/apps/details?id=com.example.house", store.getDataString());
		install("com.example.house");
		// Once installed, the same button starts the package's launcher activity instead.
		button.performClick();
		assertEquals("com.example.house.Main", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		int[] previews = { R.drawable.preview1, R.drawable.preview2, R.drawable.preview3 };
		for (int i = 0; i < 3; i++) {
			pager.setCurrentItem(i, false);
			idle();
			View page = pager.findViewWithTag("view" + i);
			assertEquals(View.GONE, page.findViewById(R.id.install_btn).getVisibility());
			ImageView image = (ImageView) page.findViewById(R.id.image_wall);
			assertEquals(previews[i], shadowOf(image.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void withoutAdsThreePagesAndAnUnnamedAdLoadsNothing() {
		int[] photos = { R.drawable.preview1, R.drawable.preview2, R.drawable.preview3, R.drawable.preview4 };
		// A null ad list gives three pages even with four photos.
		assertEquals(3, new PagerReviewAdaptar(activity, photos, null).getCount());

		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		PagerReviewAdaptar adaptar = new PagerReviewAdaptar(activity, photos, Collections.singletonList(
				new ImageAdDetail("", "com.example.house", "http://apps.example/ads/house.png")));
		// The page is built directly at position 3 without attaching this adapter to the pager.
		View page = (View) adaptar.instantiateItem(pager, 3);
		idle();
		// A null tag on the image means no load was started for the unnamed ad.
		assertNull(page.findViewById(R.id.image_wall).getTag());
		assertEquals(View.GONE, page.findViewById(R.id.install_btn).getVisibility());
	}
}
