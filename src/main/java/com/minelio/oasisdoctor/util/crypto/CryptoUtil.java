/*
 * Encrypts a string with AES in ECB mode with PKCS5 padding under a fixed built-in key, and
 * returns the ciphertext as single-line Base64.
 */
package com.minelio.oasisdoctor.util.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 支付参数加密：AES（ECB/PKCS5Padding，与服务端共用的密钥），结果为 Base64 文本，服务端可解密还原
 */
public class CryptoUtil {

    /**
     * The key's byte length selects the AES variant; init rejects any length other than 16, 24 or
     * 32.
     */
    private static final byte[] KEY = "oasis-pay-key-16".getBytes(StandardCharsets.UTF_8);

    public static String encrypt(String plain) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Algorithm and key failures become unchecked, so callers need no catch.
            throw new IllegalStateException(e);
        }
    }
}
