/*
 * Gson target wrapping the album summaries read from the albums key.
 */
package com.lorrolor.lorrolor.photoalbums.model;

import java.util.List;

public class PhotoAlbumListPayload {

    private List<PhotoAlbumListItemContent> albums;

    public List<PhotoAlbumListItemContent> getAlbums() {
        return albums;
    }
}
