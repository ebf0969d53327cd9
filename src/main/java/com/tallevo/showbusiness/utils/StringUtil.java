/*
 * Holds one static format check. matches needs the whole string to fit, so null, spaces or a
 * prefix all fail.
 */
package com.tallevo.showbusiness.utils;

/**
 * 格式校验
 */
public class StringUtil {

	/**
	 * 11 位手机号, 1 开头, 第二位 3-9
	 */
	public static boolean isMobileNO(String mobile) {
		return mobile != null && mobile.matches("1[3-9]\\d{9}");
	}
}
