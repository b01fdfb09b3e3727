/*
 * Provides one static step that turns Base64 ciphertext back into UTF-8 text, using a key built
 * from a string.
 */
package com.jalrirex.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密（AES/ECB/PKCS5Padding，密文为Base64）
 */
public class AES {

	/**
	 * 解密
	 * @param sKey 16位密钥
	 * @param sSrc Base64密文
	 * @return 明文
	 */
	public static String AES_Decrypt(String sKey, String sSrc) throws Exception {
		// Key bytes come from UTF-8 encoding, so the key must encode to 16, 24 or 32 bytes or init
		// throws InvalidKeyException.
		SecretKeySpec keySpec = new SecretKeySpec(sKey.getBytes("utf-8"), "AES");
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, keySpec);
		// A wrong key or damaged text makes doFinal throw, typically BadPaddingException, which
		// the caller must handle.
		byte[] original = cipher.doFinal(Base64.decode(sSrc, Base64.DEFAULT));
		return new String(original, "utf-8");
	}
}
