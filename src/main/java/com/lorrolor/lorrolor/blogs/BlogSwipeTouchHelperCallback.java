/*
 * Lets list rows be swiped to the right only, draws a red strip with a delete icon under the row
 * as it moves, and passes the swiped adapter position to a listener. While a swipe is in progress,
 * it turns off the pull-to-refresh layout and the activity's view pager swiping, and it turns both
 * back on once the action state leaves swiping. The paint, bitmap and pixel sizes are worked out
 * once in the constructor, and a single Rect is overwritten on each frame. setSwipingEnabled
 * switches off both the listener call and all row drawing.
 */
package com.lorrolor.lorrolor.blogs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorrolor.R;
import com.lorrolor.lorrolor.MainActivity;
import com.lorrolor.lorrolor.util.BitmapUtils;
import com.lorrolor.lorrolor.util.ViewUtils;

public class BlogSwipeTouchHelperCallback extends ItemTouchHelper.Callback {
    private static final int ICON_DIMENSIONS_DP = 50;
    private static final int ICON_MARGIN_LEFT_DP = 22;
    /**
     * Red channel of the fully opaque background paint, giving ARGB (255, 200, 0, 0).
     */
    private static final int PAINT_RED_VALUE = 200;

    /**
     * Receives the absolute adapter position of the row that finished its swipe.
     */
    interface OnSwipeListener {
        public void onSwipe(int position);
    }

    private MainActivity mActivity;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * When false, finished swipes are not reported and onChildDraw draws nothing, not even the
     * default movement from the superclass.
     */
    private boolean mSwipingEnabled;
    private OnSwipeListener mSwipeListener;
    private Bitmap mDeleteIconBitmap;
    private Paint mRedPaint;
    private Rect mDeleteIconRect;
    private int mIconDimensionsPx;
    private int mIconMarginLeftPx;
    /**
     * Used to recognise a full swipe: dX equal to this width.
     */
    private int mScreenWidthPx;

    public BlogSwipeTouchHelperCallback(MainActivity activity, SwipeRefreshLayout swipeRefreshLayout, OnSwipeListener swipeListener) {
        mActivity = activity;
        mSwipeRefreshLayout = swipeRefreshLayout;
        mSwipeListener = swipeListener;

        mDeleteIconBitmap = BitmapUtils.GetBitmapFromResources(activity, R.drawable.ic_delete_white);

        mRedPaint = new Paint();
        mRedPaint.setARGB(255, PAINT_RED_VALUE, 0, 0);

        mDeleteIconRect = new Rect();
        mIconDimensionsPx = ViewUtils.ConvertDpToPx(mActivity, ICON_DIMENSIONS_DP);
        mIconMarginLeftPx = ViewUtils.ConvertDpToPx(mActivity, ICON_MARGIN_LEFT_DP);
        mScreenWidthPx = mActivity.getResources().getDisplayMetrics().widthPixels;

        mSwipingEnabled = true;
    }

    public void setSwipingEnabled(boolean enabled) {
        mSwipingEnabled = enabled;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Dragging rows is not supported; the drag flags in getMovementFlags are 0 as well.
        return false;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // enable only swiping in the right direction
        return makeMovementFlags(0, ItemTouchHelper.RIGHT);
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        if(mSwipingEnabled) {
            mSwipeListener.onSwipe(viewHolder.getAbsoluteAdapterPosition());
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (mSwipingEnabled) {
            // A zero dX means the row is at rest, so drawing falls to the superclass default
            // instead of the red background.
            if (dX != 0) {
                View itemView = viewHolder.itemView;

                // once fully swiped, keep the background at the item's current translation
                float backgroundRight = dX;
                // Exact float match against the screen width; on a 1080-pixel-wide screen, a dX of
                // 1080.0 counts as fully swiped and the strip uses the row's current translation
                // instead.
                if (dX == mScreenWidthPx) {
                    backgroundRight = itemView.getTranslationX();
                }

                mDeleteIconRect.left = itemView.getLeft() + mIconMarginLeftPx;
                // Centres the icon vertically; for a 200-px row and a 50 dp icon at density 2 (100
                // px), the top sits 50 px below the row's top.
                mDeleteIconRect.top = itemView.getTop() + (itemView.getHeight() - mIconDimensionsPx) / 2;
                mDeleteIconRect.right = mDeleteIconRect.left + mIconDimensionsPx;
                mDeleteIconRect.bottom = mDeleteIconRect.top + mIconDimensionsPx;

                // The strip runs from the row's left edge to backgroundRight and from its top to
                // its bottom, so it fills the space the row has uncovered.
                c.drawRect(itemView.getLeft(), itemView.getTop(), backgroundRight, itemView.getBottom(), mRedPaint);
                // A null source rect draws the whole bitmap scaled into mDeleteIconRect.
                c.drawBitmap(mDeleteIconBitmap, null, mDeleteIconRect, mRedPaint);

                // Moves the row directly instead of through the superclass, so the row follows dX
                // frame by frame.
                itemView.setTranslationX(dX);
            } else {
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        }
    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);

        // Any state other than swiping, including idle after release, counts as not swiping and
        // re-enables both gestures below.
        boolean isSwiping = actionState == ItemTouchHelper.ACTION_STATE_SWIPE;

        // Keeps a pull-to-refresh gesture from starting while a row is being swiped.
        mSwipeRefreshLayout.setEnabled(!isSwiping);

        mActivity.setViewPagerSwipingEnabled(!isSwiping);
    }
}
