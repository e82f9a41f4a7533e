/*
 * Returns the MD5 digest of a string's UTF-8 bytes as 32 lowercase hex characters, padding each
 * byte to two digits so 0x0a gives 0a rather than a. If anything throws, including on a null
 * input, the input is returned unchanged.
 */
package com.zalnora.online.util;

import java.security.MessageDigest;

public class CryptoUtil {
    public static String md5(String string) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(string.getBytes("UTF-8"));
            byte[] byteArray = messageDigest.digest();
            StringBuffer md5StrBuff = new StringBuffer();
            for (int i = 0; i < byteArray.length; i++) {
                if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
                    md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
                } else {
                    md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
                }
            }
            string = md5StrBuff.toString();
        } catch (Exception ex) {
        }
        return string;
    }
}
