/*
 * One row of the blog list, mapped from JSON by Gson and also Parcelable so Android can carry it
 * between components. The private Parcel constructor reads fields in exactly the order
 * writeToParcel writes them. Equality and hashing use only the seven JSON-backed fields, so order
 * and ownerId do not affect matching.
 */
package com.lorrolor.lorrolor.blogs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BlogListItemContent implements Parcelable {
	@SerializedName("blogid")
	int mBlogId;
	@SerializedName("push_sent")
	String mPushSendTimestamp;
	@SerializedName("display")
	boolean mShouldDisplay;
	@SerializedName("image")
	String mThumbnailUrl;
	@SerializedName("headline")
	String mTitle;
	@SerializedName("display_date")
	String mTimestamp;
	@SerializedName("counter")
	String mStats;

	/**
	 * Not mapped from JSON; it is carried through the parcel but left out of equals and hashCode.
	 */
	int order = 0;

	String ownerId;

	public BlogListItemContent() {

	}

	/**
	 * Must read in the same order and with the same types as writeToParcel; swapping or adding a
	 * field on one side only shifts every later value.
	 */
	private BlogListItemContent(Parcel in) {
		mBlogId = in.readInt();
		mPushSendTimestamp = in.readString();
		// The boolean travels as one byte: 1 for true, 0 for false.
		mShouldDisplay = in.readByte() != 0;
		mThumbnailUrl = in.readString();
		mTitle = in.readString();
		mTimestamp = in.readString();
		mStats = in.readString();
		order = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeInt(mBlogId);
		parcel.writeString(mPushSendTimestamp);
		parcel.writeByte((byte) (mShouldDisplay ? 1 : 0));
		parcel.writeString(mThumbnailUrl);
		parcel.writeString(mTitle);
		parcel.writeString(mTimestamp);
		parcel.writeString(mStats);
		parcel.writeInt(order);
	}

	/**
	 * Android looks up this static CREATOR to rebuild items, and arrays of items, from a parcel.
	 */
	public static final Creator<BlogListItemContent> CREATOR = new Creator<BlogListItemContent>() {
		@Override
		public BlogListItemContent createFromParcel(Parcel in) {
			return new BlogListItemContent(in);
		}

		@Override
		public BlogListItemContent[] newArray(int i) {
			return new BlogListItemContent[i];
		}
	};

	public int getBlogId() {
		return mBlogId;
	}

	public void setBlogId(int blogId) {
		mBlogId = blogId;
	}

	public boolean isPushSent() {
		// An empty timestamp means the push was not sent.
		return !mPushSendTimestamp.isEmpty();
	}

	public void setPushSent(boolean isSent) {
		// Stores the fixed marker "push sent" rather than a real time, so isPushSent turns true
		// but the field no longer holds the server's timestamp.
		mPushSendTimestamp = isSent ? "push sent" : "";
	}

	public boolean shouldDisplay() {
		return mShouldDisplay;
	}

	public void setShouldDisplay(boolean shouldDisplay) {
		mShouldDisplay = shouldDisplay;
	}

	/**
	 * Joins the stored image name to BlogConstants.BLOG_IMAGE_BASE_URL; for "t.png" it yields the
	 * base followed by "t.png".
	 */
	public String getThumbnailUrl() {
		return BlogConstants.BLOG_IMAGE_BASE_URL + mThumbnailUrl;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getTimestamp() {
		return mTimestamp;
	}

	public void setTimestamp(String timestamp) { mTimestamp = timestamp; }

	public String getStats() {
		return mStats;
	}

	/**
	 * Compares id and display flag as primitives, then the five strings null-safely; order and
	 * ownerId are not compared.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		BlogListItemContent that = (BlogListItemContent) o;

		if (mBlogId != that.mBlogId) return false;
		if (mShouldDisplay != that.mShouldDisplay) return false;
		if (mPushSendTimestamp != null ? !mPushSendTimestamp.equals(that.mPushSendTimestamp) : that.mPushSendTimestamp != null)
			return false;
		if (mThumbnailUrl != null ? !mThumbnailUrl.equals(that.mThumbnailUrl) : that.mThumbnailUrl != null)
			return false;
		if (mTitle != null ? !mTitle.equals(that.mTitle) : that.mTitle != null)
			return false;
		if (mTimestamp != null ? !mTimestamp.equals(that.mTimestamp) : that.mTimestamp != null)
			return false;
		return mStats != null ? mStats.equals(that.mStats) : that.mStats == null;
	}

	/**
	 * Agrees with equals, so a selected blog is still found in a HashSet when the list is reloaded
	 * as new objects.
	 */
	@Override
	public int hashCode() {
		return java.util.Objects.hash(mBlogId, mShouldDisplay, mPushSendTimestamp, mThumbnailUrl, mTitle, mTimestamp, mStats);
	}

	/**
	 * Returns 0 because no file descriptors are written into the parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
}
