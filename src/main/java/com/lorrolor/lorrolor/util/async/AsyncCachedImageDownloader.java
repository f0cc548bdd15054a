/*
 * Caches bitmaps as PNG files in the cache directory, named from the URL's last path segment, and
 * takes fresh copies from NetUtils. The base task reads the cache before starting and downloads in
 * the background. It rewrites the file only when sameAs reports a change, then hands each shown
 * bitmap to the weakly held ImageView.
 */
package com.lorrolor.lorrolor.util.async;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lorrolor.lorrolor.util.NetUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class AsyncCachedImageDownloader extends AsyncCachedResourceDownloader<Bitmap> {
    private static final String CACHED_FILE_EXTENSION = ".png";
    protected WeakReference<ImageView> mImageView;
    private String mImgUrl;
    private String mAbsoluteFileName;

    public AsyncCachedImageDownloader(    ImageView imgView,
                                          String imgUrl,
                                          File cacheDir,
                                          ProgressBar pBar,
                                          OnResourceDownloadListener<Bitmap> listener){
        super(cacheDir, pBar, listener);
        mImageView = new WeakReference<ImageView>(imgView);
        mImgUrl = imgUrl;
        mAbsoluteFileName = GetCachedFilenameForUrl(mImgUrl, cacheDir);
    }

    public static String GetCachedFilenameForUrl(String imgUrl, File cacheDir){
        int start = imgUrl.lastIndexOf('/');
        if(start == -1){
            start = 0;
        }

        imgUrl = imgUrl.substring(start);

        int end = imgUrl.lastIndexOf('.');
        if(end == -1){
            end = imgUrl.length();
        }

        return cacheDir.getAbsolutePath() + imgUrl.substring(0, end) + CACHED_FILE_EXTENSION;
    }

    @Override
    protected Bitmap getResourceFromCache() {
        //Load the cached image if it exists
        File coverFile = new File(mAbsoluteFileName);

        if(coverFile.exists()){
            // decodeFile returns null for an unreadable file, which the base class treats as a
            // cache miss.
            return BitmapFactory.decodeFile(mAbsoluteFileName);
        }

        return null;
    }

    @Override
    protected void saveResourceToCache(Bitmap b) {
        if(b == null){
            return;
        }

        File coverFile = new File(mAbsoluteFileName);

        if(coverFile.exists()){
            // The old file is deleted and recreated before writing; failures are only logged, so a
            // failed save leaves no cache file and the task carries on.
            coverFile.delete();
        }

        try{
            coverFile.createNewFile();
        }catch(IOException e){
            e.printStackTrace();
        }

        FileOutputStream fos = null;
        try{
            fos = new FileOutputStream(coverFile);
            // PNG is lossless, so the quality value 100 has no effect.
            b.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }catch(FileNotFoundException e){
            Log.e("AsyncCachedImageDown...", "Error saving image to cache: ", e);
        }
        finally{
            if(fos != null){
                try{
                    fos.close();
                }
                catch(IOException e){
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected Bitmap getResourceFromInternet() {
        return NetUtils.DownloadImage(mImgUrl);
    }

    @Override
    protected boolean areResourcesEqual(Bitmap cachedResource, Bitmap freshResource) {
        // sameAs compares size, config and pixels. A failed download passes null here and returns
        // false; saveResourceToCache then skips the null, and the cached image stays shown.
        return cachedResource.sameAs(freshResource);
    }

    @Override
    protected void consumeResource(Bitmap b){
        ImageView imgView = mImageView.get();

        if(imgView != null) {
            imgView.setImageBitmap(b);
        }
    }
}
