// Stand-in for jcodecraeer's ImageLoader: hands on to Universal Image Loader (which the app initialises once),
// decoding at the required size when one was set.
package com.jcodecraeer.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ImageSize;

public class ImageLoader {

	private int requiredSize;

	public ImageLoader(Context context) {
	}

	/** Nothing to set: Universal Image Loader loads from the URL, never from MediaStore thumbnails. */
	public void setIsUseMediaStoreThumbnails(boolean useMediaStoreThumbnails) {
	}

	public void setRequiredSize(int requiredSize) {
		this.requiredSize = requiredSize;
	}

	public void DisplayImage(String url, ImageView imageView) {
		com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader
				.getInstance();
		if (requiredSize > 0) {
			loader.displayImage(url, imageView, new ImageSize(requiredSize, requiredSize));
		} else {
			loader.displayImage(url, imageView);
		}
	}
}
