/*
 * Room entity with a generated int key and four nullable text columns. Room builds rows through
 * the no-argument constructor and reaches the private fields through the getters and setters.
 */
package com.zalnora.online.database.home;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * Home subject icon row, stored in table HomeFL. An fid of 0 makes the insert assign a new one.
 */
@Entity
public class HomeFL {

    /**
     * With autoGenerate on an int, Room treats 0 as unset on insert; a nonzero fid is inserted as
     * given.
     */
    @PrimaryKey(autoGenerate = true)
    private int fid;
    private String url;
    private String title;
    private String image;
    private String type;

    public HomeFL() {
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
