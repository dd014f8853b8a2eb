package com.calroro.entity;

/**
 * An ad shown on the preview pager; getImage() is the ad image's URL.
 */
public class ImageAdDetail extends ThemeApi {

	/**
	 * Same three fields as ThemeApi, but image here is a full URL.
	 */
	public ImageAdDetail(String name, String pkg, String image) {
		super(name, pkg, image);
	}
}
