/*
 * Holds a width and a height as ints; B2_2_ChangjingBean keeps one of these as bigsize.
 */
package com.tallevo.showbusiness.data;

/**
 * 背景图尺寸
 */
public class B1_1_ShiYingBgpicturesize {
	private int width;
	private int height;

	public void setWidth(int width) {
		this.width = width;
	}
	public int getWidth() {
		return width;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public int getHeight() {
		return height;
	}
}
