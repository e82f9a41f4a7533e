/*
 * Room entity for one user row, where each field becomes a column of the same name. Room reads and
 * writes the private fields through the public getters and setters, and builds rows with the
 * no-argument constructor.
 */
package com.zalnora.online.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * The signed-in user, stored in table UserEntity keyed by v_id. Gson fills it from the user info
 * reply under the same field names.
 */
@Entity
public class UserEntity {

    /**
     * A primary key without autoGenerate, so inserting a second row with the same v_id conflicts
     * unless the DAO's insert chooses to replace.
     */
    @PrimaryKey
    private int v_id;
    private String v_name;
    private String img;
    /**
     * Stored as text and never parsed here, while points and sign_money are ints.
     */
    private String balance;
    private String login_name;
    private int sign_num;
    private int novice_gift_id;
    private int points;
    private int sign_money;

    /**
     * Room builds the object with this empty constructor and then fills the columns through the
     * setters.
     */
    public UserEntity() {
    }

    public int getV_id() {
        return v_id;
    }

    public void setV_id(int v_id) {
        this.v_id = v_id;
    }

    public String getV_name() {
        return v_name;
    }

    public void setV_name(String v_name) {
        this.v_name = v_name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public int getSign_num() {
        return sign_num;
    }

    public void setSign_num(int sign_num) {
        this.sign_num = sign_num;
    }

    public int getNovice_gift_id() {
        return novice_gift_id;
    }

    public void setNovice_gift_id(int novice_gift_id) {
        this.novice_gift_id = novice_gift_id;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getSign_money() {
        return sign_money;
    }

    public void setSign_money(int sign_money) {
        this.sign_money = sign_money;
    }
}
