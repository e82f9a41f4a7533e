/*
 * Holds a list of CourseEntity items in data together with six int counters: current_page,
 * current_page_next, current_page_up, last_page, per_page and total. It only stores them; nothing
 * here checks the counters against each other or against the list size.
 */
package com.zalnora.online.entity;

import java.util.List;

public class BaseEntity {

    private int current_page;
    private int current_page_next;
    private int current_page_up;
    /**
     * getData returns this reference itself, which is null until setData runs, so callers
     * iterating it should check for null first.
     */
    private List<CourseEntity> data;
    private int last_page;
    private int per_page;
    private int total;

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public int getCurrent_page_next() {
        return current_page_next;
    }

    public void setCurrent_page_next(int current_page_next) {
        this.current_page_next = current_page_next;
    }

    public int getCurrent_page_up() {
        return current_page_up;
    }

    public void setCurrent_page_up(int current_page_up) {
        this.current_page_up = current_page_up;
    }

    public List<CourseEntity> getData() {
        return data;
    }

    public void setData(List<CourseEntity> data) {
        this.data = data;
    }

    public int getLast_page() {
        return last_page;
    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }

    public int getPer_page() {
        return per_page;
    }

    public void setPer_page(int per_page) {
        this.per_page = per_page;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
