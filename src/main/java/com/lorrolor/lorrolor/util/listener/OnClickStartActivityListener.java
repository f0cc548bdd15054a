/*
 * Starts one fixed Intent whenever a view or a dialog button is clicked. The context is held
 * weakly, so the listener does not keep it alive. The constructors accept a full Intent, an action
 * plus a Uri, or a URI string that is opened with ACTION_VIEW. Any exception thrown while starting
 * the activity is printed and swallowed.
 */
package com.lorrolor.lorrolor.util.listener;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.lang.ref.WeakReference;

public class OnClickStartActivityListener implements View.OnClickListener, DialogInterface.OnClickListener {

    private WeakReference<Context> mContext;
    /**
     * Held strongly and reused for every click.
     */
    private Intent mIntent;

    public OnClickStartActivityListener(Context context, Intent intent) {
        mContext = new WeakReference<>(context);
        mIntent = intent;
    }

    public OnClickStartActivityListener(Context context, String intentString, Uri uri) {
        this(context, new Intent(intentString, uri));
    }

    /**
     * Example: "tel:123" becomes an ACTION_VIEW Intent carrying that tel URI.
     */
    public OnClickStartActivityListener(Context context, String uri) {
        this(context, Intent.ACTION_VIEW, Uri.parse(uri));
    }

    @Override
    public void onClick(View view) {
        // If the context has been collected, a click does nothing.
        Context context = mContext.get();
        if (context != null) {
            try {
                context.startActivity(mIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dialog clicks reuse the view path. That path ignores its view argument, so null is
        // passed, and the pressed button is ignored.
        onClick(null);
    }
}
