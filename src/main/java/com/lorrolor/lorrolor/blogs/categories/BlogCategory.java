/*
 * Holds one blog category read from XML, with an id and a display name. Two categories are equal
 * when their ids match, including both being null, and hashCode follows the id to agree with that,
 * while sorting compares names instead.
 */
package com.lorrolor.lorrolor.blogs.categories;

import com.lorrolor.lorrolor.util.XmlUtils;

public class BlogCategory implements Comparable<BlogCategory> {

    private static final String CATEGORY_TAG = "category";
    private static final String CATEGORY_ID_TAG = "categoryid";

    /**
     * These annotations name the XML elements, categoryid and category, matched to the fields when
     * XmlUtils parses a category list.
     */
    @XmlUtils.XmlTag(name = CATEGORY_ID_TAG)
    private String mCategoryId;
    @XmlUtils.XmlTag(name = CATEGORY_TAG)
    private String mCategoryName;

    /**
     * Leaves both fields null until they are filled in.
     */
    public BlogCategory(){}

    public BlogCategory(String categoryId, String categoryName){
        mCategoryId = categoryId;
        mCategoryName = categoryName;
    }

    public String getCategoryId() {
        return mCategoryId;
    }

    public String getCategoryName() {
        return mCategoryName;
    }

    @Override
    public String toString(){
        return mCategoryName;
    }

    @Override
    public boolean equals(Object o) {
        if(o == null){
            return false;
        }

        if(!(o instanceof BlogCategory)){
            return false;
        }

        BlogCategory catToCompare = (BlogCategory) o;
        if(this.mCategoryId == catToCompare.getCategoryId() ||
                (this.mCategoryId != null && this.mCategoryId.equals(catToCompare.getCategoryId()))){
            return true;
        }

        return false;
    }

    @Override
    public int hashCode() {
        return mCategoryId == null ? 0 : mCategoryId.hashCode();
    }

    @Override
    public int compareTo(BlogCategory blogCategory) {
        // Orders alphabetically by name; a null name on either side throws NullPointerException.
        return this.mCategoryName.compareTo(blogCategory.getCategoryName());
    }
}
