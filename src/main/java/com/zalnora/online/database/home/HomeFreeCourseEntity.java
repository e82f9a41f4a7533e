/*
 * Plain holder for one free course row: each getter returns its field and each setter overwrites
 * it without any checks. HomeFreeCourseDao_Impl reads the getters to bind insert parameters and
 * fills a new instance through the setters for each loaded row.
 */
package com.zalnora.online.database.home;

public class HomeFreeCourseEntity {

    private int co_id;
    private String co_name;
    private String co_image;
    /**
     * Kept as a String, so any text is accepted; nothing here parses it as a number.
     */
    private String price;
    /**
     * The int fields default to 0 until they are set.
     */
    private int level;
    private int view;
    private int sales_num;

    public int getCo_id() {
        return co_id;
    }

    public void setCo_id(int co_id) {
        this.co_id = co_id;
    }

    public String getCo_name() {
        return co_name;
    }

    public void setCo_name(String co_name) {
        this.co_name = co_name;
    }

    public String getCo_image() {
        return co_image;
    }

    public void setCo_image(String co_image) {
        this.co_image = co_image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getView() {
        return view;
    }

    public void setView(int view) {
        this.view = view;
    }

    public int getSales_num() {
        return sales_num;
    }

    public void setSales_num(int sales_num) {
        this.sales_num = sales_num;
    }
}
