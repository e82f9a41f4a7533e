/*
 * Encrypts a string with an RSA public key given as PEM text and returns the ciphertext as Base64.
 * encryptRsa strips the PEM markers and parsePublicKey turns the rest into a key. The content is
 * then cut into pieces that are encrypted one by one, and concatBytes joins the encrypted blocks
 * in order before encoding.
 */
package com.zalnora.online.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtil {

    /**
     * Strips the PEM header and footer, then Base64-decodes the rest as an X.509 public key.
     */
    public static String encryptRsa(String content, String key) {
        try {
            String pem = key;
            pem = pem.replace("-----BEGIN PUBLIC KEY-----", "");
            pem = pem.replace("-----END PUBLIC KEY-----", "");
            PublicKey publicKey = parsePublicKey(pem);

            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE,publicKey);

            // Grows by one encrypted block per piece, and with PKCS#1 padding each block is as
            // long as the key modulus. For example, a 70-character string under a 1024-bit key
            // gives pieces of 32, 32 and 6 characters and 3 × 128 = 384 bytes.
            byte[] cache = new byte[0];

            // 按32个字符分段加密
            final int encodeSize = 32;
            // Pieces are cut by characters, not bytes, so a piece of non-ASCII text encodes to
            // more than 32 bytes before encryption. An empty content skips the loop and yields an
            // empty Base64 string.
            while (content.length() > 0) {
                if (content.length() >= encodeSize) {
                    String tmp = content.substring(0, encodeSize);
                    cache = concatBytes(cache, cipher.doFinal(tmp.getBytes(StandardCharsets.UTF_8)));
                    content = content.substring(encodeSize);
                } else {
                    cache = concatBytes(cache, cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)));
                    content = "";
                }
            }

            // Base64.DEFAULT inserts line breaks into the output.
            return new String(Base64.encode(cache, Base64.DEFAULT));
        } catch (Exception ex) {
            me.goldze.mvvmhabit.utils.KLog.e("RSA", ex.getMessage());
            // Any failure is logged and returns an empty string, not an exception.
            return "";
        }
    }

    private static PublicKey parsePublicKey(String key) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // Line breaks left over after stripping PEM markers are ignored by the decoder.
        byte[] byteKey = Base64.decode(key, Base64.DEFAULT);
        X509EncodedKeySpec X509publicKey = new X509EncodedKeySpec(byteKey);
        KeyFactory kf = KeyFactory.getInstance("RSA");
        return kf.generatePublic(X509publicKey);
    }


    /**
     * Returns a new array holding a followed by b; neither input is changed.
     */
    private static byte[] concatBytes(byte[] a, byte[] b) {
        byte[] c = new byte[a.length + b.length];
        System.arraycopy(a, 0, c, 0, a.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }
}
