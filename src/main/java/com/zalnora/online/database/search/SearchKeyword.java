/*
 * Room entity for one search history entry. Nothing here stops the same keyword from being stored
 * twice for one user.
 */
package com.zalnora.online.database.search;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * A saved search keyword, stored in table SearchKeyword. An id of 0 makes the insert assign a new
 * one; time orders the history, newest first.
 */
@Entity
public class SearchKeyword {

    @PrimaryKey(autoGenerate = true)
    private int id;
    /**
     * Holds the same kind of id as ScreenAdapter.userId, where 0 means nobody is logged in.
     */
    private int userId;
    private String keyword;
    private long time;

    public SearchKeyword() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
