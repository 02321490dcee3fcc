/*
 * Encrypts and decrypts strings under a fixed 16-byte key and IV, so with AES-128. encrypt goes
 * UTF-8, cipher, then single-line Base64, and decrypt undoes those steps in reverse order.
 */
package com.garderio.wao.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地保存的用户信息加解密：AES/CBC/PKCS5Padding，结果为 Base64 文本
 */
public class AESCipher {

    private static final byte[] KEY = "wao-user-key-128".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "wao-user-iv-0128".getBytes(StandardCharsets.UTF_8);

    public static String encrypt(String text) throws Exception {
        byte[] data = cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String decrypt(String text) throws Exception {
        // Throws on text that isn't Base64 or whose padding fails to check, as with data encrypted
        // under another key.
        byte[] data = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP));
        return new String(data, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode) throws Exception {
        // A new Cipher for each call, so no cipher state carries over between calls.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher;
    }
}
