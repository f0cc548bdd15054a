/*
 * Static helpers that start short view animations: translations, slides across the screen width,
 * height and elevation changes, fades and colour transitions. Each call starts its animation at
 * once and returns, with durations in milliseconds; no helper waits for or reports the end. Both
 * colour helpers go through AnimateColor, which interpolates between two ARGB colours and hands
 * each frame to a listener that applies it.
 */
package com.lorrolor.lorrolor.util;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

public class AnimationUtils {
    /**
     * Duration in milliseconds for showing or hiding the bottom navigation bar.
     */
    public static final int SHOW_HIDE_BOTTOM_NAV_DURATION = 200;

    public static void TranslateY(final View view, int y, int duration){
        view.clearAnimation();
        view.animate().translationY(y).setDuration(duration).start();
    }

    public static void TranslateX(final View view, int x, int duration) {
        view.animate().translationX(x).setDuration(duration).start();
    }

    public static void SlideViewOffEndOfScreen(final View view, int duration){
        view.clearAnimation();
        int screenWidth = view.getContext().getResources().getDisplayMetrics().widthPixels;
        int left = view.getLeft();
        // Distance from the view's left edge to the right screen edge; with a 1080 px screen and
        // left 200 the view moves 880 px. getLeft is relative to the parent, so the view reaches
        // the exact screen edge only when the parent starts at the screen's left.
        int xDist = (screenWidth - left);
        Log.d("anim", "screen width: " + screenWidth);
        Log.d("anim", "left : " + left);
        Log.d("anim", "dX : " + xDist);
        TranslateX(view, xDist, duration);
    }

    public static void SlideViewInFromEndOfScreen(final View view, int duration) {
        view.clearAnimation();
        // Translation 0 returns the view to its laid-out position, undoing
        // SlideViewOffEndOfScreen.
        TranslateX(view,0,duration);
    }

    public static void GrowHeight(final View view, int h, int duration){
        view.clearAnimation();
        int startHeight = view.getHeight();

        // Runs from the current laid-out height to that height plus h, so 120 with h 80 runs from
        // 120 to 200, and a negative h shrinks the view. The view must already be laid out, or
        // getHeight starts from 0.
        ValueAnimator anim = ValueAnimator.ofInt(startHeight, startHeight + h);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (Integer)animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // Setting the changed params back on the view makes it lay out again on every
                // frame.
                layoutParams.height = val;
                view.setLayoutParams(layoutParams);
            }
        });
        anim.setDuration(duration);
        anim.start();
    }

    public static void AnimateElevation(final View view, int elevation, int duration){
        ValueAnimator anim = ValueAnimator.ofFloat(ViewCompat.getElevation(view), elevation);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float val = (Float)animation.getAnimatedValue();
                ViewCompat.setElevation(view, val);
            }
        });
        anim.setDuration(duration);
        anim.start();
    }

    public static void FadeIn(final View view, int duration){
        view.clearAnimation();
        view.animate().alpha(1).setDuration(duration).start();
    }

    public static void FadeOut(final View view, int duration){
        view.clearAnimation();
        // Only alpha changes, so the transparent view still takes part in layout and still
        // receives touches.
        view.animate().alpha(0).setDuration(duration).start();
    }

    public static void AnimateColor(int fromColor, int toColor, int duration, ValueAnimator.AnimatorUpdateListener anim) {
        // ArgbEvaluator blends each colour channel separately, and every animated value is an int
        // colour that listeners cast back.
        ValueAnimator fadeAnim = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
        fadeAnim.setDuration(duration);
        fadeAnim.addUpdateListener(anim);
        fadeAnim.start();
    }

    public static void AnimateBackgroundColor(final View view, int fromColor, int toColor, int duration) {
        AnimateColor(fromColor, toColor, duration, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setBackgroundColor((int)animation.getAnimatedValue());
            }
        });
    }

    @SuppressWarnings("unused")
    public static void AnimateTextColor(final TextView tv, int fromColor, int toColor, int duration){
        AnimateColor(fromColor, toColor, duration, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                tv.setTextColor((int)animation.getAnimatedValue());
            }
        });
    }
}
