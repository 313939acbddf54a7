/*
 * Decrypts a text-encoded AES/CBC ciphertext with a key of exactly 16 characters and an IV string,
 * registering the BouncyCastle provider for PKCS7 padding. The text is turned into bytes by
 * StreamDecoder.processToBytes before decryption.
 */
package com.drasato.recite.crypto;

import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class AesDecryptor {

	public String decrypt(String cryptoString, String key, String iv) {
		// Any failure returns null instead of throwing: a null or wrong-length key here, or any
		// exception below.
		if (key == null || key.length() != 16) {
			return null;
		}
		byte[] raw;
		try {
			raw = key.getBytes("ASCII");
			Security.addProvider(new BouncyCastleProvider());
			SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(iv.getBytes()));
			byte[] encrypted = new StreamDecoder().processToBytes(cryptoString);
			try {
				byte[] original = cipher.doFinal(encrypted);
				return new String(original);
			} catch (Exception e) {
				return null;
			}
		} catch (Exception e1) {
			return null;
		}
	}
	
}
