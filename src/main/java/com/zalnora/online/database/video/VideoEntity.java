package com.zalnora.online.database.video;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity
public class VideoEntity {
    /**
     * An id of 0 marks an entity not yet stored; any other value identifies the row an insert will
     * replace.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private int coc_id;
    private String title;
    private String video;
    private int is_free;
    private int pro_id;
    private int time;

    public VideoEntity(int coc_id, String title, String video, int is_free,int pro_id,int time) {
        this.coc_id = coc_id;
        this.title = title;
        this.video = video;
        this.is_free = is_free;
        this.pro_id = pro_id;
        this.time = time;
    }
    public VideoEntity() {
    }

    /**
     * Maps null to an empty string; getTitle and getVideo call it, so they never return null, even
     * after a NULL column or setTitle(null).
     */
    private String isNull(String data) {
        if (data == null) {
            return "";
        } else {
            return data;
        }
    }

    public String getTitle() {
        return isNull(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideo() {
        return isNull(video);
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public int getIs_free() {
        return is_free;
    }

    public void setIs_free(int is_free) {
        this.is_free = is_free;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCoc_id() {
        return coc_id;
    }

    public void setCoc_id(int coc_id) {
        this.coc_id = coc_id;
    }

    public int getPro_id() {
        return pro_id;
    }

    public void setPro_id(int pro_id) {
        this.pro_id = pro_id;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
