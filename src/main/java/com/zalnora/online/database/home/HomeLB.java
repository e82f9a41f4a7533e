/*
 * Room entity with the same columns as HomeFL but keyed by a boxed Long, so an unset key is null
 * rather than 0.
 */
package com.zalnora.online.database.home;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * Home banner row, stored in table HomeLB. Filled by Gson from the home reply's banner list, so
 * id stays null until the insert assigns one.
 */
@Entity
public class HomeLB {

    /**
     * For a boxed key, Room treats null as unset on insert; an id set by hand is stored as given.
     */
    @PrimaryKey(autoGenerate = true)
    private Long id;
    /**
     * Column names follow the field names, since none is set explicitly.
     */
    private String url;
    private String title;
    private String image;
    private String type;

    public HomeLB() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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
