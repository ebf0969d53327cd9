/*
 * Hands out two shared DisplayImageOptions for Universal Image Loader. Both show the default logo
 * while loading, for empty URIs and on failure, and both cache in memory and on disk.
 * getGoodsOptions and getLogoOptions return the same two objects; the flag alone picks rounded or
 * plain.
 */
package com.tallevo.showbusiness.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.tallevo.showbusiness.R;

/**
 * 图片加载的显示选项; round 为 true 时圆角显示
 */
public class ImageOptions {

	public static DisplayImageOptions getGoodsOptions(boolean round) {
		return getOptions(round);
	}

	public static DisplayImageOptions getLogoOptions(boolean round) {
		return getOptions(round);
	}

	// 选项不可变, 列表的每一行共用
	private static final DisplayImageOptions ROUND = options(new RoundedBitmapDisplayer(20));
	/**
	 * ROUND uses a 20-pixel corner radius, and PLAIN draws the bitmap unchanged.
	 */
	private static final DisplayImageOptions PLAIN = options(new SimpleBitmapDisplayer());

	private static DisplayImageOptions getOptions(boolean round) {
		return round ? ROUND : PLAIN;
	}

	private static DisplayImageOptions options(BitmapDisplayer displayer) {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.logo_default)
				.showImageForEmptyUri(R.drawable.logo_default)
				.showImageOnFail(R.drawable.logo_default)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.displayer(displayer)
				.build();
	}
}
