/*
 * Holds one blog post's fields, mapped from JSON keys by Gson's SerializedName annotations. The
 * two push fields are strings in which an empty value means "not scheduled" or "not sent", and the
 * boolean checks read them that way. The image name is stored as given and only joined to the
 * shared base URL when read. Equality and hashing cover every field except the category id.
 */
package com.lorrolor.lorrolor.blogs;

import com.google.gson.annotations.SerializedName;

public class BlogDetails {
	@SerializedName("headline")
	private String mHeadline;

	@SerializedName("story")
	private String mStory;

	@SerializedName("display_date")
	private String mDisplayDate;

	@SerializedName("keywords")
	private String mKeywords;

	@SerializedName("image")
	private String mImgUrl;

	@SerializedName("location")
	private int mLocation;

	@SerializedName("categoryid")
	private String mCategoryId;

	/**
	 * The scheduled push time as text; isPushScheduled treats an empty string as no push
	 * scheduled.
	 */
	@SerializedName("apq_datetime")
	private String mScheduledPushDateTime;

	/**
	 * The time the push went out as text; isPushSent treats an empty string as not yet sent.
	 */
	@SerializedName("apq_sent")
	private String mPushSendDateTime;

	public boolean isPushScheduled() {
		return !mScheduledPushDateTime.isEmpty();
	}

	public String getScheduledPushDateTime() {
		return mScheduledPushDateTime;
	}

	public boolean isPushSent() {
		return !mPushSendDateTime.isEmpty();
	}

	public String getPushSendDateTime() {
		return mPushSendDateTime;
	}

	public String getHeadline() {
		return mHeadline;
	}

	public void setHeadline(String headline) {
		mHeadline = headline;
	}

	public String getStory() {
		return mStory;
	}

	public void setStory(String story) {
		mStory = story;
	}

	public String getDisplayDate() {
		return mDisplayDate;
	}

	public void setDisplayDate(String displayDate) {
		mDisplayDate = displayDate;
	}

	public String getKeywords() {
		return mKeywords;
	}

	public void setKeywords(String keywords) {
		mKeywords = keywords;
	}

	/**
	 * Unlike the push checks, this tests for null before emptiness, so a post with no image key in
	 * its JSON reports no image.
	 */
	public boolean hasImage() {
		if (mImgUrl == null) {
			return false;
		}

		return !mImgUrl.isEmpty();
	}

	/**
	 * Prefixes the stored file name with BlogConstants.BLOG_IMAGE_BASE_URL, so the JSON value is
	 * read as relative to that base; for "a.jpg" this returns the base followed by "a.jpg".
	 * hasImage is the check for whether a name is stored.
	 */
	public String getImgUrl() {
		return BlogConstants.BLOG_IMAGE_BASE_URL + mImgUrl;
	}

	public void setImgUrl(String imgUrl) { mImgUrl = imgUrl; }

	public int getLocation() { return mLocation; }

	public void setLocation(int location) { mLocation = location; }

	public String getCategoryId() { return mCategoryId; }

	public void setCategoryId(String categoryId) { mCategoryId = categoryId; }

	/**
	 * Compares location first as a plain int, then each string field with a null-safe equals;
	 * mCategoryId is not compared, so two posts differing only in category are equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		BlogDetails that = (BlogDetails) o;

		if (mLocation != that.mLocation) return false;
		if (mScheduledPushDateTime != null ? !mScheduledPushDateTime.equals(that.mScheduledPushDateTime) : that.mScheduledPushDateTime != null)
			return false;
		if (mPushSendDateTime != null ? !mPushSendDateTime.equals(that.mPushSendDateTime) : that.mPushSendDateTime != null)
			return false;
		if (mHeadline != null ? !mHeadline.equals(that.mHeadline) : that.mHeadline != null)
			return false;
		if (mStory != null ? !mStory.equals(that.mStory) : that.mStory != null)
			return false;
		if (mDisplayDate != null ? !mDisplayDate.equals(that.mDisplayDate) : that.mDisplayDate != null)
			return false;
		if (mKeywords != null ? !mKeywords.equals(that.mKeywords) : that.mKeywords != null)
			return false;
		return mImgUrl != null ? mImgUrl.equals(that.mImgUrl) : that.mImgUrl == null;
	}

	/**
	 * Folds the same fields as equals with the usual multiply-by-31 scheme, each null string
	 * counting as 0. With every string null and location 0, every step stays 0 and the result is
	 * 0.
	 */
	@Override
	public int hashCode() {
		int result = mHeadline != null ? mHeadline.hashCode() : 0;
		result = 31 * result + (mStory != null ? mStory.hashCode() : 0);
		result = 31 * result + (mDisplayDate != null ? mDisplayDate.hashCode() : 0);
		result = 31 * result + (mKeywords != null ? mKeywords.hashCode() : 0);
		result = 31 * result + (mImgUrl != null ? mImgUrl.hashCode() : 0);
		result = 31 * result + mLocation;
		result = 31 * result + (mScheduledPushDateTime != null ? mScheduledPushDateTime.hashCode() : 0);
		result = 31 * result + (mPushSendDateTime != null ? mPushSendDateTime.hashCode() : 0);
		return result;
	}
}
