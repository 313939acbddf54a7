package com.drasato.recite.crypto;

import com.drasato.recite.config.configs.AppConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The content encoding of the word data and the word-book files: the app decodes with it, the
 * replacement server and the data builder encode with it.
 * <ul>
 * <li>encrypt / decrypt: AES (ECB, PKCS5 padding) with a key derived from AppConfig.appSecret,
 * the cipher text written as Base64; the word-book file names carry their zip password this way.</li>
 * <li>encode / decode: the same cipher, for stored columns such as word_briefdef.definition.</li>
 * <li>crypt: a reversible character scramble keyed the same way; applying it twice gives the
 * text back (sentence content and translation).</li>
 * </ul>
 */
public class ContentCipher {

    private static byte[] key() {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(("content:" + AppConfig.appSecret).getBytes(StandardCharsets.UTF_8));
            byte[] k = new byte[16];
            System.arraycopy(digest, 0, k, 0, 16);
            return k;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] aes(int mode, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key(), "AES"));
        return cipher.doFinal(data);
    }

    /** Plain text to Base64 cipher text. */
    public static String encrypt(String plain) {
        try {
            return Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Base64 cipher text back to plain text; throws when the text is not cipher text of this key. */
    public static String decrypt(String cipherText) throws Exception {
        return new String(aes(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(cipherText.trim())), StandardCharsets.UTF_8);
    }

    /** Encodes a stored column value; null and "" stay as they are. */
    public static String encode(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return encrypt(text);
    }

    /** Decodes a stored column value; a value that is not encoded is returned as it is. */
    public static String decode(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        try {
            return decrypt(text);
        } catch (Exception e) {
            return text;
        }
    }

    /**
     * Swaps each character with a partner in its own block of 32 code points, the partner chosen by
     * the key; control characters stay. The mapping is its own inverse.
     */
    public static String crypt(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        byte[] k = key();
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < 0x20) {
                out.append(c);
            } else {
                int x = (k[i % k.length] & 0x1F);
                out.append((char) ((c & ~0x1F) | ((c & 0x1F) ^ x)));
            }
        }
        return out.toString();
    }
}
