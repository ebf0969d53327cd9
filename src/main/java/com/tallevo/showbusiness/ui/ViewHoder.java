/*
 * Holds package-visible references to a row's views (image, value and title texts, date and layout
 * fields); it has no methods.
 */
package com.tallevo.showbusiness.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHoder {
	ImageView ball;
	TextView speed,speedTitle;
	TextView place,placeTitle;
	TextView dateYear,dateMonth;
	LinearLayout explainLayout;
	TextView gun_long;
	LinearLayout dateLayout;
	TextView person,personTitle;
	ImageView gun_short;
}
