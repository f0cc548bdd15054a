/*
 * Fetches the user's blog categories once and keeps them in a static cache shared across the
 * process. The first GetCategories call builds the URL from the login's user id and username,
 * downloads and parses the XML asynchronously, stores the result and then passes it to the
 * listener; later calls hand back the cached list at once until ClearCachedCategories drops it.
 */
package com.lorrolor.lorrolor.blogs.categories;

import com.lorrolor.lorrolor.data.login.LoginEntity;
import com.lorrolor.lorrolor.util.async.AsyncXmlDownloader;
import com.lorrolor.lorrolor.util.async.OnResourceDownloadListener;

import java.util.List;

public class BlogCategoryManager {

    private static final String CATEGORIES_URL_FORMAT_STRING = "https://www.blogsite.example/xml/categories/%s-%s-all.xml";

    /**
     * Null means not yet loaded or already cleared.
     */
    private static List<BlogCategory> Categories;

    public static void GetCategories(LoginEntity loginEntity, final OnResourceDownloadListener<List<BlogCategory>> listener){
        //Retrieve cached categories if they exist already
        if(Categories != null){
            // With a cache present the listener runs synchronously, before GetCategories returns.
            listener.onResourceDownloadComplete(Categories);
            return;
        }

        String downloadUrl = String.format(CATEGORIES_URL_FORMAT_STRING, loginEntity.getUserId(), loginEntity.getUsername());
        AsyncXmlDownloader<List<BlogCategory>> xmlDownloader = new AsyncXmlDownloader<>(downloadUrl,
                new BlogCategoryXmlParser(), new OnResourceDownloadListener<List<BlogCategory>>() {
            @Override
            public void onResourceDownloadComplete(List<BlogCategory> resource) {
                // The cache is set before the listener runs, so the listener can already read it
                // through GetCachedCategories.
                Categories = resource;
                listener.onResourceDownloadComplete(Categories);
            }
        });

        xmlDownloader.execute();
    }

    public static List<BlogCategory> GetCachedCategories(){
        return Categories;
    }

    public static void ClearCachedCategories(){
        if(Categories!=null) {
            // This empties the same list object earlier handed to listeners, so any lists they
            // kept become empty too.
            Categories.clear();
            Categories = null;
        }
    }
}
