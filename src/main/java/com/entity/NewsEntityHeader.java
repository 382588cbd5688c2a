/*
 * Plain holder for a feed channel's title, description and image strings; every field starts null,
 * and the setters store values unchecked.
 */
package com.entity;

/**
 * The channel of a news feed: its title, description and image.
 */
public class NewsEntityHeader {
	private String title, desciption, image;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesciption() {
		return desciption;
	}

	public void setDesciption(String desciption) {
		this.desciption = desciption;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
