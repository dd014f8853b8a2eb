package com.calroro.entity;

/**
 * A theme package: its name, its package and the base name of its image on the theme image host.
 */
public class ThemeApi {
	/**
	 * Set only by the constructor, with no setters. Nulls are stored as given.
	 */
	private String name;
	private String pkg;
	private String image;

	public ThemeApi(String name, String pkg, String image) {
		this.name = name;
		this.pkg = pkg;
		this.image = image;
	}

	public String getName() {
		return name;
	}

	public String getPkg() {
		return pkg;
	}

	public String getImage() {
		return image;
	}
}
