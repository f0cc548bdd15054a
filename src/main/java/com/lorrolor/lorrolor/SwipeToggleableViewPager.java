package com.lorrolor.lorrolor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping between pages can be switched off; pages can still be changed in code.
 */
public class SwipeToggleableViewPager extends ViewPager {
    private boolean mSwipingEnabled = true;

    public SwipeToggleableViewPager(Context context) {
        super(context);
    }

    public SwipeToggleableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipingEnabled(boolean enabled) {
        mSwipingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mSwipingEnabled && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mSwipingEnabled && super.onTouchEvent(ev);
    }
}
