package com.tallevo.showbusiness.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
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

	private static DisplayImageOptions getOptions(boolean round) {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.logo_default)
				.showImageForEmptyUri(R.drawable.logo_default)
				.showImageOnFail(R.drawable.logo_default)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.displayer(round ? new RoundedBitmapDisplayer(20) : new SimpleBitmapDisplayer())
				.build();
	}
}
