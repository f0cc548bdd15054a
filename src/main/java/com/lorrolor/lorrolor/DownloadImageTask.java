/*
 * Loads a bitmap from a URL on an AsyncTask background thread and passes it to an ImageView, a
 * delegate, or both. A process-wide static map caches bitmaps by URL. When saveFileDir is set,
 * each download is also written as a JPEG named from the URL's hash code, so getImage can reload
 * it from disk when the map has no entry. doInBackground checks this cache before opening the URL
 * and stores fresh downloads through cacheImage.
 */
package com.lorrolor.lorrolor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lorrolor.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

public class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
    private ImageView bmImage;
    private DownloadImageDelegate delegate;
    /**
     * Shared by every task and by the static helpers; it is created on first use by cacheImage or
     * getImage.
     */
    private static HashMap<String, Bitmap> imageCacheMap;
    static public String saveFileDir = null; //make sure this is defined by apps that want to cache images

    public DownloadImageTask(ImageView bmImage) {
        this.bmImage = bmImage;
    }

    public DownloadImageTask(ImageView bmImage, DownloadImageDelegate delegate) {
        this.bmImage = bmImage;
        this.delegate = delegate;
    }

    protected Bitmap doInBackground(String... urls) {
        // Only the first URL is used; a null or empty one returns null without touching the
        // network.
        String urldisplay = urls[0];
        if (urldisplay == null || urldisplay.equalsIgnoreCase(""))
            return null;
        Bitmap mIcon11 = getImage(urldisplay);
        if (mIcon11 != null) {
            return mIcon11;
        }
        try {
            InputStream in = new URL(urldisplay).openStream();
            try {
                // A stream that can't be decoded yields a null bitmap rather than an exception.
                mIcon11 = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        cacheImage(urldisplay, mIcon11);
        return mIcon11;
    }

    protected void onPostExecute(Bitmap result) {
        // With no ImageView, the delegate alone receives the result, with null as the view
        // argument.
        if (bmImage == null) {
            if (delegate != null) {
                delegate.imageDownloadFinished(null, result);
            }

            return;
        }

        if (delegate != null) {
            delegate.imageDownloadFinished(bmImage, result);
        }

        // A failed download leaves the view's current image as it is.
        if (result != null) {
            bmImage.setImageBitmap(result);
        }

        // Hides a spinner with id logo_spinner if the image's parent contains one.
        final View iconContainer = (View) bmImage.getParent();
        if (iconContainer != null) {
            final ProgressBar pb = (ProgressBar) iconContainer.findViewById(R.id.logo_spinner);
            if (pb != null)
                pb.setVisibility(View.INVISIBLE);
        }
    }

    public static void cacheImage(String url, Bitmap bm) {
        if (imageCacheMap == null)
            imageCacheMap = new HashMap<String, Bitmap>();

        if (saveFileDir == null) {
            imageCacheMap.put(url, bm); //save in memory only
            return;
        }

        File file = new File(saveFileDir);
        file.mkdirs();
        // For example, a URL whose hashCode is -42 is stored as "-42.jpg" in saveFileDir.
        String filename = url.hashCode() + ".jpg";


        file = new File(file, filename);
        // Any older file of the same name is removed before the new one is written.
        if (file.exists())
            file.delete();

        try {
            FileOutputStream out = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // On the disk path, the bitmap enters the memory map only after the write succeeded.
            imageCacheMap.put(url, bm);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Bitmap getImage(String url) {
        if (imageCacheMap == null)
            imageCacheMap = new HashMap<String, Bitmap>();

        Bitmap mIcon11 = imageCacheMap.get(url);
        if (mIcon11 != null) {
            return mIcon11;
        }

        // In memory-only mode, a miss in the map ends the lookup.
        if (saveFileDir == null)
            return null;

        File file = new File(saveFileDir);
        String filename = url.hashCode() + ".jpg";
        file = new File(file, filename);
        if (!file.exists()) {
            return null;
        }

        try {
            FileInputStream in = new FileInputStream(file);
            try {
                // A bitmap read from disk is not put back into the map, so each disk hit is
                // decoded again.
                mIcon11 = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mIcon11;
    }

    public interface DownloadImageDelegate {
        void imageDownloadFinished(ImageView imgView, Bitmap img);
    }

}
