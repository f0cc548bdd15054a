/*
 * Lists album names so the user can pick a destination album; each row is a single TextView, and a
 * tap reports that row's album to the EventListener. The list is kept as given, and its size sets
 * the row count.
 */
package com.lorrolor.lorrolor.photoalbums.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrolor.R;
import com.lorrolor.lorrolor.photoalbums.model.PhotoAlbumListItemContent;

import java.util.List;

public class PhotoAlbumPickerAdapter extends RecyclerView.Adapter<PhotoAlbumPickerAdapter.PhotoAlbumViewHolder> {
    private List<PhotoAlbumListItemContent> albums;
    private EventListener eventListener;
    
    public PhotoAlbumPickerAdapter(List<PhotoAlbumListItemContent> albums, EventListener eventListener) {
        this.albums = albums;
        this.eventListener = eventListener;
    }
    
    @NonNull
    @Override
    public PhotoAlbumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PhotoAlbumViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_album_picker_item, parent, false));
    }
    
    @Override
    public void onBindViewHolder(@NonNull PhotoAlbumViewHolder holder, int position) {
        holder.bind(albums.get(position));
    }
    
    @Override
    public int getItemCount() {
        return albums.size();
    }
    
    class PhotoAlbumViewHolder extends RecyclerView.ViewHolder {
        private TextView albumName;
        
        PhotoAlbumViewHolder(@NonNull View itemView) {
            super(itemView);
            // The root of photo_album_picker_item must itself be a TextView, or this cast fails.
            albumName = (TextView)itemView;
        }
        
        void bind(final PhotoAlbumListItemContent albumInfo) {
            albumName.setText(albumInfo.getAlbumName());
            // The click listener is replaced on every bind, so a recycled row reports the album it
            // currently shows.
            itemView.setOnClickListener(__ -> eventListener.onPhotoAlbumClicked(albumInfo));
        }
    }
    
    public interface EventListener {
        void onPhotoAlbumClicked(PhotoAlbumListItemContent albumInfo);
    }
}
