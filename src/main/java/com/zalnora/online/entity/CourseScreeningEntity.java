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

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
