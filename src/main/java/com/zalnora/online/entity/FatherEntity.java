/*
 * Read-only chapter data with no constructor arguments or setters. Its private fields get values
 * only when something fills them directly, and otherwise they stay 0 and null.
 */
package com.zalnora.online.entity;

import java.util.List;

/**
 * One chapter from course/detail/chapter with its lessons. child stays null when the reply leaves
 * it out.
 */
public class FatherEntity {
    private int coc_id;
    private String title;
    /**
     * Held as an int, not a boolean, and nothing here limits it to 0 or 1.
     */
    private int have_free;
    private List<ChildEntity> child;

    public int getCoc_id() {
        return coc_id;
    }

    public String getTitle() {
        return title;
    }

    public int getHave_free() {
        return have_free;
    }

    public List<ChildEntity> getChild() {
        return child;
    }
}
