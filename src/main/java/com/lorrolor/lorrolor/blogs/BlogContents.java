/*
 * Combines a BlogDetails and a BlogListItemContent into one view of a blog. Each getter and setter
 * passes through to whichever part holds that field. Builder creates fresh parts, fills them
 * through chained setters, and build wraps them. Equality and hashing consider both parts
 * together.
 */
package com.lorrolor.lorrolor.blogs;

public class BlogContents
{
    private BlogDetails mBlogDetails;
    private BlogListItemContent mBlogListItemContent;

    /**
     * Stores the two references as given, so later changes to either part show through this
     * object. Passing null for either part makes the getters that use it throw.
     */
    public BlogContents(BlogDetails pBlogDetails, BlogListItemContent pBlogListItemContent)
    {
        this.mBlogDetails = pBlogDetails;
        this.mBlogListItemContent = pBlogListItemContent;
    }

    public BlogListItemContent getBlogListItemContent() {
        return this.mBlogListItemContent;
    }

    public String getHeadline() {
        return mBlogDetails.getHeadline();
    }

    public String getStory() {
        return mBlogDetails.getStory();
    }

    public String getDisplayDate() {
        return mBlogDetails.getDisplayDate();
    }

    public String getKeywords() {
        return mBlogDetails.getKeywords();
    }

    public boolean hasImage() {
        return mBlogDetails.hasImage();
    }

    public String getImgUrl() {
        return mBlogDetails.getImgUrl();
    }

    public int getLocation() {
        return mBlogDetails.getLocation();
    }

    public String getCategoryId()
    {
        return mBlogDetails.getCategoryId();
    }

    /**
     * Changes the shared BlogDetails in place, so every BlogContents built on it sees the new
     * category.
     */
    public void setCategoryId(String pCategoryId)
    {
        mBlogDetails.setCategoryId(pCategoryId);
    }

    public int getBlogId() {
        return mBlogListItemContent.getBlogId();
    }

    public boolean isPushSent() {
        return mBlogListItemContent.isPushSent();
    }

    public boolean shouldDisplay() {
        return mBlogListItemContent.shouldDisplay();
    }

    public String getThumbnailUrl() {
        return this.mBlogListItemContent.getThumbnailUrl();
    }

    public String getTimestamp() {
        return this.mBlogListItemContent.getTimestamp();
    }

    public String getStats() {
        return this.mBlogListItemContent.getStats();
    }

    @Override
    public boolean equals(Object o) {
        // Any non-BlogContents argument, including null, compares unequal.
        if (o == null || !(o instanceof BlogContents)) {
            return false;
        }
        BlogContents contents = (BlogContents) o;
        // Two contents are equal only when both the details and the list item are equal by their
        // own equals methods.
        return this.mBlogDetails.equals(contents.mBlogDetails)
                && this.mBlogListItemContent.equals(contents.mBlogListItemContent);
    }

    @Override
    public int hashCode() {
        // Combines the two part hashes as 31 * details + item, for example details hash 2 and item
        // hash 5 give 67. Objects that are equal therefore hash alike.
        return 31 * this.mBlogDetails.hashCode() + this.mBlogListItemContent.hashCode();
    }

    /**
     * Builder setters route header fields (headline, story, date, keywords, image, location,
     * category) to BlogDetails, and id, push, display and timestamp fields to BlogListItemContent.
     */
    static public class Builder {
        private BlogDetails mBlogDetails;
        private BlogListItemContent mBlogListItemContent;

        public Builder() {
            mBlogDetails = new BlogDetails();
            mBlogListItemContent = new BlogListItemContent();
        }

        /**
         * Passes the builder's own parts without copying them, so calling a setter after build
         * still changes the built object, and repeated build calls share the same parts.
         */
        public BlogContents build() {
            return new BlogContents(mBlogDetails, mBlogListItemContent);
        }

        public Builder setHeadline(String headline) {
            mBlogDetails.setHeadline(headline);
            return this;
        }

        public Builder setStory(String story) {
            mBlogDetails.setStory(story);
            return this;
        }

        public Builder setDisplayDate(String displayDate) {
            mBlogDetails.setDisplayDate(displayDate);
            return this;
        }

        public Builder setKeywords(String keywords) {
            mBlogDetails.setKeywords(keywords);
            return this;
        }

        public Builder setImgUrl(String imgUrl) {
            mBlogDetails.setImgUrl(imgUrl);
            return this;
        }

        public Builder setLocation(int location) {
            mBlogDetails.setLocation(location);
            return this;
        }

        public Builder setCategoryId(String pCategoryId)
        {
            mBlogDetails.setCategoryId(pCategoryId);
            return this;
        }

        public Builder setBlogId(int iBlogId) {
            mBlogListItemContent.setBlogId(iBlogId);
            return this;
        }

        public Builder setPushSent(boolean isPushSent) {
            mBlogListItemContent.setPushSent(isPushSent);
            return this;
        }

        public Builder setShouldDisplay(boolean shouldDisplay) {
            mBlogListItemContent.setShouldDisplay(shouldDisplay);
            return this;
        }

        public Builder setTimestamp(String timeStamp) {
            mBlogListItemContent.setTimestamp(timeStamp);
            return this;
        }
    }

}
