/*
 * Delegates to CryptoUtil.encrypt and gives the same Base64 AES output.
 */
package com.minelio.oasisdoctor.util.crypto;

/**
 * 与 CryptoUtil 相同的加密
 */
public class Encryptor {

    public static String encrypt(String plain) {
        return CryptoUtil.encrypt(plain);
    }
}
