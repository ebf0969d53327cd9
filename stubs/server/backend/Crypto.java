package backend;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in backend: the server's half of the app's request protocol. The server's RSA private key
 * (partner of the public key in the app's RsaUtil) opens the request's secret; the client's RSA
 * public key (partner of the app's assets/rsa_private_key.pem) seals each reply's AES key. AES is
 * AES/CBC/PKCS5Padding with a SHA-256-derived key and the IV in front, as the app's AESCrypt does.
 */
final class Crypto {

	private static final String SERVER_PRIVATE_KEY = "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgEAAoGBAKhzeqBTLz6f4sC7q9jlnCta7eiwk5EANOpQ3HU4GeOtFzLWOr8LbXYayYMhm7Hr8LfKPVVDCKxjfjNfEXw4QkNzburJm0JEpR8zDdCcO+tsEtQRg2QP6LhGl4Wn0ECyQv5rW6fvKiJpXhOwACCKkCk6QbTd7byAw0g+7Tvwp/bZAgMBAAECgYEAovKyWIyfUxEPJClm3vWd0EKxiTnmRYnRpih6WdnfEWLK4h5hzZScWncnH3ZPShlWTjOQiP3DUh8cYU1BeMxjK5InojQI7MnHyS/zd6tlKXH2Z3jehplMWc+ONdzvw2WdPtabMENtc3bf7frCzI4LCtdGqD2Oo0hrn3TZEnbZmhECQQDaRWmN5KBLKD5bkBi5UZvVSa5tRLbmg2odWuzh2p9wUkNuv+kd7U0KqFF6NN1RYGfUXtBzepWlAVqo06p7slaTAkEAxZGCSNUsdGOvRV+cl+ZmC1/oeaiv4EMASmGlDXWzhTqT2ZkNb9TdXTXT70TxEZUXoGJmzCTwM88Tn5hqg38UYwJAA57JHGhhXD3DowMl1dULr6L0OK2+Ft6xIOGEMk7M/DDxG2IlfLCV6YpXJ56+2P2vWy9jZ7btynnWRhyUpE6V7wJANZ+0+QfDNSQJYo789c23TMcPVlYOxpPo9EdkgS69NyAbGSiNmRjxrGb7yymvNNJ+wy1yMV6lQ6qk7OB1qJNJeQJAQJlEXa261sMjR6W0/eIxWZjqtAlF0//Lylp0NjZIyXX9FnXJcxsurRwAfR+eXbBS+3+REvzZCKJXTlbSK9R4fg==";
	private static final String CLIENT_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCsZ94iMYvWjDeNwj3sCX0uhYjD3CB97CNU7nE9/g1UwNAa+qbjmetC02v1/mDtMon0adc8Ukza2G3Mpvu1k7GN6+djfBG16bAwRnvf8ErK/3+aoIqi75pr2j93/bh52y/WWk2mZqdcU71KUcS23PbEaUJlC4DyYdBNwA3jjwFNMwIDAQAB";
	private static final SecureRandom RANDOM = new SecureRandom();

	static String rsaDecrypt(String base64) throws Exception {
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA")
				.generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(SERVER_PRIVATE_KEY))));
		return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), "UTF-8");
	}

	static String rsaEncryptForClient(String text) throws Exception {
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA")
				.generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(CLIENT_PUBLIC_KEY))));
		return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes("UTF-8")));
	}

	static String aesEncrypt(String password, String text) throws Exception {
		byte[] iv = new byte[16];
		RANDOM.nextBytes(iv);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, aesKey(password), new IvParameterSpec(iv));
		byte[] sealed = cipher.doFinal(text.getBytes("UTF-8"));
		byte[] out = Arrays.copyOf(iv, 16 + sealed.length);
		System.arraycopy(sealed, 0, out, 16, sealed.length);
		return Base64.getEncoder().encodeToString(out);
	}

	static String aesDecrypt(String password, String base64) throws Exception {
		byte[] in = Base64.getDecoder().decode(base64);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, aesKey(password), new IvParameterSpec(in, 0, 16));
		return new String(cipher.doFinal(in, 16, in.length - 16), "UTF-8");
	}

	private static SecretKeySpec aesKey(String password) throws Exception {
		return new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(password.getBytes("UTF-8")), "AES");
	}

	static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b & 0xFF));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static String randomKey() {
		String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
		StringBuilder key = new StringBuilder();
		for (int i = 0; i < 16; i++) {
			key.append(chars.charAt(RANDOM.nextInt(chars.length())));
		}
		return key.toString();
	}
}
