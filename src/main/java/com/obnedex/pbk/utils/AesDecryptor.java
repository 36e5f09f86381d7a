/*
 * Decrypts AES data in ECB mode with PKCS5 padding. decryptFromBase64 decodes the Base64 text
 * through Base64Codec, takes the key from the password's UTF-8 bytes and passes both to
 * decryptAes, then reads the plaintext back as UTF-8.
 */
package com.obnedex.pbk.utils;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesDecryptor {

    public static byte[] decryptAes(byte[] data, byte[] pwd) {
        // Only 16-byte keys are accepted, so the password must encode to exactly 16 UTF-8 bytes,
        // such as 16 ASCII characters.
        if (pwd.length != 16) {
            throw new RuntimeException("Invalid AES key length (must be 16 bytes)");
        }
        try {
            SecretKeySpec sk = new SecretKeySpec(pwd, "AES");
            byte[] raw = sk.getEncoded();
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher ci = Cipher.getInstance("AES/ECB/PKCS5Padding");
            ci.init(Cipher.DECRYPT_MODE, skeySpec);
            return ci.doFinal(data);
        } catch (Exception e) {
            throw new RuntimeException("decrypt fail!", e);
        }
    }

    public static String decryptFromBase64(String base64, String pwd) {
        try {
            byte[] bytes = Base64Codec.decode(base64.getBytes());
            bytes = AesDecryptor.decryptAes(bytes, pwd.getBytes("UTF-8"));
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("decrypt fail!", e);
        }
    }
}
