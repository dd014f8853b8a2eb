package com.calroro.entity;

/**
 * A launcher the theme applies to; getImage() is its icon URL, or null when the row shows the
 * bundled drawable.
 */
public class LauncherApi extends ThemeApi {
	/**
	 * Fallback icon; MainActivity always passes R.drawable.launcher.
	 */
	public int drawable;

	public LauncherApi(String name, String pkg, String image, int drawable) {
		super(name, pkg, image);
		this.drawable = drawable;
	}
}
