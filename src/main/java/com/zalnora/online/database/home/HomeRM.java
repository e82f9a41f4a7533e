/*
 * Room entity for one course on the home screen, keyed by a generated int. Only id is unique, so
 * the same cid can appear in several rows under different categoryId values.
 */
package com.zalnora.online.database.home;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * Home course row, stored in table HomeRM. categoryId is the floor's category, or -1 for the hot
 * list; an id of 0 makes the insert assign a new one.
 */
@Entity
public class HomeRM {

    /**
     * 0 is treated as unset on insert, so new rows get fresh ids, while reinserting a loaded row
     * keeps its id.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private int cid;
    private int categoryId;
    private String title;
    private String name;
    private int level;
    private String img;
    private int number;
    /**
     * Both prices are stored as text; nothing in this class parses or compares them.
     */
    private String price1;
    private String price2;
    private int priceType;
    private String rebate;

    /**
     * Room needs this no-argument constructor to build the rows it reads back, which it then fills
     * through the setters.
     */
    public HomeRM() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getPrice1() {
        return price1;
    }

    public void setPrice1(String price1) {
        this.price1 = price1;
    }

    public String getPrice2() {
        return price2;
    }

    public void setPrice2(String price2) {
        this.price2 = price2;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public String getRebate() {
        return rebate;
    }

    public void setRebate(String rebate) {
        this.rebate = rebate;
    }
}
