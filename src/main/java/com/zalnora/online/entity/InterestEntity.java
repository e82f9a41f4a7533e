/*
 * Immutable row for a category list. The one-argument constructor sets only the type and leaves
 * the title, colour and list null, while the four-argument one fills every field. Readers must
 * check the type before using the other getters, which may return null.
 */
package com.zalnora.online.entity;

import java.util.List;

/**
 * One parent category with its children for the interest page. Type 0 means there are no
 * categories at all; type 1 carries a title, colour and child list.
 */
public class InterestEntity {
    private int type;
    private String title;
    /**
     * A colour kept as a string and not parsed here, so its format is whatever the creator passed.
     */
    private String color;
    private List<CategoryEntity> categoryEntityList;

    public InterestEntity(int type) {
        this.type = type;
    }

    public InterestEntity(int type, String title, String color, List<CategoryEntity> categoryEntityList) {
        this.type = type;
        this.title = title;
        this.color = color;
        this.categoryEntityList = categoryEntityList;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getColor() {
        return color;
    }

    public List<CategoryEntity> getCategoryEntityList() {
        return categoryEntityList;
    }
}
