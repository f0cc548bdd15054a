/*
 * Callback given the finished resource; the XML downloader may pass null.
 */
package com.lorrolor.lorrolor.util.async;

public interface OnResourceDownloadListener<T>{
    void onResourceDownloadComplete(T res);
}
