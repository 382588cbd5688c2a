/*
 * Holds one feed item's five strings and writes them to a Parcel and reads them back, so an
 * ArrayList of items can travel in an Intent extra. Parcel reads use CREATOR to rebuild each item.
 */
package com.rendanex;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One item of a news feed. Parcelable, so a list of them travels in an Intent to the detail
 * screen.
 */
public class NewsEntity implements Parcelable {
	private String link, description, title, image, pubdate;

	public NewsEntity() {
	}

	/**
	 * Must read in the order writeToParcel writes: link, description, title, image, pubdate. A
	 * field added on one side only shifts every later value.
	 */
	private NewsEntity(Parcel in) {
		link = in.readString();
		description = in.readString();
		title = in.readString();
		image = in.readString();
		pubdate = in.readString();
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getPubdate() {
		return pubdate;
	}

	public void setPubdate(String pubdate) {
		this.pubdate = pubdate;
	}

	/**
	 * Zero, because the parcel carries no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(link);
		dest.writeString(description);
		dest.writeString(title);
		dest.writeString(image);
		dest.writeString(pubdate);
	}

	public static final Parcelable.Creator<NewsEntity> CREATOR = new Parcelable.Creator<NewsEntity>() {
		public NewsEntity createFromParcel(Parcel in) {
			return new NewsEntity(in);
		}

		public NewsEntity[] newArray(int size) {
			return new NewsEntity[size];
		}
	};
}
