/*
 * Holds one search row whose id, text and type are fixed by the constructor. Only last can change
 * after creation, through setLast.
 */
package com.zalnora.online.entity;

/**
 * One row of the search page: type 1 a suggestion, 2 a history keyword, 3 a message. For history
 * rows id is the stored keyword id, for suggestions the list position. last starts false.
 */
public class SearchEntity {
    private int id;
    private String text;
    private int type;
    private boolean last;

    public SearchEntity(int id, String text, int type) {
        this.id = id;
        this.text = text;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public boolean isLast() {
        return last;
    }

    /**
     * The only mutator. Nothing here stops more than one row from having last set to true; keeping
     * that straight is up to the caller.
     */
    public void setLast(boolean last) {
        this.last = last;
    }
}
