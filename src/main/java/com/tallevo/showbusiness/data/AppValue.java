/*
 * Holds process-wide state in static fields: final strings that serve as fixed key names, and
 * mutable fields such as the login flag, user id, coordinates and token that any code can read or
 * overwrite. Nothing here persists them, so they return to their initial values when the process
 * restarts.
 */
package com.tallevo.showbusiness.data;

/**
 * 所有变量
 * 
 */
public class AppValue {
	// 用户信息
	public static Shop shop_info = null; 	// 商店信息对象
	public static final String USER_ID = "user_id"; 

	public static String userid = null; // 登录用户的 id
	
	public static boolean is_login = false; // 用户是否已经登录
	
	public static final String config = "config"; // 设置表记录

	public static final String USER_LOGIN_PHONE = "user_phone";

	public static final String USER_NAME = "user_name";

	public static final String USER_PASS = "user_pass";

	public static final String USER_PICTURE_PATH = "picture";

	public static final String IS_INTRO = "is_intro";// 是否为进入引导

	public static final String VERSION = "version";// 当前程序版本

	public static final String FILE_DIR = "heyi_dir";// 文件保存名字
	
	public static boolean is_qiandao = false;
	
	public static String latitude = null;//纬度
	
	public static String longtitude = null;//经度
	
	public static String movie = null;
	
	public static String movieid = null;
	
	public static String tag = null;
	
	public static String actor = null;
	
	public static String actorid = null;
	
	public static boolean IS_SEARCH = false;
	
	public static String TOKEN = "";
	
}
