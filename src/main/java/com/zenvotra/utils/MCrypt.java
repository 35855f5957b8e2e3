package com.zenvotra.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The encryption of the server calls: AES in CBC mode with the key and IV the server shares,
 * carried as hex text. A request body is bytesToHex(encrypt(json)); a reply is hex that decrypt
 * turns back into the JSON's bytes.
 */
public class MCrypt {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private final IvParameterSpec ivSpec = new IvParameterSpec("fedcba9876543210".getBytes());
    private final SecretKeySpec keySpec = new SecretKeySpec("0123456789abcdef".getBytes(), "AES");

    public byte[] encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
        return cipher.doFinal(text.getBytes("UTF-8"));
    }

    public byte[] decrypt(String code) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
        return cipher.doFinal(hexToBytes(code));
    }

    public static String bytesToHex(byte[] data) {
        StringBuilder hex = new StringBuilder();
        for (byte b : data) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    private static byte[] hexToBytes(String hex) {
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return data;
    }
}
