/*
 * Turns any error from an API Observable into a ResponseThrowable carrying a numeric code and a
 * Chinese message for display. HTTP status errors get one message per status code. JSON and parse
 * failures, connection, SSL, timeout and unknown-host failures each get a fixed code. Anything
 * else falls through to ERROR.ErrorCode with the exception's own message, including the
 * IOException that ResponseBodyConverter throws for a server error.
 */
package com.zalnora.online.service;

import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import me.goldze.mvvmhabit.http.ResponseThrowable;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.HttpException;

public class MyException extends Exception {
    public static ResponseThrowable handleException(Throwable e) {
        ResponseThrowable ex;
        // The HttpException branch returns at once; any status not listed, such as 502, gets the
        // generic network error text.
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            ex = new ResponseThrowable(e, ERROR.HTTP_ERROR);
            switch (httpException.code()) {
                case 401:
                    ex.message = "操作未授权";
                    break;
                case 403:
                    ex.message = "请求被拒绝";
                    break;
                case 404:
                    ex.message = "资源不存在";
                    break;
                case 408:
                    ex.message = "服务器执行超时";
                    break;
                case 500:
                    ex.message = "服务器内部错误";
                    break;
                case 503:
                    ex.message = "服务器不可用";
                    break;
                default:
                    ex.message = "网络错误";
                    break;
            }
            return ex;
        } else if (e instanceof JsonParseException
                    || e instanceof JSONException
                    || e instanceof ParseException
                    || e instanceof MalformedJsonException) {
            ex = new ResponseThrowable(e, ERROR.PARSE_ERROR);
            ex.message = "解析错误";

        } else if (e instanceof ConnectException) {
            ex = new ResponseThrowable(e, ERROR.NETWORD_ERROR);
            ex.message = "连接失败";
        } else if (e instanceof SSLException) {
            ex = new ResponseThrowable(e, ERROR.SSL_ERROR);
            ex.message = "证书验证失败";
        } else if (e instanceof ConnectTimeoutException) {
            ex = new ResponseThrowable(e, ERROR.TIMEOUT_ERROR);
            ex.message = "连接超时";
        } else if (e instanceof SocketTimeoutException) {
            ex = new ResponseThrowable(e, ERROR.TIMEOUT_ERROR);
            ex.message = "连接超时";
        } else if (e instanceof UnknownHostException) {
            ex = new ResponseThrowable(e, ERROR.TIMEOUT_ERROR);
            ex.message = "主机地址未知";
        } else {
            // Worked case: the server replies with error 2001 and message m. ResponseBodyConverter
            // stores 2001 in ERROR.ErrorCode and throws IOException(m), which matches no branch
            // above, so the result has code 2001 and message m.
            ex = new ResponseThrowable(e, ERROR.ErrorCode);
            ex.message = e.getMessage();
        }
        return ex;
    }


    /**
     * ErrorCode is public and writable, and it starts at 1000; the default branch reads whatever
     * value it holds at that moment.
     */
    public static class ERROR {
        /**
         * 未知错误，或服务器返回的错误码
         */
        public static int ErrorCode = 1000;
        /**
         * 解析错误
         */
        private static final int PARSE_ERROR = 1001;
        /**
         * 网络错误
         */
        private static final int NETWORD_ERROR = 1002;
        /**
         * 协议出错
         */
        private static final int HTTP_ERROR = 1003;


        /**
         * 证书出错
         */
        private static final int SSL_ERROR = 1005;

        /**
         * 连接超时
         */
        private static final int TIMEOUT_ERROR = 1006;
    }
}
