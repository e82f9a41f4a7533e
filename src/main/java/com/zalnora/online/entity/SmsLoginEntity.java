/*
 * Read-only reply holder with no setters, filled by Gson.
 */
package com.zalnora.online.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of user/login/loginAsSms: the token, and "new" (1 = the user must set a password first),
 * which is a Java keyword and so is held as newX.
 */
public class SmsLoginEntity {
    private String token;
    /**
     * Gson maps the JSON key new onto newX through this annotation, so the field can be renamed
     * but the string must stay.
     */
    @SerializedName("new")
    private int newX;

    public String getToken() {
        return token;
    }

    public int getNewX() {
        return newX;
    }
}
