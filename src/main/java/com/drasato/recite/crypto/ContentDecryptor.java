/*
 * Decrypts a passport string whose first eight characters only feed the IV and whose remainder is
 * the AES ciphertext. The IV and key are both MD5 hex slices; the key also depends on this
 * device's encrypted id.
 */
package com.drasato.recite.crypto;

import com.sina.weibo.sdk.utils.MD5;
import com.drasato.recite.android.application.ApplicationRecite;

import com.drasato.recite.dbsync.DensityUtils;

public class ContentDecryptor {
	
	public static String decryptPassport(String cypto) {
		String deviceId = DeviceIdEncryptor.encrypt(DensityUtils.getDeviceId(ApplicationRecite.getInstance().getApplicationContext()));
		String decodeString = cypto;
		// 前 8 位用于生成 IV，其余部分为密文
		String phoneTerminalStr = MD5.hexdigest(decodeString.substring(0, 8)).substring(8, 24).toUpperCase();
		// substring(8, 24) keeps 16 hex characters, the exact key length AesDecryptor accepts; any
		// other length makes it return null.
		String ppString = MD5.hexdigest("KEY_SALT_PLACEHOLDER" + deviceId).substring(8, 24).toUpperCase();
		String jsonContent = new AesDecryptor().decrypt(decodeString.substring(8), ppString, phoneTerminalStr);
		return jsonContent;
	}
}
