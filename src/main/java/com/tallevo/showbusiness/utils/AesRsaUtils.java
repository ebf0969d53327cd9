/*
 * Builds the signed query-string suffixes added to requests, encrypts outgoing parameters and
 * decrypts replies. A random 16-character seed, fixed for the life of the process, is the AES key
 * for getMap and travels RSA-encrypted as the secret parameter. Each signature is the MD5 of a
 * token, timestamp and nonce kept in shared static fields, so stamp() must run before getToken()
 * for a suffix to carry the values it signed. initResult recovers a reply's AES key with the app's
 * RSA private key.
 */
package com.tallevo.showbusiness.utils;

import android.content.Context;

import com.tallevo.showbusiness.data.AppValue;
import com.tallevo.showbusiness.data.ResuleVO;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Set;

public class AesRsaUtils {
	public static String signature;
	public static String nonce;
	public static int timestamp;
	public static String encrypttype = "aes";
	public static String key;
	public static final String SEED_16_CHARACTER = newSeed();
	public static String Token = "YOUR_APP_TOKEN";
	public static String AesRsaUrl;
	public static String getAesRsaUrl;
	static {

		// Runs after the field initializers above, so the seed and Token already hold values;
		// stamp() comes first because getToken() signs the current timestamp and nonce.
		stamp();
		key = RsaUtil.encryptByPublic(SEED_16_CHARACTER);

		AesRsaUrl = "&encrypttype=aes&secret=" + key + "&signature=" + getToken() + "&timestamp="
				+ timestamp + "&nonce=" + nonce;

		getAesRsaUrl = "&encrypttype=aes&signature=" + getToken() + "&timestamp="
				+ timestamp + "&nonce=" + nonce;
	}

	/** 每个请求一个新的时间戳(秒)和随机数, 签名不能重放 */
	private static void stamp() {
		timestamp = (int) (System.currentTimeMillis() / 1000);
		nonce = String.valueOf(new SecureRandom().nextInt(Integer.MAX_VALUE));
	}

	private static String newSeed() {
		final String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
		SecureRandom random = new SecureRandom();
		StringBuilder seed = new StringBuilder(16);
		for (int i = 0; i < 16; i++) {
			// Draws each of the 16 characters from the 62 letters and digits with SecureRandom.
			seed.append(chars.charAt(random.nextInt(chars.length())));
		}
		return seed.toString();
	}

	public static String getMap(Map<String, Object> map) throws Exception {
		AESCrypt aesCrypt = new AESCrypt(SEED_16_CHARACTER);
		String json = simpleMapToJsonStr(map);
		return URLEncoder.encode(aesCrypt.encrypt(json), "utf-8");
	}

