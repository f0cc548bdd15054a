/*
 * Shows blog entries in a RecyclerView and manages a multi-select mode over them. Rows come from
 * the list given to setBlogItems rather than from paging data, so getItemCount, each bind and each
 * click read that list. A long press enters select mode and selects the pressed row, later clicks
 * toggle rows, and deselecting the last row leaves select mode; the hosting screen hears of each
 * step through OnBlogItemClickedListener. Each bind starts an asynchronous thumbnail download and
 * restores the row's selected look from the shared selection set.
 */
package com.lorrolor.lorrolor.blogs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrolor.R;
import com.lorrolor.lorrolor.util.AnimationUtils;
import com.lorrolor.lorrolor.util.FileUtils;
import com.lorrolor.lorrolor.util.async.AsyncListItemThumbnailDownloader;
import com.lorrolor.lorrolor.util.async.OnResourceDownloadListener;
import com.list.rados.fast_list.DEF_CALLBACK;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BlogsListAdapter extends PagingDataAdapter<BlogListItemContent, BlogsListAdapter.BlogListItemViewHolder> implements View.OnClickListener, View.OnLongClickListener
{
    /**
     * Selected rows use this blue background with white text; unselected rows use the light
     * background, grey titles and blue timestamp and stats. setItemSelected animates between these
     * pairs.
     */
    private static final int ITEM_SELECTED_BACKGROUND_COLOR = Color.parseColor("#1B9ED9");
    private static final int ITEM_SELECTED_TEXT_COLOR = Color.WHITE;
    private static final int ITEM_NOT_SELECTED_BACKGROUND_COLOR = Color.parseColor("#FAFAFA");
    private static final int ITEM_NOT_SELECTED_PRIMARY_TEXT_COLOR = Color.parseColor("#777777");
    private static final int ITEM_NOT_SELECTED_SECONDARY_TEXT_COLOR = Color.parseColor("#1B9ED9");

    /**
     * Duration passed to every elevation and colour animation in setItemSelected.
     */
    private static final int ITEM_SELECT_ANIMATION_DURATION = 100;

    private Context mContext;
    private OnBlogItemClickedListener mOnClickListener;
    /**
     * Backing list read by getItemCount, binds and clicks; while it is null the list shows no
     * rows.
     */
    private List<BlogListItemContent> mBlogItems = null;
    /**
     * Content of the currently selected rows; setIsSelectMode empties it on every toggle, so it
     * only holds items during one select session.
     */
    private HashSet<BlogListItemContent> mSelectedBlogItems = null;
    private boolean mIsLongPressEnabled = true;
    private boolean mIsTouchEnabled = true;

    private boolean mIsSelectMode = false;
    /**
     * Incremented by each setBlogItems call; holders copy it into updateVersion so a bind can tell
     * whether the list was replaced since that holder was created or last bound.
     */
    private int updateCounter = 0;

    interface OnBlogItemClickedListener{
        void onBlogItemClicked(View v, BlogListItemContent blogContent);
        void onSelectModeToggled(boolean selectModeActive);
        void onBlogItemClickedInSelectMode(int selectCount);
    }

    public BlogsListAdapter(Context context, OnBlogItemClickedListener listener){
        super(new DEF_CALLBACK());
        mContext = context;
        mOnClickListener = listener;
        mSelectedBlogItems = new HashSet<>();
    }

    /**
     * Replaces the whole list and redraws every row; the selection set is left as it is.
     */
    public void setBlogItems(List<BlogListItemContent> blogContentList){
        mBlogItems = blogContentList;
        updateCounter++;
        notifyDataSetChanged();
    }

    /**
     * The listener is told before the set is cleared. The redraw is requested only when something
     * was selected and runs later, when the set is already empty, so each rebound row loses its
     * selected look.
     */
    public void setIsSelectMode(boolean isActive){
        mIsSelectMode = isActive;
        mOnClickListener.onSelectModeToggled(isActive);
        if(!mSelectedBlogItems.isEmpty()){
            notifyDataSetChanged();
        }
        mSelectedBlogItems.clear();
    }

    public boolean isSelectMode(){
        return mIsSelectMode;
    }

    /**
     * Returns the live set, not a copy, so callers see later selection changes.
     */
    public Set<BlogListItemContent> getSelectedItems(){
        return mSelectedBlogItems;
    }

    public void setTouchEnabled(boolean touchEnabled){
        mIsTouchEnabled = touchEnabled;
    }

    public void ignoreLongPresses(){
        mIsLongPressEnabled = false;
    }

    public void enableLongPresses(){
        mIsLongPressEnabled = true;
    }

    public List<BlogListItemContent> getBlogItems(){ return mBlogItems; }

    @Override
    public int getItemCount(){
        return mBlogItems == null ? 0 : mBlogItems.size();
    }

    @NonNull
    @Override
    public BlogListItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType){
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View blogListItem = inflater.inflate(R.layout.blog_list_item, viewGroup, false);
        final BlogListItemViewHolder viewHolder = new BlogListItemViewHolder(blogListItem);
        viewHolder.parentView = blogListItem.findViewById(R.id.container);
        viewHolder.imgThumbnail = (ImageView) blogListItem.findViewById(R.id.ivBlogThumbnail);
        viewHolder.imgSentPushIcon = (ImageView) blogListItem.findViewById(R.id.ivBlogSentCheckmark);
        viewHolder.tvBlogTitle = (TextView) blogListItem.findViewById(R.id.tvBlogTitle);
        viewHolder.tvBlogTimestamp = (TextView) blogListItem.findViewById(R.id.tvBlogTimestamp);
        viewHolder.tvBlogStats = (TextView) blogListItem.findViewById(R.id.tvBlogStats);
        viewHolder.dividerView = blogListItem.findViewById(R.id.divider);
        // Fresh holders start unselected with no position and with the current list version.
        viewHolder.selected = false;
        viewHolder.position = -1;
        viewHolder.updateVersion = updateCounter;
        // The holder is stored as the container's tag so the adapter's shared click and long-click
        // handlers can find the row they fired for.
        viewHolder.parentView.setTag(viewHolder);
        viewHolder.parentView.setOnClickListener(this);
        viewHolder.parentView.setOnLongClickListener(this);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final BlogListItemViewHolder viewHolder, final int position) {
        final BlogListItemContent content = mBlogItems.get(position);
        // The position is kept on the holder because onClick and setItemSelected look the content
        // up in mBlogItems through it.
        viewHolder.position = position;

        //Load the thumbnail image
        viewHolder.imgThumbnail.setTag(content.getBlogId());
        // Clearing the image first keeps a recycled row from showing the previous item's thumbnail
        // while the new one loads.
        viewHolder.imgThumbnail.setImageBitmap(null);
        viewHolder.imgThumbnailBitmap = null;
        AsyncListItemThumbnailDownloader thumbnailDownloader = new AsyncListItemThumbnailDownloader(viewHolder.imgThumbnail,
                content.getThumbnailUrl(), content.getBlogId(), FileUtils.GetUserDirectory(mContext));
        thumbnailDownloader.setShouldCheckInternet(viewHolder.position != position || viewHolder.updateVersion != updateCounter);
        thumbnailDownloader.setOnResourceDownloadedListener(new OnResourceDownloadListener<Bitmap>() {
            @Override
            public void onResourceDownloadComplete(Bitmap resource) {
                // Keeps the downloaded bitmap on the holder; it was reset to null above so the
                // value set here belongs to this bind's download.
                viewHolder.imgThumbnailBitmap = resource;
            }
        });
        thumbnailDownloader.execute();
        viewHolder.updateVersion = updateCounter;

        //Display the push sent icon if applicable
        viewHolder.imgSentPushIcon.setVisibility(content.isPushSent() ? View.VISIBLE : View.GONE);

        //Display the title, timestamp, and stats
        viewHolder.tvBlogTitle.setText(content.getTitle());
        viewHolder.tvBlogTimestamp.setText(BlogUtils.ConvertDateToDisplayFormat(content.getTimestamp()));
        viewHolder.tvBlogStats.setText(content.getStats());

        //Display any previously selected items
        setItemSelected(viewHolder, mIsSelectMode && mSelectedBlogItems.contains(content));

        //The divider is hidden on every item
        viewHolder.dividerView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if(mIsTouchEnabled){
            BlogListItemViewHolder viewHolder = (BlogListItemViewHolder) v.getTag();
            if(mIsSelectMode){
                // setItemSelected may leave select mode when the last row is deselected, so the
                // listener then gets onSelectModeToggled(false) before the count of 0.
                setItemSelected(viewHolder, !viewHolder.selected);
                mOnClickListener.onBlogItemClickedInSelectMode(getSelectedItems().size());
            } else {
                BlogListItemContent content = mBlogItems.get(viewHolder.position);
                mOnClickListener.onBlogItemClicked(v, content);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press so no click follows it; false lets normal
        // handling continue.
        if(!mIsSelectMode && mIsTouchEnabled && mIsLongPressEnabled){
            // Entering select mode clears the set first, so the pressed row ends up the only
            // selected one.
            setIsSelectMode(true);
            setItemSelected((BlogListItemViewHolder) v.getTag(), true);
            return true;
        }

        return false;
    }

    private void setItemSelected(final BlogListItemViewHolder viewHolder, boolean selected){
        //Don't do anything if no change in selection occured
        if(viewHolder.selected == selected){
            return;
        }

        //Update item view holder
        viewHolder.selected = selected;

        //Update ui
        if(selected){
            //Update item background color/elevation/text
            viewHolder.parentView.setBackgroundColor(ITEM_SELECTED_BACKGROUND_COLOR);
            viewHolder.parentView.clearAnimation();
            // Selected rows are raised to elevation 25 while their colours animate from the
            // unselected values.
            AnimationUtils.AnimateElevation(viewHolder.parentView, 25, ITEM_SELECT_ANIMATION_DURATION);
            AnimationUtils.AnimateTextColor(viewHolder.tvBlogTimestamp, ITEM_NOT_SELECTED_SECONDARY_TEXT_COLOR, ITEM_SELECTED_TEXT_COLOR, ITEM_SELECT_ANIMATION_DURATION);
            AnimationUtils.AnimateTextColor(viewHolder.tvBlogStats, ITEM_NOT_SELECTED_SECONDARY_TEXT_COLOR, ITEM_SELECTED_TEXT_COLOR, ITEM_SELECT_ANIMATION_DURATION);
            AnimationUtils.AnimateTextColor(viewHolder.tvBlogTitle, ITEM_NOT_SELECTED_PRIMARY_TEXT_COLOR, ITEM_SELECTED_TEXT_COLOR, ITEM_SELECT_ANIMATION_DURATION);
            AnimationUtils.AnimateBackgroundColor(viewHolder.parentView, ITEM_NOT_SELECTED_BACKGROUND_COLOR, ITEM_SELECTED_BACKGROUND_COLOR, ITEM_SELECT_ANIMATION_DURATION);

            //Add id to selected items set
            BlogListItemContent selectedContent = mBlogItems.get(viewHolder.position);
            mSelectedBlogItems.add(selectedContent);
        } else {
            //Update item background color/elevation/text
            viewHolder.parentView.setBackgroundColor(ITEM_NOT_SELECTED_BACKGROUND_COLOR);
            viewHolder.parentView.clearAnimation();
            AnimationUtils.AnimateElevation(viewHolder.parentView, 0, ITEM_SELECT_ANIMATION_DURATION);
            AnimationUtils.AnimateTextColor(viewHolder.tvBlogTimestamp, ITEM_SELECTED_TEXT_COLOR, ITEM_NOT_SELECTED_SECONDARY_TEXT_COLOR, ITEM_SELECT_ANIMATION_DURATION);
            AnimationUtils.AnimateTextColor(viewHolder.tvBlogStats, ITEM_SELECTED_TEXT_COLOR, ITEM_NOT_SELECTED_SECONDARY_TEXT_COLOR, ITEM_SELECT_ANIMATION_DURATION);
            AnimationUtils.AnimateTextColor(viewHolder.tvBlogTitle, ITEM_SELECTED_TEXT_COLOR, ITEM_NOT_SELECTED_PRIMARY_TEXT_COLOR, ITEM_SELECT_ANIMATION_DURATION);
            AnimationUtils.AnimateBackgroundColor(viewHolder.parentView, ITEM_SELECTED_BACKGROUND_COLOR, ITEM_NOT_SELECTED_BACKGROUND_COLOR, ITEM_SELECT_ANIMATION_DURATION);

            //Remove id from set
            BlogListItemContent selectedContent = mBlogItems.get(viewHolder.position);
            mSelectedBlogItems.remove(selectedContent);

            // The select-mode check stops rows cleared on a later rebind, after select mode has
            // ended, from toggling it again.
            if(mIsSelectMode && mSelectedBlogItems.size() == 0){
                setIsSelectMode(false);
            }
        }
    }

    /**
     * Per-row state: views found once at creation, the last downloaded thumbnail, whether the row
     * shows as selected, the position of its last bind and the list version it was bound under.
     */
    static class BlogListItemViewHolder extends RecyclerView.ViewHolder{

        View parentView;
        View dividerView;
        ImageView imgThumbnail;
        ImageView imgSentPushIcon;
        TextView tvBlogTitle;
        TextView tvBlogStats;
        TextView tvBlogTimestamp;
        Bitmap imgThumbnailBitmap;
        boolean selected;
        int position;
        int updateVersion;

        BlogListItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
