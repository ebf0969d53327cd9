/*
 * Pairs encrypt and decrypt over one key fixed at construction. Only text in the form encrypt
 * writes can be read back by decrypt.
 */
package com.tallevo.showbusiness.utils;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加解密: 密钥由任意字符串经 SHA-256 得到, AES/CBC/PKCS5Padding, 随机 IV 放在密文前, 结果为 Base64 文本
 */
public class AESCrypt {

	private final SecretKeySpec key;

	public AESCrypt(String password) throws Exception {
		// SHA-256 always yields 32 bytes, so the key is a 256-bit AES key whatever the password
		// length.
		key = new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(password.getBytes("UTF-8")), "AES");
	}

	public String encrypt(String plainText) throws Exception {
		byte[] iv = new byte[16];
		// A new IV is drawn on every call, so the same text encrypts to different output each
		// time.
		new SecureRandom().nextBytes(iv);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
		byte[] encrypted = cipher.doFinal(plainText.getBytes("UTF-8"));
		// copyOf grows iv to the full length, and the ciphertext is then copied after it. For
		// example, a 5-byte text pads to 16 bytes, giving 32 bytes before Base64.
		byte[] out = Arrays.copyOf(iv, iv.length + encrypted.length);
		System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
		return java.util.Base64.getEncoder().encodeToString(out);
	}

	public String decrypt(String cipherText) throws Exception {
		byte[] in = java.util.Base64.getDecoder().decode(cipherText);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		// Decoded input shorter than 16 bytes cannot hold an IV and fails here.
		cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(in, 0, 16));
		return new String(cipher.doFinal(in, 16, in.length - 16), "UTF-8");
	}
}