	public static String signature(String Token) {

		try {
			signature = Token + timestamp + nonce;
			signature = md5(signature);

			// key and nonce are URL-encoded in place in the shared fields, so later readers see
			// the encoded form; nonce holds only digits and is left unchanged by this.
			key = URLEncoder.encode(key, "utf-8");
			nonce = URLEncoder.encode(nonce, "utf-8");
			signature = URLEncoder.encode(signature, "utf-8");

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return signature;
	}

	/**
	 * Signs the supplied timestamp and nonce rather than the fields, choosing AppValue.TOKEN when
	 * logged in and Token otherwise; the nonce encoding below only changes the parameter, while
	 * key is still the shared field.
	 */
	public static String signature(int timestamp,String nonce) {

		try {
			if(AppValue.is_login){
			    signature = AppValue.TOKEN + timestamp + nonce;
			}else {
				signature = Token + timestamp + nonce;
			}
			signature = md5(signature);

			key = URLEncoder.encode(key, "utf-8");
			nonce = URLEncoder.encode(nonce, "utf-8");
			signature = URLEncoder.encode(signature, "utf-8");

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return signature;
	}

	public static String getToken(){
		String sign = "";
		if(!AppValue.is_login){
			sign = AesRsaUtils.signature(AesRsaUtils.Token);
		}else {
			sign = AesRsaUtils.signature(AppValue.TOKEN);
		}
		return sign;
	}

	public static String initResult(ResuleVO resuleVO, Context mContext) {
		String data = "";
		try {
			// Only a success status with code "0" is decrypted; any other reply, or any exception
			// such as a null code, returns an empty string.
			if ("success".equals(resuleVO.getStatus()) && resuleVO.getCode().equals("0")) {
				String content = resuleVO.getKey();
				String prikey = RSAUtils.getPrivate_Key(mContext);
				String dataResult = RSAUtils.decrypt(content, prikey, "utf-8");
				AESCrypt aesCrypt = new AESCrypt(dataResult);
				data = aesCrypt.decrypt(resuleVO.getData());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return data;
	}
	public static synchronized String AesRsaUrl() throws UnsupportedEncodingException {
		// Refreshes timestamp and nonce before getToken() so the appended values are the ones
		// signed; the local key shadows the field and is URL-encoded here instead.
		stamp();
		String key  = RsaUtil.encryptByPublic(SEED_16_CHARACTER);
		String AesRsaUrl;
		if(AppValue.is_login){
		  AesRsaUrl = "&encrypttype=aes&secret=" + URLEncoder.encode(key,"utf-8") + "&userid="+AppValue.userid+ "&signature=" + getToken() + "&timestamp="
				+ timestamp + "&nonce=" + nonce;
		}else {
			AesRsaUrl = "&encrypttype=aes&secret=" + URLEncoder.encode(key,"utf-8")  + "&signature=" + getToken() + "&timestamp="
					+ timestamp + "&nonce=" + nonce;
		}
		return AesRsaUrl;
	}

	public static synchronized String getAesRsaUrl() {
		// Same signing steps as AesRsaUrl() but without the secret parameter; both are
		// synchronized on the class so their stamp-then-sign sequences cannot interleave.
		stamp();
		String getAesRsaUrl;
		if(AppValue.is_login){
			getAesRsaUrl = "&encrypttype=aes&signature=" + getToken() + "&userid="+ AppValue.userid + "&timestamp="
					+ timestamp + "&nonce=" + nonce;
		}else {
			getAesRsaUrl = "&encrypttype=aes&signature=" + getToken() + "&timestamp="
					+ timestamp + "&nonce=" + nonce;
		}

		return getAesRsaUrl;
	}

	public static String simpleMapToJsonStr(Map<String, Object> param) {

		if (param == null || param.isEmpty()) {

			// A null or empty map yields the literal text null, not {}.
			return "null";

		}

		String json = "{";

		Set<?> keys = param.keySet();

		for (Object key : keys) {

			// Every value is quoted as a string, escaping backslashes before quotes so the added
			// escapes aren't doubled; e.g. {a=1} gives {"a":"1"} and a value x"y becomes "x\"y".
			json += "\"" + key + "\":\"" + String.valueOf(param.get(key)).replace("\\", "\\\\").replace("\"", "\\\"") + "\",";

		}

		json = json.substring(0, json.length() - 1);

		json += "}";

		return json;

	}

	public static  String md5(String string) {

		byte[] hash;

		try {

			hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));

		} catch (NoSuchAlgorithmException e) {

			throw new RuntimeException("Huh, MD5 should be supported?", e);

		} catch (UnsupportedEncodingException e) {

			throw new RuntimeException("Huh, UTF-8 should be supported?", e);

		}

		StringBuilder hex = new StringBuilder(hash.length * 2);

		for (byte b : hash) {

			// Pads bytes below 0x10 because toHexString omits the leading zero; 0x0a becomes "0a",
			// giving 32 lowercase hex digits in all.
			if ((b & 0xFF) < 0x10) {

				hex.append("0");

			}

			hex.append(Integer.toHexString(b & 0xFF));

		}

		return hex.toString();

	}

}
