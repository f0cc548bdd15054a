package com.lorrolor.lorrolor.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Small view helpers: unit conversion and scrolling text inside scroll views.
 */
public class ViewUtils {

    public static int ConvertDpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * Lets a multi-line text view scroll its own lines while it sits in a scroll view: while the
     * finger is on it, the parents don't take the gesture.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void FixMultiLineTextViewInScrollView(TextView textView) {
        textView.setVerticalScrollBarEnabled(true);
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        textView.setOnTouchListener((v, event) -> {
            if (v.canScrollVertically(1) || v.canScrollVertically(-1)) {
                boolean released = (event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP;
                v.getParent().requestDisallowInterceptTouchEvent(!released);
            }
            return false;
        });
    }
}
