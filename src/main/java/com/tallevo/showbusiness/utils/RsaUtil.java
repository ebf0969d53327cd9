/*
 * Encrypts a UTF-8 string with a built-in RSA public key and returns Base64. Any checked failure
 * is wrapped in IllegalStateException, so callers need no try block.
 */
package com.tallevo.showbusiness.utils;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 用服务器的 RSA 公钥加密 (请求的 secret)
 */
public class RsaUtil {

	/**
	 * Base64 of an X.509 SubjectPublicKeyInfo, which is the form X509EncodedKeySpec parses.
	 */
	private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCoc3qgUy8+n+LAu6vY5ZwrWu3osJORADTqUNx1OBnjrRcy1jq/C212GsmDIZux6/C3yj1VQwisY34zXxF8OEJDc27qyZtCRKUfMw3QnDvrbBLUEYNkD+i4RpeFp9BAskL+a1un7yoiaV4TsAAgipApOkG03e28gMNIPu078Kf22QIDAQAB";

	public static String encryptByPublic(String content) {
		try {
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(java.util.Base64.getDecoder().decode(PUBLIC_KEY)));
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			// PKCS#1 v1.5 padding takes at least 11 bytes, so the encoded content must be no
			// longer than the key size in bytes minus 11. Longer input throws and surfaces as
			// IllegalStateException. The padding is random, so output differs on every call.
			return java.util.Base64.getEncoder().encodeToString(cipher.doFinal(content.getBytes("UTF-8")));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
