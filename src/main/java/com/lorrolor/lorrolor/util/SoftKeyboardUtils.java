/*
 * Hides, toggles and reacts to the soft keyboard. It has two direct calls through
 * InputMethodManager, a global layout listener that scrolls a ScrollView down by its overflow
 * after layout passes, and a click listener that hides the keyboard for the clicked view's window.
 */
package com.lorrolor.lorrolor.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;

import java.lang.ref.WeakReference;

public class SoftKeyboardUtils {
    public static void HideSoftKeyboard(Activity activity){
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Hiding needs a window token, which comes from the focused view; with nothing focused the
        // call does nothing.
        View v = activity.getCurrentFocus();

        if(inputMethodManager != null && v != null){
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public static void ShowSoftKeyboard(Context context){
        InputMethodManager inputMethodManager =
                (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(inputMethodManager != null){
            // toggleSoftInput flips the current state, so calling this while the keyboard is
            // already shown can hide it.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                    InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    public static void AttachKeyboardOpenScrollListener(ScrollView scrollView){
        ScrollOnSoftKeyboardOpenLayoutListener scrollOnSoftKeyboardOpenLayoutListener =
                new ScrollOnSoftKeyboardOpenLayoutListener(scrollView);
        // The listener is not removed here, so it runs on every later layout pass of the view
        // tree.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(scrollOnSoftKeyboardOpenLayoutListener);
    }

    public static class ScrollOnSoftKeyboardOpenLayoutListener
            implements ViewTreeObserver.OnGlobalLayoutListener {
        private static final int SCROLL_DELAY = 10;
        /**
         * The ScrollView is held weakly so the registered listener does not keep it alive; once it
         * is collected, onGlobalLayout does nothing.
         */
        private WeakReference<ScrollView> mScrollview;

        public ScrollOnSoftKeyboardOpenLayoutListener(final ScrollView scrollview) {
            mScrollview = new WeakReference<ScrollView>(scrollview);
        }

        public void onGlobalLayout() {
            final ScrollView scrollview = mScrollview.get();

            if(scrollview != null) {
                int height = scrollview.getHeight();
                // This is how far the single child overflows the visible height. A 1200px child in
                // an 800px view gives 400, scrolled after 10 ms; a value of 0 or less means no
                // scroll.
                final int diff = scrollview.getChildAt(0).getHeight() - height;
                if (diff > 0) {
                    // The Handler binds to the calling thread's looper, which for layout callbacks
                    // is the UI thread.
                    new Handler().postDelayed(new Runnable() { // Smooth after delay
                        @Override
                        public void run() {
                            scrollview.scrollBy(0, diff);
                        }
                    }, SCROLL_DELAY);
                }
            }
        }
    }

    public static class CloseSoftKeyboardOnTouchListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            if(v != null) {
                // Hide keyboard
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if(imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
    }
}
