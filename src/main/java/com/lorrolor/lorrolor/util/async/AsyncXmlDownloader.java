package com.lorrolor.lorrolor.util.async;

import android.os.AsyncTask;
import android.util.Log;

import com.lorrolor.lorrolor.util.NetUtils;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

/**
 * This class provides a simple method of downloading and parsing a given XML file.
 * To use, simply create an object of this class with an XmlParser that parses
 * your XML file using XmlPullParser, or XmlUtils for a more generic method.
 */
public class AsyncXmlDownloader<T> extends AsyncTask<Void, Void, T> {
    /**
     * Runs on the background thread. The stream is closed after this returns, so everything needed
     * must be read before then.
     */
    public interface XmlParser<T>{
        T parseXml(InputStream s) throws XmlPullParserException, IOException, IllegalAccessException, InstantiationException;
    }

    private String mUrl;
    private XmlParser<T> mParser;
    private OnResourceDownloadListener<T> mListener;

    public AsyncXmlDownloader(String url,
                              XmlParser<T> parser,
                              OnResourceDownloadListener<T> listener){
        mUrl = url;
        mParser = parser;
        mListener = listener;
    }

    /**
     * Any download or parse failure is logged and yields null, which is passed on to the listener.
     */
    @Override
    protected T doInBackground(Void... voids) {
        InputStream is = null;
        try{
            is = NetUtils.DownloadFile(mUrl);
            if(is != null){
                return mParser.parseXml(is);
            }
        }
        catch(Exception e){
            Log.e("AsyncXmlDownloader", "error loading or parsing xml file", e);
        }
        finally{
            // Closes the stream on success and on failure alike.
            NetUtils.CloseStreamQuietly(is);
        }
        return null;
    }

    @Override
    protected void onPostExecute(T parsedXml) {
        if(mListener != null){
            mListener.onResourceDownloadComplete(parsedXml);
        }
    }
}
