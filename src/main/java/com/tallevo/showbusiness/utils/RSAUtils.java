/*
 * Loads the client's PKCS#8 private key from the rsa_private_key.pem asset once, caching its
 * Base64 body, and decrypts Base64 RSA text with it. Callers pass the cached string back into
 * decrypt, which rebuilds the key object on every call.
 */
package com.tallevo.showbusiness.utils;

import android.app.Dialog;
import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 客户端 RSA 私钥 (assets/rsa_private_key.pem) 解密返回的 key
 */
public class RSAUtils {

	private static String privateKey;// 读一次就够了

	/**
	 * Synchronized so two first callers do not both read the asset. After one success, later calls
	 * return the cached text and never touch context.
	 */
	public static synchronized String getPrivate_Key(Context context) throws IOException {
		if (privateKey != null) {
			return privateKey;
		}
		BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("rsa_private_key.pem"), "UTF-8"));
		StringBuilder key = new StringBuilder();
		String line;
		while ((line = reader.readLine()) != null) {
			// Dropping the dashed header lines and joining the trimmed lines leaves only the
			// Base64 body that decrypt decodes.
			if (!line.startsWith("-----")) {
				key.append(line.trim());
			}
		}
		reader.close();
		// If reading throws before this point, privateKey stays null and the next call reads the
		// asset again.
		privateKey = key.toString();
		return privateKey;
	}

	/**
	 * Uses the same cache, reached through the dialog's context.
	 */
	public static String getPrivate_Key1(Dialog dialog) throws IOException {
		return getPrivate_Key(dialog.getContext());
	}

	public static String decrypt(String content, String privateKey, String charset) throws Exception {
		PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
				new PKCS8EncodedKeySpec(java.util.Base64.getDecoder().decode(privateKey)));
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, key);
		// With PKCS#1 padding, the decoded content must be a single block the size of the key, for
		// example 128 bytes for a 1024-bit key.
		return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(content)), charset);
	}
}
