/*
 * Plain holder for a category: an int ca_id, ca_name, color and domain strings, an int p_id and a
 * checked flag. The two-argument constructor sets only ca_id and ca_name; every other field starts
 * as null, 0 or false until its setter runs, and getters return values unchanged.
 */
package com.zalnora.online.entity;

public class CategoryEntity {

    private int ca_id;
    private String ca_name;
    private String color;
    private String domain;
    private int p_id;
    private boolean checked;

    public CategoryEntity() {
    }

    public CategoryEntity(int ca_id, String ca_name) {
        this.ca_id = ca_id;
        this.ca_name = ca_name;
    }

    public int getCa_id() {
        return ca_id;
    }

    public void setCa_id(int ca_id) {
        this.ca_id = ca_id;
    }

    public String getCa_name() {
        return ca_name;
    }

    public void setCa_name(String ca_name) {
        this.ca_name = ca_name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getP_id() {
        return p_id;
    }

    public void setP_id(int p_id) {
        this.p_id = p_id;
    }
}
