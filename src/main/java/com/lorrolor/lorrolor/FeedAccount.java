/*
 * Holds process-wide state for a feed in a single eagerly created instance that callers reach
 * through getInstance. This includes the chosen item id and name, feed item maps, string arrays of
 * ids, descriptions, titles, links, dates and pics, a bitmap cache keyed by URL, and several
 * positions and flags. Each member is a plain setter or getter with no checks. Arrays and lists
 * are stored and returned as the same references, so a change made through one caller is seen by
 * all. The header date and URL are static and exist apart from the instance.
 */
package com.lorrolor.lorrolor;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedAccount {
    /**
     * Created when the class loads; the private constructor leaves getInstance as the only access.
     */
    private static FeedAccount ourInstance = new FeedAccount();
    private String saveFileDir;
    private String itemID = "";
    private String itemName = "";
    private List<Map<String, String>> feedItems;
    private String[] itemIDArray = null;

    private String[] descriptionArray;
    private String[] titleArray;
    private String[] linkArray;
    private String[] dateArray;
    private String[] picArray;

    /**
     * Separate from DownloadImageTask's static cache, and nothing in this class removes entries.
     */
    private HashMap<String, Bitmap> imageCacheMap = new HashMap<String, Bitmap>();

    /**
     * Stays at -1 until setSelectionIndex is called.
     */
    private int selectionIndex = -1;

    private int iItemInView;
    /**
     * Starts as true until a caller sets it to false.
     */
    private boolean firstLoad = true;

    /**
     * Both start as empty strings, so getters return "" rather than null before any set.
     */
    private static String sHeaderDate = "", sHeaderURL = "";

    private Context baseContext;
    private PendingIntent crashIntent;

    private String blogTitle;

    /**
     * Defaults to 0, as iItemInView does, until set.
     */
    private int currentIndex;

    private FeedAccount() {
    }

    public static void setHeaderDate(String sDate) {
        sHeaderDate = sDate;
    }

    public static String getHeaderDate() {
        return sHeaderDate;
    }

    public static void setHeaderURL(String sURL) {
        sHeaderURL = sURL;
    }

    public static String getHeaderURL() {
        return sHeaderURL;
    }

    public static FeedAccount getInstance() {
        return ourInstance;
    }

    public void cacheImage(String url, Bitmap bm) {
        imageCacheMap.put(url, bm);
    }

    /**
     * Returns null for a URL that was never cached or was cached with a null bitmap.
     */
    public Bitmap getImage(String url) {
        Bitmap mIcon11 = imageCacheMap.get(url);
        if (mIcon11 != null) {
            return mIcon11;
        }
        return null;
    }

    public void setSaveFileDir(String sDir) {
        saveFileDir = sDir;
    }

    public String getSaveFileDir() {
        return saveFileDir;
    }

    public void setItemID(String mItem) {
        itemID = mItem;
    }

    public String getItemID() {
        return itemID;
    }

    public void setItemName(String mItem) {
        itemName = mItem;
    }

    public String getItemName() {
        return itemName;
    }

    public String[] getItemIDArray() {
        return itemIDArray;
    }

    public String[] getDescriptionArray() {
        return descriptionArray;
    }

    public String[] getTitleArray() {
        return titleArray;
    }

    public String[] getLinkArray() {
        return linkArray;
    }

    public String[] getDateArray() {
        return dateArray;
    }

    public String[] getPicArray() {
        return picArray;
    }

    public void setFeedItems(List<Map<String, String>> feedItems) {
        this.feedItems = feedItems;
    }

    public List<Map<String, String>> getFeedItems() {
        return feedItems;
    }

    public void setSelectionIndex(int index) {
        selectionIndex = index;
    }

    public int getSelectionIndex() {
        return selectionIndex;
    }

    public void setItemInView(int iItem){
        iItemInView = iItem;
    }
    public int getItemInView(){
        return iItemInView;
    }

    public void setItemIDArray(String[] itemIDArray) {
        this.itemIDArray = itemIDArray;
    }

    public void setDescriptionArray(String[] descriptionArray) {
        this.descriptionArray = descriptionArray;
    }

    public void setTitleArray(String[] titleArray) {
        this.titleArray = titleArray;
    }

    public void setLinkArray(String[] linkArray) {
        this.linkArray = linkArray;
    }

    public void setDateArray(String[] dateArray) {
        this.dateArray = dateArray;
    }

    public void setPicArray(String[] picArray) {
        this.picArray = picArray;
    }

    public void setFirstLoad(boolean b) {
        firstLoad = b;
    }
    public boolean getFirstLoad() {
       return firstLoad;
    }

    public void setBaseContext(Context base) {this.baseContext = base;}
    public Context getBaseContext() {return this.baseContext;}

    public void setCrashIntent(PendingIntent pi) {crashIntent = pi;}
    public PendingIntent getCrashIntent() {return this.crashIntent;}

    public void setBlogTitle(String title){
        this.blogTitle = title;
    }
    public String getBlogTitle(){
        return this.blogTitle;
    }

    public void setCurrentIndex(int index){
        this.currentIndex = index;
    }
    public int getCurrentIndex(){
        return this.currentIndex;
    }
}
