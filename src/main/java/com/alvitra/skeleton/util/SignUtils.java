/*
 * Static helpers that turn strings into digest and signature text. They compute keyed HMAC-SHA1
 * and HMAC-SHA256 and plain SHA-256, each Base64-encoded, plus MD5 as lowercase hex. No method
 * keeps state; each one builds its own Mac or MessageDigest per call. Failure handling differs by
 * method: HmacSHA1Encrypt rethrows as SignatureException, MD5 returns null, and SHA256 and Hmac256
 * return an empty string.
 */
package com.alvitra.skeleton.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SignUtils {
    //加签验证工具类
    public static String HmacSHA1Encrypt(String encryptText, String encryptKey) throws SignatureException {
        byte[] rawHmac;
        try {
            // The key and the text are both encoded as UTF-8, so the result does not depend on the
            // platform charset.
            byte[] rawKey = encryptKey.getBytes("UTF-8");
            SecretKeySpec signingKey = new SecretKeySpec(rawKey, "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(signingKey);
            rawHmac = mac.doFinal(encryptText.getBytes("UTF-8"));
        } catch (InvalidKeyException e) {
            throw new SignatureException("InvalidKeyException:" + e.getMessage());
        } catch (NoSuchAlgorithmException e) {
            throw new SignatureException("NoSuchAlgorithmException:" + e.getMessage());
        } catch (UnsupportedEncodingException e) {
            throw new SignatureException("UnsupportedEncodingException:" + e.getMessage());
        }
        // Base64.DEFAULT wraps long lines and adds a trailing newline, while SHA256 and Hmac256
        // use NO_WRAP, so do not compare their outputs directly.
        return Base64.encodeToString(rawHmac, Base64.DEFAULT);
    }

    public static final String MD5(String pstr) {
        final char hexDigIts[] = {'0', '1', '2', '3',  '4', '5', '6', '7', '8', '9', 'a','b', 'c', 'd', 'e', 'f'};
        try {
            // getBytes() uses the platform default charset. The 16 digest bytes become 32 hex
            // characters.
            byte strTemp[] = pstr.getBytes();
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            byte md[] = mdTemp.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // Each byte becomes two hex digits, high nibble first. & 0xf removes the sign bits
                // that >>> keeps after the byte is widened to int, so byte 0xAB gives 'a' and then
                // 'b'.
                str[k++] = hexDigIts[byte0 >>> 4 & 0xf];
                str[k++] = hexDigIts[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            return null;
        }
    }

    public static String SHA256(String body) {
        String AUTOGRAPH = "";
        try {
            MessageDigest messageDigest;
            messageDigest = MessageDigest.getInstance("SHA-256");
            // Uses the default charset. If SHA-256 is unavailable, the empty initial value is
            // returned.
            messageDigest.update(body.getBytes());
            AUTOGRAPH = Base64.encodeToString(messageDigest.digest(), Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return AUTOGRAPH;
    }


    /***
     * 用密钥对签名做HmacSHA256计算
     * @param signature
     * @param apiSecret
     */
    public static String Hmac256 (String signature, String apiSecret) {
        // Starts as an empty array, so a failed lookup or init still returns a result, which is an
        // empty string after encoding.
        byte[] hash = new byte[0];
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            // The key and the message use the default charset, unlike the explicit UTF-8 in
            // HmacSHA1Encrypt.
            mac.init(new SecretKeySpec(apiSecret.getBytes(), "HmacSHA256"));
            hash = mac.doFinal(signature.getBytes());
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            e.printStackTrace();
        }
        return Base64.encodeToString(hash, Base64.NO_WRAP);
    }

}
