/*
 * Turns a category XML stream into a list of BlogCategory sorted by name. XmlUtils reads each item
 * element inside the items element into a BlogCategory, and the list is sorted through
 * BlogCategory.compareTo before it goes back to the downloader.
 */
package com.lorrolor.lorrolor.blogs.categories;

import com.lorrolor.lorrolor.util.XmlUtils;
import com.lorrolor.lorrolor.util.async.AsyncXmlDownloader;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class BlogCategoryXmlParser implements AsyncXmlDownloader.XmlParser<List<BlogCategory>> {

    private static final String ITEM_TAG = "item";
    private static final String ITEMS_TAG = "items";

    @Override
    public List<BlogCategory> parseXml(InputStream inputStream) throws XmlPullParserException, IOException, IllegalAccessException, InstantiationException {
        XmlPullParser parser = XmlUtils.InitParser(inputStream);
        List<BlogCategory> categories = XmlUtils.ParseList(parser, BlogCategory.class, null, ITEMS_TAG, ITEM_TAG);
        // Sorting compares names, so any parsed category without a name makes this throw.
        Collections.sort(categories);
        return categories;
    }
}
