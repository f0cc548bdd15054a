package com.lorrolor.music;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The mini player's play/pause button: draws a play triangle, or two pause bars while playing;
 * a tap switches between the two.
 */
public class PlayPauseView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private boolean mPlaying;

    public PlayPauseView(Context context) {
        this(context, null);
    }

    public PlayPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFF424242);
        setOnClickListener(v -> setPlaying(!mPlaying));
    }

    public void setPlaying(boolean playing) {
        mPlaying = playing;
        invalidate();
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight(), s = Math.min(w, h) * 0.6f;
        float left = (w - s) / 2, top = (h - s) / 2;
        if (mPlaying) {
            canvas.drawRect(left, top, left + s * 0.35f, top + s, mPaint);
            canvas.drawRect(left + s * 0.65f, top, left + s, top + s, mPaint);
        } else {
            mPath.reset();
            mPath.moveTo(left, top);
            mPath.lineTo(left + s, top + s / 2);
            mPath.lineTo(left, top + s);
            mPath.close();
            canvas.drawPath(mPath, mPaint);
        }
    }
}
