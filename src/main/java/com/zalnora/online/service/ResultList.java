/*
 * Envelope for replies whose data is a JSON array; Gson fills it through ResponseBodyConverter.
 */
package com.zalnora.online.service;

import java.io.Serializable;
import java.util.List;

public class ResultList<T> implements Serializable {

    /**
     * Set from the server's error key after the converter renames it; zero on success, and 1007
     * when the sign check failed.
     */
    private int errorCode;
    private String message;
    private String sign;
    private String s;


    /**
     * Elements are typed by T from the Retrofit method's return type, such as CategoryEntity for
     * getCategories.
     */
    private List<T> data;

    public List<T> getData() {
        return data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public String getS() {
        return s;
    }

    public String getSign() {
        return sign;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setS(String s) {
        this.s = s;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
