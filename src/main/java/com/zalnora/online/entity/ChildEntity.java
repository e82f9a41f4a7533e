/*
 * Plain holder with a title, coc_id, video, is_free and time, plus an isPlay flag that starts
 * false and changes only through setPlay. Unlike VideoEntity, its getTitle and getVideo return the
 * stored value, so an unset one comes back as null.
 */
package com.zalnora.online.entity;

public class ChildEntity {
    private String title;
    private int coc_id;
    private String video;
    private int is_free;
    private int time;
    private boolean isPlay;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCoc_id() {
        return coc_id;
    }

    public void setCoc_id(int coc_id) {
        this.coc_id = coc_id;
    }

    public String getVideo() {
        return video;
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

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }
}
