/*
 * Immutable value whose three fields are fixed by the constructor. Callers choose how a cell is
 * drawn from type and what text it shows from content.
 */
package com.zalnora.online.entity;

/**
 * One day cell of the sign-in calendar: the day number, its cell type (how the adapter draws it)
 * and the text shown in it.
 */
public class SignEntity {
    private int day;
    private int type;
    private String content;

    public SignEntity(int day, int type, String content) {
        this.day = day;
        this.type = type;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
