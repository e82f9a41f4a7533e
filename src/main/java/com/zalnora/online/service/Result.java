/*
 * Generic reply envelope that wraps a data payload of type T with an error code, a message and a
 * sign. All of it is read-only and filled from outside.
 */
package com.zalnora.online.service;

import java.io.Serializable;

public class Result<T> implements Serializable {

    private int errorCode;
    private String message;
    private String sign;


    /**
     * The class implements Serializable, but serializing also needs T to be Serializable, or
     * writing throws at run time.
     */
    private T data;

    public T getData() {
        return data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public String getSign() {
        return sign;
    }
}
