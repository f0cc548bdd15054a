/*
 * Drives one Matrix from two detectors: pinches and double taps scale it about a focus point, and
 * drags translate it. mScale tracks zoom relative to the fitted picture, where 1 means fitted.
 * After every change, keepInBounds re-clamps the matrix. fitImage resets both the matrix and
 * mScale whenever the size or the drawable changes. canScrollHorizontally tells an enclosing pager
 * whether a drag should pan the picture instead of turning the page.
 */
package com.lorrolor.lorrolor.photo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view for one full-screen photo: fits the picture, zooms with a pinch or a double tap
 * (1x to 4x) and pans the zoomed picture with a drag; a single tap still reaches the click
 * listener.
 */
public class TouchImageView extends AppCompatImageView {
    /**
     * Zoom is clamped to the range 1 to MAX_SCALE times the fitted size.
     */
    private static final float MAX_SCALE = 4f;

    private final Matrix mMatrix = new Matrix();
    private float mScale = 1f;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // This fires only after the double-tap timeout passes, so a double tap never also
                // counts as a click.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // When zoomed in, the factor 1/mScale returns to fit; for example, mScale 3 gives
                // 1/3, so the target becomes 1. At fit, the double tap doubles the zoom.
                zoomBy(mScale > 1f ? 1f / mScale : 2f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // dx and dy are the distance scrolled since the last event, so they are negated to
                // move the picture with the finger.
                mMatrix.postTranslate(-dx, -dy);
                keepInBounds();
                return true;
            }
        });
    }

    public float getCurrentZoom() {
        return mScale;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    private void fitImage() {
        Drawable d = getDrawable();
        // Before layout the width and height are 0, so fitting waits until onSizeChanged calls
        // this again.
        if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0) return;
        // CENTER scales the whole picture to fit inside the view with its aspect ratio kept, and
        // centers it.
        mMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        mScale = 1f;
        setImageMatrix(mMatrix);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // Clamping then recomputes the factor actually applied. With mScale 3 and a pinch factor
        // of 2, the target 6 is clamped to 4, so the factor becomes 4/3.
        float target = Math.max(1f, Math.min(MAX_SCALE, mScale * factor));
        factor = target / mScale;
        mScale = target;
        mMatrix.postScale(factor, factor, focusX, focusY);
        keepInBounds();
    }

    /** Keeps the picture over the view: no empty margin on a side the picture is wider than. */
    private void keepInBounds() {
        Drawable d = getDrawable();
        if (d == null) return;
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mMatrix.mapRect(r);
        // A side narrower than the view is centered; a wider one has any gap pulled shut. With
        // width 1000, a 2000-wide picture and r.left 100, dx = -100 + 0 puts the left edge back at
        // 0.
        float dx = r.width() <= getWidth() ? (getWidth() - r.width()) / 2 - r.left
                : Math.min(0, -r.left) + Math.max(0, getWidth() - r.right);
        float dy = r.height() <= getHeight() ? (getHeight() - r.height()) / 2 - r.top
                : Math.min(0, -r.top) + Math.max(0, getHeight() - r.bottom);
        mMatrix.postTranslate(dx, dy);
        setImageMatrix(mMatrix);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        Drawable d = getDrawable();
        if (d == null || mScale <= 1f) return false;
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mMatrix.mapRect(r);
        // The 1-pixel slack absorbs float rounding left after clamping; a negative direction asks
        // whether the left edge is hidden.
        return direction < 0 ? r.left < -1 : r.right > getWidth() + 1;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // Returning true keeps every event of the gesture coming to this view.
        return true;
    }
}
