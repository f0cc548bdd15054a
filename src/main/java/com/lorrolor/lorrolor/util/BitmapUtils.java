/*
 * Bitmap helpers for shrinking an image under a byte limit and for getting a bitmap from an image
 * view, a content URI or a drawable resource. ScaleDownBitmap writes the source once to a
 * temporary JPEG in tempDir, then decodes it again with a growing sample size and measures each
 * attempt as a JPEG file until one fits. GetBitmapFromImageUri returns null rather than throwing
 * when the URI cannot be opened, read or decoded.
 */
package com.lorrolor.lorrolor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

    /**
     * requestedSize is in bytes and accuracy is the JPEG quality, 0 to 100, used for every write,
     * so the limit is measured at that quality. The passes decode with inSampleSize 1, 2, 3 and so
     * on, shrinking width and height by that factor; a 4000x3000 source at size 2 decodes as
     * 2000x1500. The loop returns only once an attempt fits.
     */
    public static Bitmap ScaleDownBitmap(Bitmap bitmap, long requestedSize, int accuracy, File tempDir) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;

        //create temp file for the original image file
        File f = File.createTempFile("original_img", ".jpg", tempDir);
        FileOutputStream fos = new FileOutputStream(f);

        //write out the original bitmap, note, we are writing to a file wasting
        //the byte array since we need to re-read the image with different options
        bitmap.compress(Bitmap.CompressFormat.JPEG, accuracy, fos);
        fos.close();

        while (true) {
            Bitmap b;
            b = BitmapFactory.decodeFile(f.getAbsolutePath(), options);
            //write out the current bitmap to a file
            //use JPEG to compress images
            File scaledFile = File.createTempFile("scaled_image", ".jpg", tempDir);
            FileOutputStream fos1 = new FileOutputStream(scaledFile);
            b.compress(Bitmap.CompressFormat.JPEG, accuracy, fos1);
            long size = scaledFile.length(); //bytes
            scaledFile.delete();    //got ur size, delete the file
            fos1.close();
            //increase the sample size reducing the image width and height for the next try
            options.inSampleSize++;
            Log.d("BitmapUtils", "file size: " + size + ", max: " + requestedSize);
            if (size <= requestedSize) {
                //small enough
                f.delete();
                return b;
            }
        }
    }

    public static Bitmap GetBitmapFromImageView(ImageView imgView) {
        // getDrawingCache gives pixels only while the cache is on, so it is enabled when it was
        // off.
        boolean buildCache = imgView.isDrawingCacheEnabled();
        if (!buildCache) {
            imgView.setDrawingCacheEnabled(true);
        }
        imgView.buildDrawingCache();
        Bitmap bitmap = imgView.getDrawingCache();
        // When no cache bitmap exists, the view is measured at its unconstrained natural size and
        // laid out at that size before the cache is read again.
        if (bitmap == null) {
            // i dont think this will ever get hit
            imgView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            imgView.layout(0, 0, imgView.getMeasuredWidth(), imgView.getMeasuredHeight());
            bitmap = imgView.getDrawingCache();
        }
        if (!buildCache) {
            Log.d("bitmap", "disableing draw cache");
        }
        return bitmap;
    }

    public static Bitmap GetBitmapFromImageUri(Context context, Uri imageUri) {
        // try-with-resources closes the stream on every path, and a missing file, a read error or
        // running out of memory all end in a null return.
        try (InputStream imageStream = context.getContentResolver().openInputStream(imageUri)) {
            return BitmapFactory.decodeStream(imageStream);
        } catch (FileNotFoundException e) {
            Log.e("BitmapUtils","GetBitmapFromImageUri() - Error, File not found",e);
        }
        catch (IOException e) {
            Log.e("BitmapUtils","GetBitmapFromImageUri() - Error closing stream",e);
        }
        catch (OutOfMemoryError e) {
            Log.e("BitmapUtils","GetBitmapFromImageUri() - Out of memory error, file too big");
        }
        return null;
    }

    public static Bitmap GetBitmapFromResources(Context ctx, int resId) {
        Drawable drawable = AppCompatResources.getDrawable(ctx, resId);
        Bitmap bitmap;
        // A BitmapDrawable hands back its own bitmap; any other drawable, such as a vector, is
        // drawn onto a new ARGB_8888 bitmap at its intrinsic size.
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable)drawable).getBitmap();
        }
        else {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }

        return bitmap;
    }
}
