/*
 * An ImageView that clips its content to a rounded rectangle and can draw a border stroke and an
 * overlay drawable. Styled attributes are read once in init. onSizeChanged builds the clip path,
 * the bounds rectangle and the border paint for the current size. onDraw clips the canvas, then
 * draws the image, the border and the overlay, in that order. The overlay's bounds are kept equal
 * to the view's size by both setOverlayDrawable and onSizeChanged.
 */
package com.lorrolor.lorrolor.util.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.lorrolor.R;

public class RoundedImageView extends AppCompatImageView {

    /**
     * Built in onSizeChanged and null until then. onDraw relies on a size change having happened
     * first.
     */
    private Path mClipPath;
    private float mCornerRadius;

    private float mBorderWidth;
    private boolean mHasBorder;
    private int mBorderColor;

    private Paint mBorderPaint;
    private RectF mViewRect;

    private Drawable mOverlayDrawable;
    private boolean mDrawOverlay;

    public RoundedImageView(Context context) {
        super(context);
        init(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs){
        // With null attrs (the code-only constructor), every attribute falls back to the defaults
        // below.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundedImageView, 0, 0);

        try {
            mCornerRadius = typedArray.getDimension(R.styleable.RoundedImageView_cornerRadius, 0);

            mHasBorder = typedArray.getBoolean(R.styleable.RoundedImageView_hasBorder, false);
            mBorderColor = typedArray.getColor(R.styleable.RoundedImageView_borderColor, Color.TRANSPARENT);
            // getDimension returns pixels, so the default width is 5 px. The default colour is
            // transparent, so setting hasBorder alone draws nothing visible.
            mBorderWidth = typedArray.getDimension(R.styleable.RoundedImageView_borderWidth, 5);
        } finally {
            // Recycled in finally so the TypedArray is returned even if a read throws.
            typedArray.recycle();
        }

        mDrawOverlay = false;
    }

    public void setShouldDrawOverlay(boolean drawOverlay){
        mDrawOverlay = drawOverlay;
        invalidate();
    }

    public void setOverlayDrawable(Drawable mOverlayDrawable) {
        this.mOverlayDrawable = mOverlayDrawable;
        // The argument is dereferenced, so null is not accepted. Before layout the view is 0x0;
        // onSizeChanged later resets the bounds.
        mOverlayDrawable.setBounds(0, 0, getWidth(), getHeight());
        // Redraws only when the overlay is visible; otherwise the new drawable appears on the next
        // draw after setShouldDrawOverlay(true).
        if(mDrawOverlay){
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        mClipPath = new Path();

        // Example: a 200x100 view with radius 16 yields a 200x100 rectangle with 16 px rounded
        // corners as the clip.
        mViewRect = new RectF(0f, 0f, getWidth(), getHeight());
        mClipPath.addRoundRect(mViewRect, mCornerRadius, mCornerRadius, Path.Direction.CW);

        mBorderPaint = new Paint();

        // The stroke is centred on the rectangle's edge and drawn under the clip, so only about
        // half of it shows. A width of 5 shows roughly 2.5 px.
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);

        mBorderPaint.setColor(mBorderColor);

        if(mOverlayDrawable != null){
            mOverlayDrawable.setBounds(0,0, getWidth(), getHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clipping before super.onDraw rounds the image's corners. The border and the overlay
        // drawn afterwards are clipped too.
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);

        // The border is drawn only when an image drawable is set.
        if(mHasBorder && getDrawable() != null) {
            canvas.drawRoundRect(mViewRect, mCornerRadius, mCornerRadius, mBorderPaint);
        }

        // The overlay is drawn last, on top of the image and the border.
        if(mDrawOverlay && mOverlayDrawable != null){
            mOverlayDrawable.draw(canvas);
        }
    }
}
