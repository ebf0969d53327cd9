/*
 * Plain holder of four public string fields for one shooting-progress entry.
 */
package com.tallevo.showbusiness.ui;

/**
 * 拍摄进度
 */
public class FilmProgessInfo {
	public String address;
	public String process;
	public String starring;
	public String time;
}
