package com.lorrolor.lorrolor.util.async;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Cache-then-network load: a cached copy is shown at once, and a fresh copy replaces it only when
 * it differs.
 */
public abstract class AsyncCachedResourceDownloader<T> extends AsyncTask<Void, Void, T> {
    protected File mCacheDir;
    private WeakReference<ProgressBar> mProgressBar;
    private OnResourceDownloadListener<T> mListener;

    private T mCachedResource;
    private boolean mFoundInCache;
    private boolean mShouldCheckInternet;

    public AsyncCachedResourceDownloader(File cacheDir, ProgressBar pBar, OnResourceDownloadListener<T> listener){
        mCacheDir = cacheDir;
        mProgressBar = new WeakReference<ProgressBar>(pBar);
        mListener = listener;
        mShouldCheckInternet = true;
    }

    public void setOnResourceDownloadedListener(OnResourceDownloadListener<T> listener){
        mListener = listener;
    }

    /**
     * Runs on the UI thread, so the cache read happens there. A cache hit is delivered immediately
     * through onPostExecute. Consumers and the listener may therefore receive the resource twice:
     * cached, then fresh.
     */
    @Override
    protected final void onPreExecute() {
        //Check if we have a cached version of this resource
        mCachedResource = getResourceFromCache();
        mFoundInCache = mCachedResource != null;

        if(mFoundInCache){
            onPostExecute(mCachedResource);
        }
    }

    @Override
    protected final T doInBackground(Void... voids) {
        //If we found the item and we aren't checking the internet for an update
        //then there's nothing to do in this background task
        if(mFoundInCache && !mShouldCheckInternet){
            // The null result makes the second onPostExecute a no-op, leaving the cached copy
            // shown.
            return null;
        }

        //Grab the resource from the Internet
        T b = getResourceFromInternet();

        if(mCachedResource != null){
            //If this resource is unchanged from the cached version, return null
            if(areResourcesEqual(mCachedResource, b)){
                // null means "nothing new": the cache file is not rewritten and the shown copy
                // stays.
                return null;
            }
        }

        //Save the new resource to our local cache
        saveResourceToCache(b);

        //Show the new resource
        return b;
    }

    @Override
    protected final void onPostExecute(T b) {
        // Null results are ignored entirely: no progress bar change, no consume, no listener call.
        if(b != null) {
            ProgressBar pBar = null;
            if(mProgressBar != null){
                pBar = mProgressBar.get();
            }

            if(pBar != null) {
                pBar.setVisibility(View.GONE);
            }

            consumeResource(b);

            if(mListener != null){
                mListener.onResourceDownloadComplete(b);
            }
        }
    }

    protected abstract T getResourceFromCache();

    protected abstract T getResourceFromInternet();

    protected abstract boolean areResourcesEqual(T cachedResource, T freshResource);

    protected abstract void saveResourceToCache(T b);

    protected abstract void consumeResource(T b);

    /**
     * Read in doInBackground, so set it before execute() for it to apply.
     */
    public void setShouldCheckInternet(boolean shouldCheckInternet) {
        mShouldCheckInternet = shouldCheckInternet;
    }
}
