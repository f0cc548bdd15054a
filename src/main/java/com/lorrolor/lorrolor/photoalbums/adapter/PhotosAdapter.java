/*
 * Shows photos in a grid and tracks which are selected for the activity's selection mode. The
 * selection is a set of PhotoInfo kept apart from the list: setPhotos and clearSelectedPhotos
 * empty it, togglePhotoSelection flips one entry and redraws its row, and binding dims and marks
 * selected photos. Taps and long taps go to the PhotoClickedListener.
 */
package com.lorrolor.lorrolor.photoalbums.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.lorrolor.R;
import com.lorrolor.lorrolor.photoalbums.model.PhotoInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PhotosAdapter extends RecyclerView.Adapter<PhotosAdapter.PhotoViewHolder> {
    private List<PhotoInfo> photos;
    /**
     * Membership relies on PhotoInfo equals and hashCode, as does the indexOf lookup in
     * togglePhotoSelection.
     */
    private Set<PhotoInfo> selectedPhotos = new HashSet<>();
    private PhotoClickedListener listener;
    
    public PhotosAdapter(PhotoClickedListener listener) {
        this.listener = listener;
    }
    
    public void setPhotos(List<PhotoInfo> photos) {
        this.photos = photos;
        // A new list discards the old selection along with it.
        selectedPhotos.clear();
        notifyDataSetChanged();
    }
    
    public void togglePhotoSelection(PhotoInfo photo) {
        // Photos not in the current list are ignored, since indexOf returns -1 for them.
        int indexOfPhoto = photos.indexOf(photo);
        
        if (indexOfPhoto >= 0 && indexOfPhoto < photos.size()) {
            if (selectedPhotos.contains(photo)) {
                selectedPhotos.remove(photo);
            }
            else {
                selectedPhotos.add(photo);
            }
            
            // Only the toggled row is rebound, not the whole grid.
            notifyItemChanged(indexOfPhoto);
        }
    }
    
    public void clearSelectedPhotos() {
        selectedPhotos.clear();
        notifyDataSetChanged();
    }
    
    public List<PhotoInfo> getSelectedPhotos() {
        // A copy of a HashSet, so the order is unspecified and callers cannot change the selection
        // through it.
        return new ArrayList<>(selectedPhotos);
    }
    
    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PhotoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_item, parent, false));
    }
    
    @Override
    public void onBindViewHolder(@NonNull PhotoViewHolder holder, int position) {
        // A position outside the list, or no list yet, leaves the holder unbound.
        if (photos != null && position >= 0 && position < photos.size()) {
            PhotoInfo photoInfo = photos.get(position);
            holder.bind(photoInfo, selectedPhotos.contains(photoInfo));
        }
    }
    
    @Override
    public int getItemCount() {
        return photos != null ? photos.size() : 0;
    }
    
    class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView photoImage;
        private ImageView selectedIcon;
        
        PhotoViewHolder(@NonNull View itemView) {
            super(itemView);
            
            photoImage = itemView.findViewById(R.id.photo);
            selectedIcon = itemView.findViewById(R.id.photo_selected_icon);
        }
        
        void bind(final PhotoInfo photoInfo, boolean isPhotoSelected) {
            Glide.with(photoImage.getContext())
                 .load(photoInfo.getPhotoUrl())
                 .transition(DrawableTransitionOptions.withCrossFade())
                 .centerCrop()
                 .into(photoImage);
            
            selectedIcon.setVisibility(isPhotoSelected ? View.VISIBLE : View.GONE);
            // A selected photo is drawn at half opacity with the check icon visible.
            photoImage.setAlpha(isPhotoSelected ? 0.5f : 1f);
            
            // Listeners sit on the image, not the row, and are replaced on each bind so a recycled
            // holder reports its current photo.
            photoImage.setOnClickListener(arg -> listener.onPhotoClicked(photoInfo));
            photoImage.setOnLongClickListener(arg -> listener.onPhotoLongClicked(photoInfo));
        }
    }
    
    public interface PhotoClickedListener {
        void onPhotoClicked(PhotoInfo photoInfo);
        boolean onPhotoLongClicked(PhotoInfo photoInfo);
    }
}
