/*
 * Downloads one bitmap from a URL on a background thread, with no caching. On the UI thread it
 * then sets the bitmap on the weakly held ImageView and reports it to an optional listener.
 */
package com.lorrolor.lorrolor.util.async;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.lorrolor.lorrolor.util.NetUtils;

import java.lang.ref.WeakReference;

public class AsyncImageDownloader extends AsyncTask<Void, Void, Bitmap> {
    public interface OnImageDownloadListener {
        public void OnImageDownloaded(Bitmap b);
    }

    private String mImgUrl;
    private WeakReference<ImageView> mImgView;
    private OnImageDownloadListener mListener;

    public AsyncImageDownloader(String imgUrl,
                                ImageView imgView,
                                OnImageDownloadListener listener){
        mImgUrl = imgUrl;
        mImgView = new WeakReference<ImageView>(imgView);
        mListener = listener;
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        return NetUtils.DownloadImage(mImgUrl);
    }

    @Override
    protected void onPostExecute(Bitmap b) {
        ImageView imgView = mImgView.get();
        if(imgView != null && b != null){
            imgView.setImageBitmap(b);
        }

        // The listener is called even when the download failed and receives null, while the view
        // is left unchanged in that case.
        if(mListener != null){
            mListener.OnImageDownloaded(b);
        }
    }
}
