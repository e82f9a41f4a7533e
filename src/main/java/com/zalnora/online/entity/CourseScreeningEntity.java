/*
 * Immutable pair of an int id and a display name, both set by the constructor and read through
 * getters. It has no setters, so a changed choice needs a new instance.
 */
package com.zalnora.online.entity;

/**
 * One choice of a course filter (sort, level or type): its index in the string array and its
 * name.
 */
public class CourseScreeningEntity {
    private int id;
    private String name;

    public CourseScreeningEntity(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
