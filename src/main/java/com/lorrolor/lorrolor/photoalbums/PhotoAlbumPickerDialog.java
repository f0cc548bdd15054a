/*
 * Shows a dialog with a title and a list of albums to pick from. The caller's listener decides,
 * pick by pick, whether the dialog closes, and Cancel closes it with no pick.
 */
package com.lorrolor.lorrolor.photoalbums;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrolor.R;
import com.lorrolor.lorrolor.photoalbums.adapter.PhotoAlbumPickerAdapter;
import com.lorrolor.lorrolor.photoalbums.model.PhotoAlbumListItemContent;

import java.util.List;

public class PhotoAlbumPickerDialog {

    public static void show(Context context, @StringRes int titleId, List<PhotoAlbumListItemContent> albums, final EventListener listener) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflated with no parent, because setView gives the AlertDialog its container.
        View customView = inflater.inflate(R.layout.photo_album_picker_dialog, null);

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(customView)
                .setNegativeButton("Cancel", null)
                .create();


        TextView title = customView.findViewById(R.id.dialog_title);
        title.setText(titleId);


        RecyclerView recyclerView = customView.findViewById(R.id.photo_albums_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // The dialog is dismissed only when the listener returns true; on false it stays open for
        // another pick.
        PhotoAlbumPickerAdapter adapter = new PhotoAlbumPickerAdapter(albums, selected -> {
            if (listener.onPhotoAlbumPicked(selected)) {
                dialog.dismiss();
            }
        });

        recyclerView.setAdapter(adapter);

        dialog.show();
    }

    /**
     * onPhotoAlbumPicked returns true to close the picker and false to keep it open.
     */
    public interface EventListener {
        boolean onPhotoAlbumPicked(PhotoAlbumListItemContent picked);
    }
}
