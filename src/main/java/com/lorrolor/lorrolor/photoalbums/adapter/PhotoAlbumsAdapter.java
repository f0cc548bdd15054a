/*
 * Lists photo albums behind a leading "create album" tile: adapter position 0 is the tile and
 * position n shows album n-1. setItems replaces the list and redraws every row; until it is called
 * only the tile shows. Taps go to the EventListener either as a create request or as the chosen
 * album.
 */
package com.lorrolor.lorrolor.photoalbums.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.lorrolor.R;
import com.lorrolor.lorrolor.photoalbums.model.PhotoAlbumListItemContent;

import java.util.ArrayList;
import java.util.List;

public class PhotoAlbumsAdapter extends RecyclerView.Adapter<PhotoAlbumsAdapter.PhotoAlbumViewHolder>
{
    /**
     * Null until setItems is first called; getItemCount and onBindViewHolder handle that case.
     */
    private List<PhotoAlbumListItemContent> mItems;
    private PhotoAlbumsAdapter.EventListener mEventListener;
    
    public PhotoAlbumsAdapter(PhotoAlbumsAdapter.EventListener eventListener)
    {
        mEventListener = eventListener;
    }
    
    public void setItems(List<PhotoAlbumListItemContent> items)
    {
        mItems = items;
        notifyDataSetChanged();
    }
    
    public ArrayList<PhotoAlbumListItemContent> getAlbums()
    {
        // Returns a copy, so callers can change it without altering the adapter's list.
        return new ArrayList<>(mItems);
    }
    
    @Override
    public PhotoAlbumsAdapter.PhotoAlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_album_item, parent, false);
        return new PhotoAlbumsAdapter.PhotoAlbumViewHolder(itemView);
    }
    
    @Override
    public void onBindViewHolder(PhotoAlbumsAdapter.PhotoAlbumViewHolder holder, int position)
    {
        // Position 0 is the "create album" item, so albums are offset by one
        if (position == 0)
        {
            holder.bindCreateAlbumItem();
        }
        else if(mItems != null && position - 1 >= 0 && position - 1 < mItems.size())
        {
            holder.bind(mItems.get(position - 1));
        }
    }
    
    @Override
    public int getItemCount()
    {
        // The extra row is the create tile, so an empty or missing list still yields 1.
        return mItems == null ? 1 : mItems.size() + 1;
    }
    
    class PhotoAlbumViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * The cover photo and plus image share this wrapper; each bind shows one and hides the
         * other, because one recycled holder may serve both the tile and album rows.
         */
        private View coverPhotoWrapper;
        private ImageView coverPhoto;
        private ImageView addAlbumImage;
        private TextView albumTitleText;
        private TextView albumCountText;
        private TextView albumHiddenText;
        
        private PhotoAlbumViewHolder(View itemView)
        {
            super(itemView);
            
            coverPhotoWrapper = itemView.findViewById(R.id.photo_album_cover_photo_wrapper);
            coverPhoto = coverPhotoWrapper.findViewById(R.id.photo_album_cover_photo);
            addAlbumImage = coverPhotoWrapper.findViewById(R.id.photo_album_plus_button);
            albumTitleText = itemView.findViewById(R.id.photo_album_title);
            albumCountText = itemView.findViewById(R.id.photo_album_photo_count);
            albumHiddenText = itemView.findViewById(R.id.photo_album_hidden_text);
        }
        
        private void bind(PhotoAlbumListItemContent albumContent)
        {
            coverPhoto.setVisibility(View.VISIBLE);
            addAlbumImage.setVisibility(View.GONE);
            
            // Glide loads the cover URL with a cross-fade, center-cropped into the cover view.
            Glide.with(coverPhoto.getContext())
                 .load(albumContent.getCoverPhotoUrl())
                 .transition(DrawableTransitionOptions.withCrossFade())
                 .centerCrop()
                 .into(coverPhoto);
            
            albumTitleText.setText(albumContent.getAlbumName());
            // The photo count is formatted into the photo_album_photo_count_text string resource.
            albumCountText.setText(itemView.getResources().getString(R.string.photo_album_photo_count_text, albumContent.getNumPics()));
            albumHiddenText.setVisibility(albumContent.isHidden() ? View.VISIBLE : View.GONE);
            
            itemView.setOnClickListener(arg -> mEventListener.onPhotoAlbumClicked(albumContent));
        }
        
        private void bindCreateAlbumItem()
        {
            coverPhoto.setVisibility(View.GONE);
            addAlbumImage.setVisibility(View.VISIBLE);
            
            albumTitleText.setText(R.string.photo_album_create_text);
            // Cleared because a recycled holder may still show an album's count.
            albumCountText.setText("");
            albumHiddenText.setVisibility(View.GONE);
    
            // Rebinding replaces the listener, so a holder reused for the tile stops reporting its
            // old album.
            itemView.setOnClickListener(arg -> mEventListener.onCreateAlbumClicked());
        }
    }
    
    public interface EventListener
    {
        void onCreateAlbumClicked();
        void onPhotoAlbumClicked(PhotoAlbumListItemContent albumContent);
    }
}
