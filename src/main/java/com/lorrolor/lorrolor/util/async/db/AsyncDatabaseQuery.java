/*
 * Runs one database operation off the main thread and passes its result to a listener.
 * doInBackground resolves the database from the context and calls the subclass's performQuery.
 * onPostExecute then hands that result to the listener on the main thread, or null if the context
 * was already collected.
 */
package com.lorrolor.lorrolor.util.async.db;

import android.content.Context;
import android.os.AsyncTask;

import com.lorrolor.lorrolor.data.AppDatabase;

import java.lang.ref.WeakReference;

public abstract class AsyncDatabaseQuery<T> extends AsyncTask<Void, Void, T> {

    /**
     * Held weakly so a pending task does not keep its activity or context alive.
     */
    private WeakReference<Context> mContext;
    private OnDatabaseQueryCompleteListener<T> mListener;

    public AsyncDatabaseQuery(Context context, OnDatabaseQueryCompleteListener<T> listener) {
        mContext = new WeakReference<>(context);
        mListener = listener;
    }

    @Override
    protected T doInBackground(Void... voids) {
        Context context = mContext.get();
        if (context != null) {
            return performQuery(AppDatabase.GetInstance(context));
        }
        return null;
    }

    @Override
    protected void onPostExecute(T t) {
        if (mListener != null) {
            mListener.onQueryComplete(t);
        }
    }

    protected abstract T performQuery(AppDatabase db);

    public interface OnDatabaseQueryCompleteListener<T> {
        void onQueryComplete(T results);
    }
}
