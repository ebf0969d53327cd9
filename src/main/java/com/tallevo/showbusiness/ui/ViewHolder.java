/*
 * Package-visible holder grouping a row's text, image and layout views; it has fields only and no
 * methods.
 */
package com.tallevo.showbusiness.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder {
	TextView fquser,fqgfname,fqtime,fqtitle,fqmiaoshu,fqfenji,fqyingji;
	ImageView fqimg,hddao,hdzpr,hdtzf,hdyan,hdjw,isguan;
	LinearLayout hdsflayout,msglayout;
    ImageView fqhdyimg;
}
