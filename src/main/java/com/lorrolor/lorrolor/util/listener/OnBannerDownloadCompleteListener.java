/*
 * Resizes a view once a banner bitmap arrives, so that it takes the height left in the activity's
 * container after two amounts are subtracted. The first is the banner's height when scaled to
 * screen width; the second is the footer's height. The activity and the view are held weakly, and
 * the resize is skipped if either has been collected.
 */
package com.lorrolor.lorrolor.util.listener;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.lorrolor.R;
import com.lorrolor.lorrolor.util.async.OnResourceDownloadListener;

import java.lang.ref.WeakReference;

public class OnBannerDownloadCompleteListener implements OnResourceDownloadListener<Bitmap> {

    /**
     * Weak references, so a pending download does not keep the activity or the view alive.
     */
    private WeakReference<Activity> mActivity;
    private WeakReference<View> mViewToResize;

    public OnBannerDownloadCompleteListener(Activity activity, View viewToResize) {
        mActivity = new WeakReference<>(activity);
        mViewToResize = new WeakReference<>(viewToResize);
    }

    @Override
    public void onResourceDownloadComplete(Bitmap resource) {
        // Uses only the bitmap's dimensions; the bitmap is not displayed here.
        resizeView(resource.getWidth(), resource.getHeight());
    }

    public void resizeView(int widthOfBanner, int heightOfBanner) {
        Activity activity = mActivity.get();
        View viewToResize = mViewToResize.get();

        if (activity != null && viewToResize != null) {
            // System resources give the whole device display's metrics, not those of the
            // activity's own configuration.
            Resources resources = Resources.getSystem();
            DisplayMetrics metrics = resources.getDisplayMetrics();

            int widthOfScreen = metrics.widthPixels;

            // R.id.container and R.id.navigation must both exist in the activity. getHeight
            // returns 0 until layout has run.
            int contentHeight = activity.findViewById(R.id.container).getHeight();

            // Scales the banner's aspect ratio to full screen width. Example: a 1200x300 banner on
            // a 1080 px screen gives 0.25 * 1080 = 270.
            int bannerHeightAdjusted = (int) (((float) heightOfBanner / widthOfBanner) * widthOfScreen);

            int footerHeight = activity.findViewById(R.id.navigation).getHeight();

            // Example: container 1800, banner 270, footer 150 gives 1800 - 270 - 150 = 1380.
            int finalHeight = contentHeight - bannerHeightAdjusted - footerHeight;

            // The view's parent must be a LinearLayout, otherwise this cast throws
            // ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewToResize.getLayoutParams();
            layoutParams.height = finalHeight;
            viewToResize.setLayoutParams(layoutParams);
        }
    }
}
