/*
 * Loads cached thumbnails for list rows, showing a bitmap only if the ImageView's tag still equals
 * the row position given at creation, so a recycled view keeps its newer image.
 */
package com.lorrolor.lorrolor.util.async;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.File;

public class AsyncListItemThumbnailDownloader extends AsyncCachedImageDownloader {
    private int mPosition;

    public AsyncListItemThumbnailDownloader(ImageView imgView, String imgUrl, int position, File cacheDir){
        super(imgView, imgUrl, cacheDir, null, null);
        mPosition = position;
    }

    @Override
    protected void consumeResource(Bitmap b) {
        ImageView imgView = mImageView.get();
        if(imgView != null && ((Integer)imgView.getTag() == mPosition)) {
            super.consumeResource(b);
        }
    }
}
