/*
 * Holds a picture's width and height as ints, defaulting to 0; Serializable so it can travel in an
 * Intent extra.
 */
package com.tallevo.showbusiness.data;

import java.io.Serializable;

/**
 * 图片尺寸
 */
public class ShowWithListItmeBean implements Serializable {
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
