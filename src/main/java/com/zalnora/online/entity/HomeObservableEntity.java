/*
 * Generic holder that pairs an int type with an optional list of T and an optional untyped object.
 * The three constructors cover the type alone, the type with a list, and all three. No field
 * changes after construction.
 */
package com.zalnora.online.entity;

import java.util.List;

/**
 * One section of the home page read from the database, tagged by type. The list and the extra
 * object stay null when the constructor does not take them.
 */
public class HomeObservableEntity<T> {
    private int type;
    private List<T> list;
    /**
     * Untyped, so a reader must cast it to whatever the producer for that type stored.
     */
    private Object other;

    public HomeObservableEntity(int type) {
        this.type = type;
    }

    public HomeObservableEntity(int type, List<T> list) {
        this.type = type;
        this.list = list;
    }

    public HomeObservableEntity(int type, List<T> list, Object other) {
        this.type = type;
        this.list = list;
        this.other = other;
    }

    public int getType() {
        return type;
    }

    public List<T> getList() {
        return list;
    }

    public Object getOther() {
        return other;
    }
}
