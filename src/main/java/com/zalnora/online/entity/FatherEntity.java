package com.zalnora.online.entity;

import java.util.List;

/**
 * One chapter from course/detail/chapter with its lessons. child stays null when the reply leaves
 * it out.
 */
public class FatherEntity {
    private int coc_id;
    private String title;
    private int have_free;
    private List<ChildEntity> child;

    public int getCoc_id() {
        return coc_id;
    }

    public void setCoc_id(int coc_id) {
        this.coc_id = coc_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getHave_free() {
        return have_free;
    }

    public void setHave_free(int have_free) {
        this.have_free = have_free;
    }

    public List<ChildEntity> getChild() {
        return child;
    }

    public void setChild(List<ChildEntity> child) {
        this.child = child;
    }
}
