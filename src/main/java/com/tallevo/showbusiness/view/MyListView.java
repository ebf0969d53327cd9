/*
 * A pull-to-refresh list that adds nothing to XListView; both constructors only pass their
 * arguments on.
 */
package com.tallevo.showbusiness.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 各列表页使用的下拉刷新列表, 行为同 XListView。
 */
public class MyListView extends XListView {

	public MyListView(Context context) {
		super(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
