/*
 * Describes one album with seven string values: id, type, name, image path, item count, completed
 * count and an overdue marker. Every field has a setter, but only id, type, overdue and name have
 * getters, so the image path and both counts can be written here yet not read back through this
 * class.
 */
package com.drasato.recite.models.vmodel;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class AlbumModel implements Serializable {
    String album_id;
    String album_type;
    String album_name;
    String album_image_path;
    /**
     * Both counts are strings, so comparing them as text puts "10" before "9"; parse them before
     * any arithmetic or ordering.
     */
    String album_num;
    String album_num_complete;
    String album_overdue;
    public void setAlbum_id(String album_id) {
        this.album_id = album_id;
    }
    public void setAlbum_type(String album_type) {
        this.album_type = album_type;
    }
    public void setAlbum_name(String album_name) {
        this.album_name = album_name;
    }
    public void setAlbum_image_path(String album_image_path) {
        this.album_image_path = album_image_path;
    }
    public void setAlbum_num(String album_num) {
        this.album_num = album_num;
    }
    public void setAlbum_num_complete(String album_num_complete) {
        this.album_num_complete = album_num_complete;
    }
    public void setAlbum_overdue(String album_overdue) {
        this.album_overdue = album_overdue;
    }
    public String getAlbum_id() {
        return album_id;
    }
    public String getAlbum_type() {
        return album_type;
    }
    public String getAlbum_overdue() {
        return album_overdue;
    }
    public String getAlbum_name() {
        return album_name;
    }
}
